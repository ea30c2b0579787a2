/*
 * Drives the stops of the sample triggering tour with UART remote frames. Before each test the
 * tour is started directly, and its TriggeringService is built from the start intent. The tour's
 * menu is then taken off the started list, and a connection is made for a hub with product id
 * 0x2530. Each test hands frames to that connection through UartFrames.hand, which also runs the
 * main looper. It then reads the screens started, through the StopRunner rule.
 */
package com.aldenor.orpheodroidui.triggering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager;
import com.aldenor.orpheodroidui.AppRunner;
import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidui.StopRunner;
import com.aldenor.orpheodroidui.presenters.TourPresenter;
import com.aldenor.orpheodroidui.stop.StopActivity;
import com.aldenor.orpheodroidui.triggering.manager.SyncManager;
import com.aldenor.orpheodroidui.triggering.popup.TriggerPopupActivity;
import com.aldenor.orpheodroidui.triggering.service.TriggeringService;

import fr.brateria.uartreceiver.RemoteCommand;
import fr.brateria.uartreceiver.UartConnection;
import fr.brateria.uartreceiver.UartFrames;
import fr.brateria.uartreceiver.usb2530.UartConnection2530;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

/**
 * Stops of the sample triggering tour opened and closed by a UART remote's frames, through the
 * triggering service that the tour's start starts.
 */
@RunWith(RobolectricTestRunner.class)
public class TriggeringServiceTest {

    /**
     * Hosts the tour triggering-en and hands on the activities the app starts.
     */
    @Rule
    public StopRunner runner = new StopRunner("triggering-en");
    /**
     * The service built from the intent the tour's start sent. The popup test changes its
     * configuration while it runs.
     */
    private ServiceController<TriggeringService> service;
    /**
     * Frames are handed to this connection as its reading thread would hand them on.
     */
    private UartConnection connection;

    @Before
    public void startTour() throws Exception {
        // no stop screen is shown: the stop a previous test left shown is in the singleton
        TourMLManager.getInstance().setCurrentStop(null);
        new TourPresenter().startTourDirectly(runner.host, runner.tour, false);
        Intent started = shadowOf(runner.host.getApplication()).getNextStartedService();
        // Robolectric does not run a started service by itself, so the test builds it from that
        // intent and runs create, then one start command.
        service = Robolectric.buildService(TriggeringService.class, started).create().startCommand(0, 1);
        // Takes the tour's menu screen off the started list, so the next started screen is the one
        // a frame opens.
        runner.startNext();
        connection = new UartConnection2530(runner.host, UartFrames.hub(0x2530));
    }

    @Test
    public void aPlayFrameOpensTheStopOfItsTrackAndAStopFrameClosesIt() throws Exception {
        // Track bytes 0x01 and 0x02 give track 0x0102 = 258, with 3 in the last byte. The test
        // expects this frame to open the bell's stop.
        UartFrames.hand(connection, UartFrames.frame(RemoteCommand.PLAY.getNumVal(), 0, 0, 0, 0x01, 0x02, 3));
        StopActivity bell = (StopActivity) runner.startNext();
        assertEquals("The bell", StopRunner.title(bell));

        // while a stop is shown, another track opens nothing (trigger_even_if_a_poi_is_playing is off)
        UartFrames.hand(connection, UartFrames.frame(RemoteCommand.PLAY.getNumVal(), 0, 0, 0, 0, 7, 3));
        assertNull(AppRunner.peekStarted());

        // A STOP frame for the same track as the bell. Closing may take a moment, so runUntil runs
        // the app for up to two seconds before the check.
        UartFrames.hand(connection, UartFrames.frame(RemoteCommand.STOP.getNumVal(), 0, 0, 0, 0x01, 0x02, 3));
        AppRunner.runUntil(bell::isFinishing, 2_000, false);
        assertTrue(bell.isFinishing());
    }

    @Test
    public void aSyncFrameOpensItsStopWithTheTimeCodeWhichClosesFiveSecondsAfterTheLastFrame() throws Exception {
        // track 7, 50 frames at 25 fps
        UartFrames.hand(connection, UartFrames.frame(RemoteCommand.SMPTE_PAL_SECAM.getNumVal(), 0, 7, 0, 0, 50, 1));
        StopActivity organ = (StopActivity) runner.startNext();
        assertEquals("The organ", StopRunner.title(organ));
        // 50 frames at 25 fps are 50 / 25 = 2 s, so the sync entry of trig-organ holds a time code
        // of 2000 ms.
        assertEquals(2000, SyncManager.getInstance().get("trig-organ").timeCode);

        // Five seconds on the main looper's clock with no further frame must close the stop and
        // drop its sync entry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(organ.isFinishing());
        assertNull(SyncManager.getInstance().get("trig-organ"));
    }

    @Test
    public void withTheTriggerPopupThePopupShowsTheStopAndItsPlayButtonOpensIt() throws Exception {
        // Switches the running service to show a popup first, so the PLAY frame starts
        // TriggerPopupActivity instead of the stop.
        service.get().getTriggeringConfiguration().displayPopup = true;
        UartFrames.hand(connection, UartFrames.frame(RemoteCommand.PLAY.getNumVal(), 0, 0, 0, 0x01, 0x02, 3));
        Activity popup = runner.startNext();
        assertTrue(popup instanceof TriggerPopupActivity);
        assertEquals("The bell", ((TextView) popup.findViewById(R.id.popup_triggering_txt_title)).getText().toString());

        // The popup's play button must then start the bell's stop.
        popup.findViewById(R.id.popup_triggering_img_play).performClick();
        assertEquals("The bell", StopRunner.title((StopActivity) runner.startNext()));
    }
}
