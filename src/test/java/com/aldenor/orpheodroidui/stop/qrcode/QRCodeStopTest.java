package com.aldenor.orpheodroidui.stop.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PointF;

import com.aldenor.orpheodroidui.AppRunner;
import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidui.StopRunner;
import com.aldenor.orpheodroidui.stop.StopActivity;
import com.aldenor.orpheodroidui.stop.StopFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The QR-code stop of the map tour, with the camera granted: each code read opens its stop.
 */
@RunWith(RobolectricTestRunner.class)
public class QRCodeStopTest {

    @Rule
    public StopRunner runner = new StopRunner("map-en");

    private StopQRCodeFragment fragment;

    @Before
    public void openTheQRCodeStop() throws Exception {
        // Permission and camera feature are both set before the stop opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        StopActivity screen = runner.open("map-qrcode");
        fragment = (StopQRCodeFragment) screen.getSupportFragmentManager().findFragmentById(R.id.stop_content);
    }

    @Test
    public void aUrlOpensTheStopOfItsKeycodeTheQRCodeKeycodeFirst() {
        // Keycode 42 reaches map-church through its keycode_qrcode.
        assertEquals("map-church", read("http://localhost:8080/scan?keycode=42"));
        assertEquals("map-fountain", read("http://localhost:8080/scan?keycode=11"));
        // the church's own keycode gives way to its keycode_qrcode
        assertNull(read("http://localhost:8080/scan?keycode=12"));
    }

    @Test
    public void aJsonCodeOpensTheStopItNames() {
        assertEquals("map-gate", read("{\"tourUUID\":\"map-en\",\"stopUUID\":\"map-gate\"}"));
    }

    @Test
    public void aCodeThatMatchesNothingShowsTheInvalidCodeDialogOnce() {
        // The same bad code twice with no refresh between: the second read must not stack another
        // dialog.
        fragment.onQRCodeRead("not a stop", new PointF[0]);
        fragment.onQRCodeRead("not a stop", new PointF[0]);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    /**
     * Reads the code as a new scan (the screen's refresh lets a new code act).
     *
     * @return the id of the stop the code opened, null if none
     */
    private String read(String code) {
        // Each read acts as a fresh scan, so one test can read several codes in turn.
        fragment.refresh();
        fragment.onQRCodeRead(code, new PointF[0]);
        Intent opened = AppRunner.nextStarted();
        // Null when no screen was started, so a code that opens nothing reads as null.
        return opened == null ? null : opened.getStringExtra(StopFragment.ARG_STOP_ID);
    }
}
