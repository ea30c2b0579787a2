/*
 * Watches the adapter's state-change broadcasts and switches the adapter on or off. The
 * constructor registers the receiver at once, so a broadcast that arrives before a listener is set
 * is dropped. The receiver passes only the settled on and off states to the single listener. Each
 * switch call looks up the adapter again through the system BluetoothManager.
 */
package com.aldenor.orpheodroidcontroller.managers.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

/**
 * Reports Bluetooth being switched on and off, and switches it.
 */
public class BluetoothStateManager {

    public interface BluetoothStateChangedListener {
        void onBluetoothStateChanged(boolean on);
    }

    private final Context context;
    private BluetoothStateChangedListener listener;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            // Turning-on and turning-off states are ignored, as is the ERROR default that an
            // intent without the extra yields; the listener hears true for STATE_ON and false for
            // STATE_OFF.
            if (listener != null && (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF))
                listener.onBluetoothStateChanged(state == BluetoothAdapter.STATE_ON);
        }
    };

    public BluetoothStateManager(Context context) {
        // The application context is kept, so the registration holds no activity.
        this.context = context.getApplicationContext();
        ContextCompat.registerReceiver(this.context, receiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public void setOnBluetoothStateChangedListener(BluetoothStateChangedListener listener) {
        // Replacing the listener drops the previous one; null silences the receiver.
        this.listener = listener;
    }

    /**
     * @return whether the switch-off has started; false without an adapter
     */
    public boolean disableBluetooth() {
        BluetoothAdapter adapter = getAdapter();
        return adapter != null && adapter.disable();
    }

    /**
     * @return whether the switch-on has started; false without an adapter
     */
    public boolean enableBluetooth() {
        BluetoothAdapter adapter = getAdapter();
        return adapter != null && adapter.enable();
    }

    private BluetoothAdapter getAdapter() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // Either lookup can yield null, so both switch methods must check before calling the
        // adapter.
        return manager == null ? null : manager.getAdapter();
    }
}
