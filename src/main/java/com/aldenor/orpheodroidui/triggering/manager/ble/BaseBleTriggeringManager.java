/*
 * Shared base for the BLE triggering managers: it builds the runtime permission list, restarts
 * scanning when Bluetooth comes back on, and runs a watchdog that power-cycles Bluetooth when
 * scanning goes quiet. Subclasses supply startScan, stopScan and initTriggers and call
 * scheduleBluetoothCheck on scan results, which pushes the watchdog 30 s further. When the
 * watchdog fires it disables Bluetooth and sets restartNeeded. The off report then stops the scan
 * and enables Bluetooth, and the on report starts the scan again.
 */
package com.aldenor.orpheodroidui.triggering.manager.ble;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;

import androidx.core.content.ContextCompat;

import com.aldenor.orpheodroidcontroller.managers.bluetooth.BluetoothStateManager;
import com.aldenor.orpheodroidmodel.tourml.Tour;
import com.aldenor.orpheodroidui.BrateriaApplication;
import com.aldenor.orpheodroidui.triggering.manager.ITriggeringManager;
import com.aldenor.orpheodroidui.triggering.service.TriggeringService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

abstract class BaseBleTriggeringManager implements ITriggeringManager, BluetoothStateManager.BluetoothStateChangedListener {

	protected static final Logger LOG = LoggerFactory.getLogger(BaseBleTriggeringManager.class);

	/**
	 * Example: with the last scan result at 0 s, Bluetooth is disabled at 30 s; if disabling
	 * fails, the next attempt comes at 60 s.
	 */
	private static final long RESET_DELAY = 30000;

	/**
	 * True from a successful watchdog disable until a successful enable; while it is set, the
	 * watchdog only re-arms, so a failed enable is not followed by another disable.
	 */
	private boolean restartNeeded = false;

	/**
	 * Built without a Looper argument, so the check runs on the looper of the thread that creates
	 * the manager.
	 */
	private final Handler handler = new Handler();
	/**
	 * Each run re-arms itself, so once started the check repeats every 30 s until a scan result
	 * pushes it back, or the manager is destroyed.
	 */
	private final Runnable resetBluetoothRunnable = () -> {
		if (!restartNeeded) {
			LOG.info("*** RESET BLUETOOTH ***");
			boolean success = this.bluetoothStateManager.disableBluetooth();

			if (success) {
				restartNeeded = true;
			} else {
				LOG.error("Error resetting bluetooth");
			}
		}

		scheduleBluetoothCheck();
	};

	WeakReference<Context> contextWeakReference;
	WeakReference<TriggeringService> triggeringServiceReference;
	private final List<String> permissionsNeeded;
	private BluetoothStateManager bluetoothStateManager;

	BaseBleTriggeringManager(Context context, TriggeringService service) {
		this.contextWeakReference = new WeakReference<>(context.getApplicationContext());
		this.triggeringServiceReference = new WeakReference<>(service);

		this.permissionsNeeded = new ArrayList<>();
		this.permissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
		// From Android 12 scanning needs BLUETOOTH_SCAN; older releases use the BLUETOOTH and
		// BLUETOOTH_ADMIN pair. Fine location is requested at every level.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
			this.permissionsNeeded.add(Manifest.permission.BLUETOOTH_SCAN);
		else {
			this.permissionsNeeded.add(Manifest.permission.BLUETOOTH);
			this.permissionsNeeded.add(Manifest.permission.BLUETOOTH_ADMIN);
		}

		bluetoothStateManager = new BluetoothStateManager(context);
		// The watchdog's own disable and enable are reported here as well, which drives the off
		// and on branches below.
		bluetoothStateManager.setOnBluetoothStateChangedListener(this);
	}

	@Override
	public void init(Tour tour) {
		initTriggers(tour);
	}

	protected abstract void startScan(Context context);

	protected abstract void stopScan(Context context);

	protected abstract void initTriggers(Tour tour);

	@Override
	public List<String> getPermissionsNeeded() {
		return permissionsNeeded;
	}

	@Override
	public void onPermissionsGranted() {
		// BleTriggeringManager's startScan returns early while permissions are missing, so this
		// call is what starts its scan once they are granted.
		startScan(contextWeakReference.get());
	}

	@Override
	public void onBluetoothStateChanged(boolean on) {
		if (on) {
			LOG.debug("Bluetooth has been turned on, starting scan");
			startScan(contextWeakReference.get());
		} else {
			LOG.debug("Bluetooth has been turned off, stopping scan");
			stopScan(contextWeakReference.get());

			// Only a disable made by the watchdog is undone; Bluetooth switched off otherwise
			// stays off, with the scan stopped.
			if (restartNeeded) {
				LOG.debug("Restarting Bluetooth");
				boolean success = bluetoothStateManager.enableBluetooth();

				if (success) {
					restartNeeded = false;
				} else {
					LOG.debug("Failed to restart Bluetooth");
				}
			}
		}
	}

	synchronized void scheduleBluetoothCheck() {
		// Removing before posting keeps at most one pending check, so each call moves the deadline
		// to 30 s from now.
		handler.removeCallbacks(resetBluetoothRunnable);
		handler.postDelayed(resetBluetoothRunnable, RESET_DELAY);
	}

	/**
	 * Stops the watchdog and the Bluetooth state reports, when the manager is destroyed.
	 */
	synchronized void cancelBluetoothCheck() {
		handler.removeCallbacks(resetBluetoothRunnable);
		bluetoothStateManager.setOnBluetoothStateChangedListener(null);
	}

	boolean isPermissionsGranted() {
		// Every listed permission must be granted; a single missing one returns false.
		for (String permission : permissionsNeeded) {
			if (ContextCompat.checkSelfPermission(contextWeakReference.get(), permission) != PackageManager.PERMISSION_GRANTED)
				return false;
		}
		return true;
	}

	void showDebugToast(String message) {
		// Toasts appear only when the service's triggering configuration has debug mode enabled.
		if (triggeringServiceReference.get().getTriggeringConfiguration().isDebugModeEnabled())
			BrateriaApplication.showToast(contextWeakReference.get(), message);
	}

}
