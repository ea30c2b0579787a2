package com.aldenor.orpheodroidui.stop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager;
import com.aldenor.orpheodroidui.AppRunner;
import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidui.StopRunner;
import com.aldenor.orpheodroidui.stop.html.StopHtmlFragment;
import com.aldenor.orpheodroidui.stop.html.StopUnknownFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

/**
 * The stop screen, opened through StopLauncher on the sample stops tour.
 */
@RunWith(RobolectricTestRunner.class)
public class StopActivityTest {

    @Rule
    public StopRunner runner = new StopRunner("stops-en");

    @Test
    public void aKeycodeOpensTheStopScreenWithTheFragmentOfItsTypeAndItsTitle() throws Exception {
        // Keycode 13 is the "About" stop, which the HTML fragment shows. Keycode 31 is a stop
        // whose type no fragment handles.
        StopActivity screen = runner.open(13);
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.stop_content) instanceof StopHtmlFragment);
        assertEquals("About", StopRunner.title(screen));

        // a type that no fragment shows: the unknown stop's screen
        assertTrue(runner.open(31).getSupportFragmentManager().findFragmentById(R.id.stop_content) instanceof StopUnknownFragment);
    }

    @Test
    public void anInactiveStopOrAnUnknownKeycodeOpensNothing() throws Exception {
        // Keycode 30 belongs to an inactive stop and 99 to no stop at all. open returns null for
        // both, and no started intent is waiting.
        assertNull(runner.open(30));
        assertNull(runner.open(99));
        assertNull(AppRunner.peekStarted());
    }

    @Test
    public void theFinishBroadcastClosesTheStopScreen() throws Exception {
        StopActivity screen = runner.open("html");
        // The broadcast carries the finish extra set to true, and the screen must be finishing
        // within two seconds.
        screen.sendBroadcast(new Intent(StopActivity.BROADCAST_ACTION_STOP).putExtra(StopActivity.BROADCAST_ACTION_STOP_FINISH, true));
        AppRunner.runUntil(screen::isFinishing, 2_000, false);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aStopLinkOpensThatStop() throws Exception {
        WebView webView = runner.open("html").findViewById(R.id.stop_html_webview);
        Uri link = Uri.parse("stop://21");
        // The anonymous request answers everything the web view client may read from it. A true
        // result means the client handled the link itself.
        assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(webView, new WebResourceRequest() {
            public Uri getUrl() { return link; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        }));
        assertEquals("Trail, first step", StopRunner.title((StopActivity) runner.startNext()));
    }

    @Test
    public void theInteractiveStopOpensTheStopTapped() throws Exception {
        GridLayout grid = runner.open(12).findViewById(R.id.stop_interactive_grid_layout);
        // The interactive stop lays out two tiles, and the first one leads to the trail's first
        // step.
        assertEquals(2, grid.getChildCount());
        grid.getChildAt(0).performClick();
        assertEquals("Trail, first step", StopRunner.title((StopActivity) runner.startNext()));
    }

    @Test
    public void aScreenMadeAgainForAStopThatIsNoLongerInTheChainedTourCloses() throws Exception {
        // openStop only starts the intent. Building the activity from AppRunner.nextStarted()
        // keeps its controller in hand, so the test can recreate the screen later.
        assertTrue(StopLauncher.openStop(runner.host, "chain-1"));
        ActivityController<StopActivity> screen = Robolectric.buildActivity(StopActivity.class, AppRunner.nextStarted()).setup();
        // Removing "chain-1" from the tour's stop list before recreate leaves the rebuilt screen
        // without its stop, and the screen finishes.
        runner.tour.getStopList().remove(TourMLManager.getInstance().getStopById(runner.tour, "chain-1"));
        screen.recreate();
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void chainingShowsTheNextBannerAndTheUnlockedBubbleReopensTheStop() throws Exception {
        StopActivity first = runner.open("chain-1");
        TextView next = first.findViewById(R.id.stop_chaining_next);
        assertEquals(View.VISIBLE, next.getVisibility());
        assertEquals("Go on", next.getText().toString());
        // The first stop of the chain shows a next banner reading "Go on" and no previous banner.
        assertEquals(View.GONE, first.findViewById(R.id.stop_chaining_previous).getVisibility());

        // the next stop has a map position and was not visited: it is unlocked, and closes
        next.performClick();
        assertTrue(first.isFinishing());
        // The started second step is finishing too, yet it holds exactly one bubble, which carries
        // the unlock message.
        StopActivity second = (StopActivity) runner.startNext();
        assertTrue(second.isFinishing());
        ViewGroup bubbles = second.findViewById(R.id.bubbles);
        assertEquals(1, bubbles.getChildCount());
        assertEquals("A new point of interest has been unlocked.", ((TextView) bubbles.getChildAt(0).findViewById(R.id.bubble_text)).getText().toString());

        // visited now, it opens
        bubbles.getChildAt(0).performClick();
        // After the bubble tap the same stop is started again. This time it stays open, titled
        // "Trail, second step", with a "Back" banner.
        StopActivity reopened = (StopActivity) runner.startNext();
        assertFalse(reopened.isFinishing());
        assertEquals("Trail, second step", StopRunner.title(reopened));
        assertEquals("Back", ((TextView) reopened.findViewById(R.id.stop_chaining_previous)).getText().toString());
    }
}
