/*
 * Opens each media stop of the media tour through the StopRunner rule and checks playback through
 * the StopMediaComponent of the screen's content fragment. It covers download then play, pause
 * kept across recreation, rewind at the end, images full screen, a start offset taken from the
 * server's clock, timed subtitles, a YouTube stop and a 360 video. The @Before hook records every
 * source handed to Robolectric's media player, so tests can tell which file or URL was played.
 * Local files are named by the path that the data-files persistence stores for a URI, and server
 * time comes from an NTP query on the content server's port.
 */
package com.aldenor.orpheodroidui.stop.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.aldenor.orpheodroidcontroller.persistence.PersistenceHandler;
import com.aldenor.orpheodroidcontroller.persistence.files.DataFilesPersistence;
import com.aldenor.orpheodroidmodel.SourceDB;
import com.aldenor.orpheodroidui.AppRunner;
import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidui.StopRunner;
import com.aldenor.orpheodroidui.stop.StopActivity;
import com.aldenor.orpheodroidui.stop.StopLauncher;
import com.aldenor.orpheodroidui.stop.audio.ExpandableTextView;
import com.aldenor.orpheodroidui.stop.audio.FullscreenImageActivity;
import com.aldenor.orpheodroidui.stop.html.StopHtmlFragment;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.vr.sdk.widgets.video.VrVideoView;

import org.apache.commons.net.ntp.NTPUDPClient;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The media stops of the sample media tour, opened through the stop screen. Robolectric's media
 * player plays any source for ten minutes; its position moves with the looper's clock.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaStopsTest {

    @Rule
    public StopRunner runner = new StopRunner("media-en");
    /**
     * JUnit makes a new instance per test, so each test starts with an empty list; it is filled by
     * the provider set in players and read with contains.
     */
    private final List<DataSource> played = new ArrayList<>();

    @Before
    public void players() {
        // Every source gets a duration of 600_000 ms and a preparation delay of 0, so players are
        // ready at once and never end within a test unless sought near the end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(600_000, 0);
        });
    }

    @Test
    public void theAudioStopDownloadsAndPlaysItsSoundPausesRestoresItsPositionRewindsAtTheEndAndOpensItsDescription() throws Exception {
        // the sound is not there yet: the stop downloads it, after its screen has resumed
        String sound = savedFile("http://localhost:8080/assets/sound.wav");
        // savedFile reads the persistence record, so the path is known while the file itself is
        // deleted; asserting the delete makes sure the file was there, so the isFile check below
        // proves a fresh download.
        assertTrue(new File(sound).delete());
        // openStop only starts an intent; setup then runs the StopActivity built from it through
        // create, start and resume.
        assertTrue(StopLauncher.openStop(runner.host, "media-audio"));
        ActivityController<StopActivity> screen = Robolectric.buildActivity(StopActivity.class, AppRunner.nextStarted()).setup();
        StopMediaComponent audio = component(screen.get());
        // Once playing, the file must exist and the player must have been given its local path,
        // not the URL.
        assertTrue(AppRunner.runUntil(audio::isPlaying, 10_000, false));
        assertTrue(new File(sound).isFile());
        assertTrue(played.contains(DataSource.toDataSource(sound)));

        // Advancing the main looper by 1.5 s moves the player's position with it, so the paused
        // position is at least 1500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // A click on the play button while playing pauses.
        audio.mediaController.getPlayButton().performClick();
        assertFalse(audio.isPlaying());
        int position = audio.getCurrentPosition();
        assertTrue(position >= 1500);

        // the screen made again (turned, or brought back): paused at the same place
        screen.recreate();
        // recreate makes a new activity and fragment, so the component is fetched again; waiting
        // for a duration above 0 makes sure the new player is prepared before its position is
        // compared.
        StopMediaComponent restored = component(screen.get());
        assertTrue(AppRunner.runUntil(() -> restored.getDuration() > 0, 10_000, false));
        assertEquals(position, restored.getCurrentPosition());
        assertFalse(restored.isPlaying());

        // at its end the sound goes back to its beginning
        restored.seekTo(restored.getDuration() - 100);
        // With the 600_000 ms duration the seek lands at 599_900, and 200 ms more passes the end,
        // so completion fires; the stop then stands paused at 0.
        restored.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(restored.isPlaying());
        assertEquals(0, restored.getCurrentPosition());

        // A laid-out width and height show the button is visible before it is clicked.
        View descriptionButton = restored.mediaController.findViewById(R.id.mediacontroller_descriptionButton);
        assertTrue(descriptionButton.getWidth() > 0 && descriptionButton.getHeight() > 0);
        descriptionButton.performClick();
        // peekStarted reads the started intent without taking it, so startNext below can still
        // launch it as the HTML screen.
        Intent description = AppRunner.peekStarted();
        assertEquals("<p>The words of the sound.</p>", description.getStringExtra("ARG_HTML"));
        // The default of true means a missing extra fails; the audio stop asks the HTML screen not
        // to pause its sound.
        assertFalse(description.getBooleanExtra(StopActivity.EXTRA_STOP_PAUSE_AUDIO, true));
        StopActivity html = (StopActivity) runner.startNext();
        assertTrue(html.getSupportFragmentManager().findFragmentById(R.id.stop_content) instanceof StopHtmlFragment);
    }

    @Test
    public void anImageOfTheAudioStopOpensFullScreenWithItsDescription() throws Exception {
        StopActivity screen = runner.open("media-audio");
        ViewPager pager = screen.findViewById(R.id.stop_audio_viewpager);
        // The audio stop holds two images in its pager.
        assertEquals(2, pager.getAdapter().getCount());
        View page = pager.getChildAt(0);
        page.findViewById(com.aldenor.orpheodroidutils.R.id.image_imageview).performClick();

        FullscreenImageActivity image = (FullscreenImageActivity) runner.startNext();
        // The full-screen screen receives the downloaded file's local path, not its URL.
        assertEquals(savedFile("http://localhost:8080/assets/stop-1.png"), image.getIntent().getStringExtra(FullscreenImageActivity.ExtraImagePath));
        ExpandableTextView description = image.findViewById(R.id.fullscreen_image_txt_description);
        assertEquals("The first image.", description.getText().toString().trim());
        PhotoView photo = image.findViewById(R.id.fullscreen_image_photo);
        // The photo is waited for up to 10 s; a drawable shows the file was read and shown.
        assertTrue(AppRunner.runUntil(() -> photo.getDrawable() != null, 10_000, false));
    }

    @Test
    public void theSynchronisedAudioStartsAtTheOffsetThatTheServersTimesGive() throws Exception {
        // the video started at 0 by the server's clock (synchro/start-time.txt)
        long before = serverTime();
        // before and after bracket the stop's opening; with the video starting at 0 on the server
        // clock, the audio's position should equal server time in ms and so fall between them.
        StopMediaComponent audio = component(runner.open("media-synchro"));
        assertTrue(AppRunner.runUntil(audio::isPlaying, 10_000, false));
        long after = serverTime();
        // The message prints the bounds and the position, and 2 ms of slack on each side allows
        // for rounding between the two clock readings.
        assertTrue(before + " <= " + audio.getCurrentPosition() + " <= " + after,
                before - 2 <= audio.getCurrentPosition() && audio.getCurrentPosition() <= after + 2);
    }

    @Test
    public void theVideoStopShowsEachSubtitleLineAtItsTime() throws Exception {
        StopActivity screen = runner.open("media-video");
        StopMediaComponent video = component(screen);
        TextView subtitles = screen.findViewById(R.id.stop_video_subtitles);
        assertTrue(AppRunner.runUntil(video::isPlaying, 10_000, false));
        // The video stop plays the downloaded file's local path.
        assertTrue(played.contains(DataSource.toDataSource(savedFile("http://localhost:8080/assets/video.mp4"))));
        assertEquals(View.GONE, subtitles.getVisibility());

        // the line shows from 0.5 s to 1.5 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // After 1 s of looper time the position is inside the 0.5 s to 1.5 s window, so the line
        // shows; one more second puts it near 2 s, past the window, and the view is hidden again.
        assertEquals(View.VISIBLE, subtitles.getVisibility());
        assertEquals("A blue screen", subtitles.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.GONE, subtitles.getVisibility());
    }

    @Test
    public void aYoutubeVideoPlaysTheStreamThatTheStandInResolves() throws Exception {
        StopMediaComponent video = component(runner.open("media-youtube"));
        assertTrue(AppRunner.runUntil(video::isPlaying, 10_000, false));
        // The player receives the stream URL itself rather than a saved file path.
        assertTrue(played.contains(DataSource.toDataSource("http://localhost:8080/assets/video.mp4")));
    }

    @Test
    public void theVideo360StopLoadsItsVideoInTheViewAsStereoOverUnderAndItsDescriptionPausesIt() throws Exception {
        StopActivity screen = runner.open("media-360");
        StopMediaComponent video = component(screen);
        assertTrue(AppRunner.runUntil(video::isPlaying, 10_000, false));
        // The VR view loads the downloaded file by its local path, with the over-under stereo
        // input type.
        VrVideoView view = screen.findViewById(R.id.video_view);
        assertEquals(savedFile("http://localhost:8080/assets/video.mp4"), view.getLoadedUri().getPath());
        assertEquals(VrVideoView.Options.TYPE_STEREO_OVER_UNDER, view.getLoadedOptions().inputType);

        // its description pauses the video and opens the HTML stop
        View descriptionButton = video.mediaController.findViewById(R.id.mediacontroller_descriptionButton);
        assertTrue(descriptionButton.getWidth() > 0 && descriptionButton.getHeight() > 0);
        descriptionButton.performClick();
        // Unlike the audio stop, this description click pauses playback before the HTML screen
        // starts.
        assertFalse(video.isPlaying());
        assertEquals("<p>All around.</p>", AppRunner.peekStarted().getStringExtra("ARG_HTML"));
    }

    /**
     * The cast fails if a stop puts a fragment other than a StopMediaFragment in stop_content.
     */
    private static StopMediaComponent component(StopActivity screen) {
        return ((StopMediaFragment<?>) screen.getSupportFragmentManager().findFragmentById(R.id.stop_content)).getComponent();
    }

    private static String savedFile(String uri) {
        AtomicReference<SourceDB> saved = new AtomicReference<>();
        // The record is read right after this call, so the handler must already have run by then;
        // a missing record fails with the URI as the message.
        new DataFilesPersistence(null).getSourceByUri(uri, new PersistenceHandler() {
            @Override
            public void onSuccessLoadSource(SourceDB sourceDB) {
                saved.set(sourceDB);
            }
        });
        assertNotNull(uri, saved.get());
        return saved.get().getFilePath();
    }

    /**
     * @return the time of the content server's NTP clock, in ms
     */
    private static long serverTime() throws Exception {
        // Queries localhost on port 8080, the content server, and returns the reply's transmit
        // timestamp in ms; the client is closed even when the query throws.
        NTPUDPClient client = new NTPUDPClient();
        try {
            return client.getTime(InetAddress.getByName("localhost"), 8080).getMessage().getTransmitTimeStamp().getTime();
        } finally {
            client.close();
        }
    }
}
