/*
 * Lazily created singleton that runs a low-latency Bluetooth LE scan and sends each result to its
 * registered observers as signal strength, device address and raw record bytes. startScan and
 * stopScan both use the single leScanCallback instance, so stopScan ends the scan that startScan
 * began. startScan throws BluetoothDisabledException when the adapter is off, but only logs and
 * returns when the Bluetooth service or adapter is missing. Observers are called in the order they
 * were added.
 */
package com.aldenor.orpheodroidcontroller.managers.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class BleScanManager {

    private static final String TAG = "BleScanManager";
    private static BleScanManager instance;
    private List<BleScanObserver> observers = new ArrayList<>();
    private BluetoothAdapter.LeScanCallback scanCallback;

    /**
     * One shared instance, because the scanner stops a scan by matching the callback that started
     * it.
     */
    private ScanCallback leScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            String address = result.getDevice().getAddress();
            int rssi = result.getRssi();
            // Stays null when the result has no scan record, so observers must accept a null
            // array.
            byte[] scanRecord = null;

            if (result.getScanRecord() != null) {
                scanRecord = result.getScanRecord().getBytes();
            }

            notifyObserverScanResult(rssi, address, scanRecord);
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            Log.e(TAG, "onScanFailed " + errorCode);
        }
    };

    private BleScanManager() {
    }

    /**
     * The instance is created on the first call and reused after that.
     */
    public static BleScanManager getInstance() {
        if (instance == null)
            instance = new BleScanManager();
        return instance;
    }

    public void startScan(Context context) throws BluetoothDisabledException {
        Log.d(TAG, "Starting bluetooth scan...");
        final BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            Log.e(TAG, "Unable to initialize BluetoothManager");
            return;
        }

        final BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            Log.e(TAG, "Unable to get BluetoothAdapter");
            return;
        }
        if (!bluetoothAdapter.isEnabled()) {
            // Unlike a missing manager or adapter, which only log, a turned-off adapter is
            // reported to the caller.
            throw new BluetoothDisabledException();
        }
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
        // A null filter list reports every advertising device in range, and low-latency mode scans
        // most often at the highest power cost.
        scanner.startScan(null, settings, leScanCallback);
    }

    public void stopScan(Context context) {
        Log.d(TAG, "Stopping bluetooth scan...");
        final BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            Log.e(TAG, "Unable to initialize BluetoothManager");
            return;
        }

        final BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter != null) {
            // BLE is available and activated
            if (bluetoothAdapter.isEnabled()) {
                BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
                if (scanner != null) {
                    // When the adapter is off, nothing is stopped and only a warning is logged.
                    scanner.stopScan(leScanCallback);
                }
            } else {
                Log.w(TAG, "Bluetooth adapter is not turned on");
            }
        } else {
            Log.e(TAG, "Unable to get BluetoothAdapter");
        }
    }

    /**
     * An observer already added is not added again, so it gets each result once.
     */
    public void addObserver(BleScanObserver observer) {
        if (!observers.contains(observer))
            observers.add(observer);
    }

    public void removeObserver(BleScanObserver observer) {
        observers.remove(observer);
    }

    /**
     * Called from both scan callbacks; an observer must not add or remove observers inside
     * onScanResult, since changing the list during this loop makes the iterator throw.
     */
    final void notifyObserverScanResult(int rssi, String address, byte[] scanRecord) {
        for (BleScanObserver o : observers) {
            o.onScanResult(rssi, address, scanRecord);
        }
    }

}
