package com.aldenor.orpheodroidui.stop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.aldenor.orpheodroidui.AppRunner;
import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidui.StopRunner;
import com.aldenor.orpheodroidui.stop.html.StopHtmlFragment;
import com.aldenor.orpheodroidui.stop.html.StopUnknownFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The stop screen, opened through StopLauncher on the sample stops tour.
 */
@RunWith(RobolectricTestRunner.class)
public class StopActivityTest {

    @Rule
    public StopRunner runner = new StopRunner("stops-en");

    @Test
    public void aKeycodeOpensTheStopScreenWithTheFragmentOfItsTypeAndItsTitle() throws Exception {
        StopActivity screen = runner.open(13);
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.stop_content) instanceof StopHtmlFragment);
        assertEquals("About", StopRunner.title(screen));

        // a type that no fragment shows: the unknown stop's screen
        assertTrue(runner.open(31).getSupportFragmentManager().findFragmentById(R.id.stop_content) instanceof StopUnknownFragment);
    }

    @Test
    public void anInactiveStopOrAnUnknownKeycodeOpensNothing() throws Exception {
        assertNull(runner.open(30));
        assertNull(runner.open(99));
        assertNull(AppRunner.peekStarted());
    }

    @Test
    public void theFinishBroadcastClosesTheStopScreen() throws Exception {
        StopActivity screen = runner.open("html");
        screen.sendBroadcast(new Intent(StopActivity.BROADCAST_ACTION_STOP).putExtra(StopActivity.BROADCAST_ACTION_STOP_FINISH, true));
        AppRunner.runUntil(screen::isFinishing, 2_000, false);
        assertTrue(screen.isFinishing());
    }
}
