/*
 * Adapts the older BluetoothAdapter.LeScanCallback interface to BleScanManager, passing each found
 * device's address, signal strength and raw scan record on to that manager's observers.
 */
package com.aldenor.orpheodroidcontroller.managers.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

class BleLeScanCallback implements BluetoothAdapter.LeScanCallback {

    final BleScanManager scanManager;

    BleLeScanCallback(BleScanManager scanManager) {
        this.scanManager = scanManager;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        String address = device.getAddress();
        scanManager.notifyObserverScanResult(rssi, address, scanRecord);
    }

}
