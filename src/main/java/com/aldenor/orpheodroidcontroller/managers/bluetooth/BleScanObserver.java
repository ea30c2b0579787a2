package com.aldenor.orpheodroidcontroller.managers.bluetooth;

/**
 * Receives each result of BleScanManager's scan.
 */
public interface BleScanObserver {

    /**
     * @param scanRecord the advertisement bytes, or null when the result has none
     */
    void onScanResult(int rssi, String address, byte[] scanRecord);
}
