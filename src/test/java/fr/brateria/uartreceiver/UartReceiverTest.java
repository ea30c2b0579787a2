/*
 * Checks that frames reach UartReceiver's callback through a UartConnection, and how UartService
 * behaves when a hub is attached. A receiver is started before each test and stopped after it. Its
 * callback records each call as text in calls, which the tests compare. Frame tests hand built
 * frames straight to a connection for a hub with product id 0x2530. The service tests go through
 * Robolectric's USB manager shadow instead.
 */
package fr.brateria.uartreceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.os.Looper;

import com.aldenor.orpheodroidui.AppRunner;

import fr.brateria.uartreceiver.usb2530.UartConnection2530;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Remote frames through UartConnection to UartReceiver's callbacks, and a hub's attach.
 */
@RunWith(RobolectricTestRunner.class)
public class UartReceiverTest {

    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * Callback calls in order, written as "connected", "play group track" or "sync group track
     * timeCode".
     */
    private final List<String> calls = new ArrayList<>();
    private UartReceiver receiver;

    @Before
    public void startReceiver() {
        receiver = new UartReceiver(context, new UartReceiver.DefaultUartCallback() {
            @Override
            public void onConnected() {
                calls.add("connected");
            }

            @Override
            public void onPlay(int group, int trackNumber) {
                calls.add("play " + group + " " + trackNumber);
            }

            @Override
            public void onSync(int group, int trackNumber, long timeCode, long timestamp) {
                calls.add("sync " + group + " " + trackNumber + " " + timeCode);
            }
        }, false);
        // Started before every test and stopped in stopReceiver, so each test has its own running
        // receiver.
        receiver.start();
    }

    @After
    public void stopReceiver() {
        receiver.stop();
    }

    @Test
    public void aPlayFrameCallsOnPlayAndAFrameWithAWrongCrcOrStartByteNothing() {
        UartConnection connection = new UartConnection2530(context, UartFrames.hub(0x2530));
        byte[] play = UartFrames.frame(RemoteCommand.PLAY.getNumVal(), 0, 0, 0, 0x01, 0x02, 3);
        UartFrames.hand(connection, play);
        // Bytes 0x01 and 0x02 make track 0x0102 = 258, and the last byte makes group 3, as the
        // expected text shows.
        assertEquals(List.of("play 3 258"), calls);

        byte[] wrongCrc = play.clone();
        // Raising the CRC byte by one, or changing the start byte to 0xB7, must leave the frame
        // unread. calls therefore keeps its single entry.
        wrongCrc[9]++;
        UartFrames.hand(connection, wrongCrc);
        byte[] wrongStart = play.clone();
        wrongStart[1] = (byte) 0xB7;
        UartFrames.hand(connection, wrongStart);
        assertEquals(1, calls.size());
    }

    @Test
    public void anSmpteFrameGivesTheTimeCodeInMillisecondsAtItsFrameRate() {
        UartConnection connection = new UartConnection2530(context, UartFrames.hub(0x2530));
        // track 7, 50 frames at 25 fps; 48 frames at 24 fps (cinema); 2997 frames at 29.97 fps (NTSC)
        UartFrames.hand(connection, UartFrames.frame(RemoteCommand.SMPTE_PAL_SECAM.getNumVal(), 0, 7, 0, 0, 50, 1));
        // 48 frames at 24 fps are also 48 / 24 = 2 s, that is 2000 ms.
        UartFrames.hand(connection, UartFrames.frame(RemoteCommand.SMPTE_CINEMA.getNumVal(), 0, 7, 0, 0, 48, 1));
        // 0x0B and 0xB5 give 0x0BB5 = 2997 frames, which at 29.97 fps is 100 s, that is 100000 ms.
        UartFrames.hand(connection, UartFrames.frame(RemoteCommand.SMPTE_NTSC.getNumVal(), 0, 7, 0, 0x0B, 0xB5, 1));
        assertEquals(List.of("sync 1 7 2000", "sync 1 7 2000", "sync 1 7 100000"), calls);
    }

    @Test
    public void attachingA2530HubStartsTheServiceWhichConnects() throws Exception {
        // Registers a 0x2530 hub as attached with permission granted, then creates
        // UsbAttachedActivity, which must start UartService.
        shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(UartFrames.hub(0x2530), true);
        Robolectric.buildActivity(UsbAttachedActivity.class).create();
        Intent started = shadowOf(context).getNextStartedService();
        assertEquals(UartService.class.getName(), started.getComponent().getClassName());

        ServiceController<UartService> service = Robolectric.buildService(UartService.class, started).create();
        // The connection is reported from outside the test's thread. The loop therefore polls for
        // up to five real seconds, idling the main looper between checks so that posted callbacks
        // run.
        long end = System.currentTimeMillis() + 5000;
        while (!calls.contains("connected") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // Destroyed before the check, so the service is gone whether or not it connected.
        service.destroy();
        assertTrue(calls.contains("connected"));
    }

    @Test
    public void aServiceDestroyedWhileWaitingForAHubRetriesNoMore() throws Exception {
        // The service is created and destroyed while no hub is attached. A hub attached
        // afterwards, plus six seconds on the main looper, must not lead to a connection, which
        // runUntil then watches for two seconds.
        Robolectric.buildService(UartService.class).create().destroy();
        shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(UartFrames.hub(0x2530), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(AppRunner.runUntil(() -> calls.contains("connected"), 2000, false));
    }
}
