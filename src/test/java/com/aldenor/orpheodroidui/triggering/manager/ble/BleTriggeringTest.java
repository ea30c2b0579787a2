package com.aldenor.orpheodroidui.triggering.manager.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager;
import com.aldenor.orpheodroidcontroller.managers.translation.TranslationManager;
import com.aldenor.orpheodroidui.AppRunner;
import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidui.StopRunner;
import com.aldenor.orpheodroidui.presenters.TourPresenter;
import com.aldenor.orpheodroidui.stop.StopActivity;
import com.aldenor.orpheodroidui.stop.StopFragment;
import com.aldenor.orpheodroidui.triggering.service.TriggeringService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * BLE triggering on the sample tour ble-en: the raw-scan manager (ble) and the BLE SDK's zones
 * (ble and ble_use_sdk), through the triggering service that the tour's start starts; scan
 * results reach the platform scanner's callbacks as Bluetooth would deliver them.
 */
@RunWith(RobolectricTestRunner.class)
public class BleTriggeringTest {

    /** Beacons of the sample: one of stop ble-1's addresses; the SDK's hall and garden zones */
    private static final String ENTRANCE = "C0:FF:EE:00:00:12";
    private static final String HALL = "C0:FF:EE:00:00:01";
    private static final String GARDEN = "C0:FF:EE:00:00:02";

    private final Application context = RuntimeEnvironment.getApplication();
    @Rule
    public StopRunner runner = new StopRunner("ble-en");
    private BluetoothAdapter adapter;
    private ServiceController<TriggeringService> service;

    @Before
    public void setUp() throws Exception {
        // no stop screen is shown: the stop a previous test left shown is in the singleton
        TourMLManager.getInstance().setCurrentStop(null);
        // Grants the permissions the platform scanner needs before any scan starts.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN);
        adapter = context.getSystemService(BluetoothManager.class).getAdapter();
        // Enabled by default; the Bluetooth-off test switches it off before starting.
        shadowOf(adapter).setEnabled(true);
    }

    @After
    public void tearDown() {
        // Only runs if the test did not already destroy the service and null the field, so no
        // service is destroyed twice.
        if (service != null)
            service.destroy();
    }

    /**
     * Starts the tour, and the service it starts, with the setting ble on and ble_use_sdk as
     * given; the tour's menu is then shown. The UART receiver is not bound: Robolectric's unbindService calls
     * onServiceDisconnected, which the platform does not, and UartReceiver would stop twice.
     */
    private void startService(boolean useSdk) throws Exception {
        Context base = context.getBaseContext();
        Resources resources = base.getResources();
        // Swaps the base context's Resources so that these boolean settings are read through the
        // override.
        ReflectionHelpers.setField(base, "mResources", new Resources(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration()) {
            @Override
            public boolean getBoolean(int id) {
                // ble always reads true and ble_use_sdk reads as given. uart_bind_service always
                // reads false, and every other id keeps its resource value.
                return id == R.bool.ble || (id == R.bool.ble_use_sdk ? useSdk : id != R.bool.uart_bind_service && super.getBoolean(id));
            }
        });
        new TourPresenter().startTourDirectly(runner.host, runner.tour, false);
        // The intent of the service that starting the tour asked for.
        Intent started = shadowOf(context).getNextStartedService();
        service = Robolectric.buildService(TriggeringService.class, started).create().startCommand(0, 1);
        runner.startNext();
    }

    private List<ScanCallback> scanCallbacks() {
        // Copied, so that a callback which registers or unregisters scans cannot change the list
        // being iterated.
        return new ArrayList<>(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks());
    }

    private void scan(String address, int rssi) {
        for (ScanCallback callback : scanCallbacks())
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES,
                    new ScanResult(adapter.getRemoteDevice(address), null, rssi, SystemClock.elapsedRealtimeNanos()));
        // Delivers what the callbacks posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Intent> broadcasts(String action) {
        List<Intent> list = new ArrayList<>();
        for (Intent intent : shadowOf(context).getBroadcastIntents())
            if (action.equals(intent.getAction()))
                list.add(intent);
        return list;
    }

    /** The stop ids of the stop screens closed through the stop broadcast */
    private List<String> closed() {
        List<String> ids = new ArrayList<>();
        for (Intent intent : broadcasts("BROADCAST_ACTION_STOP"))
            if (intent.getBooleanExtra("BROADCAST_ACTION_STOP_FINISH", false))
                ids.add(intent.getStringExtra("BROADCAST_EXTRA_STOP_ID"));
        return ids;
    }

    /** The stop id of the stop screen the app asked to start, taken off the list; null if none */
    private static String opened() {
        Intent intent = AppRunner.nextStarted();
        return intent == null ? null : intent.getStringExtra(StopFragment.ARG_STOP_ID);
    }

    @Test
    public void beaconReadingsOpenTheStopAfterTheCountAndCloseItBelowTheOutThreshold() throws Exception {
        startService(false);

        // ble_rssi_in -60, ble_rssi_in_count 3
        scan(ENTRANCE, -50);
        // Readings of -50 and -55 are two of the three needed, so nothing opens yet.
        scan(ENTRANCE, -55);
        assertNull(AppRunner.peekStarted());
        // The third reading opens the stop; -60 equals the in threshold and still counts.
        scan(ENTRANCE, -60);
        StopActivity entrance = (StopActivity) runner.startNext();
        assertEquals("The entrance beacon", StopRunner.title(entrance));

        // ble_rssi_out -80, ble_rssi_out_count 2; readings between the thresholds change nothing
        scan(ENTRANCE, -70);
        scan(ENTRANCE, -85);
        assertFalse(entrance.isFinishing());
        scan(ENTRANCE, -90);
        assertTrue(entrance.isFinishing());

        // each reading is re-broadcast once, with its address and strength
        List<Intent> readings = broadcasts(BleTriggeringManager.BROADCAST_ACTION_BLE);
        // One broadcast per reading: -50, -55, -60, -70, -85 and -90.
        assertEquals(6, readings.size());
        assertEquals(ENTRANCE, readings.get(5).getStringExtra(BleTriggeringManager.BROADCAST_ACTION_BLE_MAC_ADDRESS));
        assertEquals(-90, readings.get(5).getIntExtra(BleTriggeringManager.BROADCAST_ACTION_BLE_RSSI, 0));

        // gone with its service, the manager resets Bluetooth no more when readings stop
        service.destroy();
        service = null;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(adapter.isEnabled());
    }

    @Test
    public void bluetoothOffShowsTheTranslatedMessageAndTurningItOnStartsTheScan() throws Exception {
        // Off before the service starts, so the service finds Bluetooth disabled.
        shadowOf(adapter).setEnabled(false);
        startService(false);
        String message = TranslationManager.getInstance().getTranslationForDefaultLocale(context, "ui_ble_disabled");
        assertNotNull(message);
        assertEquals(message, ShadowToast.getTextOfLatestToast());

        shadowOf(adapter).setEnabled(true);
        // Enabling the adapter alone starts no scan; only the state broadcast does.
        assertTrue(scanCallbacks().isEmpty());
        context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one scan is registered after the broadcast.
        assertEquals(1, scanCallbacks().size());
    }

    @Test
    public void withTheSdkTheConfigurationIsSavedAndEnteringAZoneOpensItsStopAndLeavingClosesIt() throws Exception {
        startService(true);
        // With the SDK the scan starts only after its configuration is in, so this waits up to 20
        // s of real time.
        assertTrue(AppRunner.runUntil(() -> !scanCallbacks().isEmpty(), 20_000, false));
        // The configuration is saved in the default preferences under TRIGGERING_ZONES and
        // TRIGGERING_BEACONS.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getString("TRIGGERING_ZONES", "").contains("\"garden\""));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getString("TRIGGERING_BEACONS", "").contains(HALL));

        scan(HALL, -70);
        // opened() takes the start off the list, so the next call sees only the garden's start.
        assertEquals("ble-2", opened());
        // the garden's beacon is nearer: the hall is left (its stop closes, once) and the garden entered
        scan(GARDEN, -50);
        // Only ble-2 has closed, and only once.
        assertEquals(List.of("ble-2"), closed());
        assertEquals("ble-3", opened());
    }
}
