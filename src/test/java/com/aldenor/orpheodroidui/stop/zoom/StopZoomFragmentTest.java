package com.aldenor.orpheodroidui.stop.zoom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldenor.orpheodroidcontroller.download.bg.DownloadManager;
import com.aldenor.orpheodroidui.AppRunner;
import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidui.StopRunner;
import com.aldenor.orpheodroidui.stop.StopActivity;
import com.aldenor.orpheodroidui.stop.map.tileview.MyTileView;
import com.qozix.tileview.tiles.Tile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * The zoom stops of the sample gallery tour, opened through StopLauncher once the tour (and so
 * its zips) is downloaded. The image is 512 x 256 pixels; its second point's area is centred on x = 352.
 */
@RunWith(RobolectricTestRunner.class)
public class StopZoomFragmentTest {

    @Rule
    public StopRunner runner = new StopRunner("gallery-en");

    @Test
    public void readsTheExtractedZipLaysItsTilesAndCentresATappedPointWithItsText() throws Exception {
        StopActivity screen = runner.open("gallery-zoom");
        StopZoomFragment zoom = (StopZoomFragment) screen.getSupportFragmentManager().findFragmentById(R.id.stop_content);
        MyTileView tileView = screen.findViewById(R.id.stop_zoom_tileview);
        // The zip is extracted into a folder directly inside the download manager's zip folder.
        assertEquals(new File(DownloadManager.getInstance().getPathDownloadZips()), new File(zoom.getZipFolderPath()).getParentFile());
        // The base size is the image's own 512 x 256 pixels.
        assertEquals(512, tileView.getBaseWidth());
        assertEquals(256, tileView.getBaseHeight());

        // at the scale that fits the view, the full-size level: two tiles side by side
        assertTrue(AppRunner.runUntil(() -> tilePaths(tileView).size() == 2, 5_000, true));
        // Columns 0 and 1 of row 0 cover 512 x 256, so each tile is 256 x 256.
        Set<String> full = new HashSet<>();
        full.add(zoom.getZipFolderPath() + "/tiles/1-0-0.jpg");
        full.add(zoom.getZipFolderPath() + "/tiles/1-1-0.jpg");
        assertEquals(full, tilePaths(tileView));

        RecyclerView points = screen.findViewById(R.id.stop_zoom_recycler_points);
        // Adapter position 1 is the second point; its row is waited for until it is bound.
        assertTrue(AppRunner.runUntil(() -> points.findViewHolderForAdapterPosition(1) != null, 5_000, true));
        points.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The condition never holds, so this lets the scroll to the point finish.
        AppRunner.runUntil(() -> false, 1_000, true);
        // Within 2 pixels of the second point's centre.
        assertEquals(352, centreX(tileView), 2);
        WebView text = screen.findViewById(R.id.stop_zoom_text_description);
        // The point's text is shown in the web view through loadDataWithBaseURL.
        assertTrue(shadowOf(text).getLastLoadDataWithBaseURL().data.contains("The square, on the blue half."));
    }

    @Test
    public void inAudioModeTheViewFollowsThePointsTimecodesAsTheAudioPlays() throws Exception {
        // the stand-in player plays any source for ten minutes
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        StopActivity screen = runner.open("gallery-zoom-audio");
        StopZoomFragment zoom = (StopZoomFragment) screen.getSupportFragmentManager().findFragmentById(R.id.stop_content);
        MyTileView tileView = screen.findViewById(R.id.stop_zoom_tileview);
        // The audio component can still be null as the stop opens.
        assertTrue(AppRunner.runUntil(() -> zoom.getAudioComponent() != null && zoom.getAudioComponent().isPlaying(), 10_000, false));

        // the control bar's progress ticks move the view to the point of the time played
        assertTrue(AppRunner.runUntil(() -> zoom.getLastCenteredPoint() != null, 2_000, true));
        // the first point from 0 s, the second from 1 s
        zoom.getAudioComponent().onProgressChanged(500);
        // 500 ms is before the second point's 1 s, so the first point is centred.
        assertEquals(1, zoom.getLastCenteredPoint().getId());
        // 1_500 ms is past 1 s, so the second point is centred.
        zoom.getAudioComponent().onProgressChanged(1_500);
        assertEquals(2, zoom.getLastCenteredPoint().getId());
        // Pausing stops the progress ticks, so a later tick cannot move the view back; 2_100 ms
        // lets it settle on the second point.
        zoom.getAudioComponent().pause();
        AppRunner.runUntil(() -> false, 2_100, true);
        assertEquals(352, centreX(tileView), 2);
    }

    /**
     * Paths of the tiles laid out now; a tile's data is a path pattern filled with its column,
     * then its row.
     */
    private static Set<String> tilePaths(MyTileView tileView) {
        Set<String> paths = new HashSet<>();
        for (int i = 0; i < tileView.getChildCount(); i++) {
            if (tileView.getChildAt(i).getTag() instanceof Tile) {
                Tile tile = (Tile) tileView.getChildAt(i).getTag();
                paths.add(String.format((String) tile.getData(), tile.getColumn(), tile.getRow()));
            }
        }
        return paths;
    }

    /**
     * @return the image x at the middle of the view
     */
    private static float centreX(MyTileView tileView) {
        // Scroll plus half the view's width, in view pixels, divided by the scale gives image
        // pixels: at scale 2, scrollX 504 and width 400, (504 + 200) / 2 = 352.
        return (tileView.getScrollX() + tileView.getWidth() / 2f) / tileView.getScale();
    }
}
