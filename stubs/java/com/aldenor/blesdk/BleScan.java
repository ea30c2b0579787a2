// Stands in for the maker's BLE SDK scanner (com.aldenor.blesdk.BleScan), which cannot be had. It
// scans through the platform's Bluetooth LE scanner, places the device in the zone of the nearest
// configured beacon (the strongest reading of the last READING_LIFETIME_MS) and, on each change of
// zone, broadcasts BROADCAST_ACTION_FILTER inside the app for each configured trigger of the zone
// left (LEAVING_AREA) and of the zone entered (ENTERING_AREA): action, zone id, zone name.
// Configuration (JSON arrays, as APIClient fetches them):
//   zones    [{"id", "name", "parent_id" (optional)}]
//   beacons  [{"mac_address", "zone_id"}]
//   triggers [{"zone_id", "action" (ENTERING_AREA | LEAVING_AREA), "tour_id" (optional: that tour only)}]
package com.aldenor.blesdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class BleScan {

    public static final String BROADCAST_ACTION_FILTER = "com.aldenor.blesdk.TRIGGER";
    public static final String INTENT_EXTRA_TRIGGER_ACTION = "trigger_action";
    public static final String INTENT_EXTRA_TRIGGER_ID = "trigger_id";
    public static final String INTENT_EXTRA_TRIGGER_NAME = "trigger_name";

    private static final long READING_LIFETIME_MS = 10000;

    public enum ACTION {
        ENTERING_AREA, LEAVING_AREA
    }

    private final Context context;
    private final Map<String, JSONObject> zones = new HashMap<>();
    private final Map<String, String> beaconZoneIds = new HashMap<>();
    private final JSONArray triggers;
    /** Last reading of each configured beacon: {rssi, elapsed realtime}. */
    private final Map<String, long[]> readings = new HashMap<>();
    private String currentZoneId;
    private String currentTourId;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            onReading(result.getDevice().getAddress(), result.getRssi());
        }
    };

    public BleScan(Context context, String zones, String triggers, String beacons) throws JSONException {
        this.context = context.getApplicationContext();
        JSONArray zoneArray = new JSONArray(zones);
        for (int i = 0; i < zoneArray.length(); i++)
            this.zones.put(zoneArray.getJSONObject(i).getString("id"), zoneArray.getJSONObject(i));
        JSONArray beaconArray = new JSONArray(beacons);
        for (int i = 0; i < beaconArray.length(); i++) {
            JSONObject beacon = beaconArray.getJSONObject(i);
            beaconZoneIds.put(beacon.getString("mac_address").toUpperCase(Locale.ROOT), beacon.getString("zone_id"));
        }
        this.triggers = new JSONArray(triggers);
    }

    /**
     * @return whether the scan started (not when Bluetooth is off or missing)
     */
    public boolean start() {
        BluetoothLeScanner scanner = getScanner();
        if (scanner == null)
            return false;
        scanner.startScan(null, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), scanCallback);
        return true;
    }

    public void stop() {
        BluetoothLeScanner scanner = getScanner();
        if (scanner != null)
            scanner.stopScan(scanCallback);
    }

    public String getCurrentZoneId() {
        return currentZoneId;
    }

    public String getParentZoneId(String zoneId) {
        JSONObject zone = zones.get(zoneId);
        return zone == null || zone.isNull("parent_id") ? null : zone.optString("parent_id");
    }

    public void setCurrentTourId(String tourId) {
        this.currentTourId = tourId;
    }

    private BluetoothLeScanner getScanner() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        return adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
    }

    private void onReading(String address, int rssi) {
        long now = SystemClock.elapsedRealtime();
        String beacon = address.toUpperCase(Locale.ROOT);
        if (beaconZoneIds.containsKey(beacon))
            readings.put(beacon, new long[]{rssi, now});

        String nearest = null;
        for (Map.Entry<String, long[]> reading : readings.entrySet()) {
            if (now - reading.getValue()[1] <= READING_LIFETIME_MS
                    && (nearest == null || reading.getValue()[0] > readings.get(nearest)[0]))
                nearest = reading.getKey();
        }
        String zoneId = nearest == null ? null : beaconZoneIds.get(nearest);
        if (Objects.equals(zoneId, currentZoneId))
            return;

        String previousZoneId = currentZoneId;
        currentZoneId = zoneId;
        if (previousZoneId != null)
            broadcast(ACTION.LEAVING_AREA, previousZoneId);
        if (zoneId != null)
            broadcast(ACTION.ENTERING_AREA, zoneId);
    }

    private void broadcast(ACTION action, String zoneId) {
        for (int i = 0; i < triggers.length(); i++) {
            JSONObject trigger = triggers.optJSONObject(i);
            if (trigger == null || !zoneId.equals(trigger.optString("zone_id")) || !action.toString().equals(trigger.optString("action")))
                continue;
            if (!trigger.isNull("tour_id") && currentTourId != null && !currentTourId.equals(trigger.optString("tour_id")))
                continue;
            JSONObject zone = zones.get(zoneId);
            Intent intent = new Intent(BROADCAST_ACTION_FILTER).setPackage(context.getPackageName())
                    .putExtra(INTENT_EXTRA_TRIGGER_ACTION, action.toString())
                    .putExtra(INTENT_EXTRA_TRIGGER_ID, zoneId)
                    .putExtra(INTENT_EXTRA_TRIGGER_NAME, zone == null ? null : zone.optString("name"));
            context.sendBroadcast(intent);
        }
    }
}
