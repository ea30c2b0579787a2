package com.aldenor.orpheodroidcontroller.managers.bluetooth;

/**
 * Thrown when a scan is asked for while Bluetooth is off.
 */
public class BluetoothDisabledException extends Exception {
}
