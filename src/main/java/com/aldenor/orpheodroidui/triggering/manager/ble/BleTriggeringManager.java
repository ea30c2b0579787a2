/*
 * Turns BLE scan results from BleScanManager into stop enter and exit events. initTriggers builds
 * one BleTrigger per MAC address listed on a stop, with RSSI thresholds and the number of
 * consecutive readings each needs. onScanResult passes every reading to checkTrigger, rebroadcasts
 * it with its address and RSSI, and pushes the base class watchdog back. checkTrigger counts
 * strong and weak readings per trigger and calls trigger, which asks TriggeringService before
 * entering and marks the trigger so it is not entered twice before an exit. Scanning is started or
 * stopped only when the ble resource is true and ble_use_sdk is false.
 */
package com.aldenor.orpheodroidui.triggering.manager.ble;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.Toast;

import com.aldenor.orpheodroidcontroller.managers.bluetooth.BleScanManager;
import com.aldenor.orpheodroidcontroller.managers.bluetooth.BleScanObserver;
import com.aldenor.orpheodroidcontroller.managers.bluetooth.BluetoothDisabledException;
import com.aldenor.orpheodroidcontroller.managers.translation.TranslationManager;
import com.aldenor.orpheodroidmodel.tourml.Property;
import com.aldenor.orpheodroidmodel.tourml.Stop;
import com.aldenor.orpheodroidmodel.tourml.Tour;
import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidui.menu.trigger.BleTrigger;
import com.aldenor.orpheodroidui.triggering.service.TriggeringService;

import java.util.ArrayList;
import java.util.List;

public class BleTriggeringManager extends BaseBleTriggeringManager implements BleScanObserver {

	/**
	 * Action and extra keys of the broadcast sent for every scan result, whether or not it matches
	 * a trigger.
	 */
	public static final String BROADCAST_ACTION_BLE = "ble_service";
	public static final String BROADCAST_ACTION_BLE_MAC_ADDRESS = "ble_service_mac_address";
	public static final String BROADCAST_ACTION_BLE_RSSI = "ble_service_rssi";

	/**
	 * Null until init runs, so checkTrigger ignores earlier results; each init replaces the list,
	 * dropping counters and entered flags.
	 */
	private List<BleTrigger> triggers;

	public BleTriggeringManager(Context context, TriggeringService service) {
		super(context, service);
		startScan(context);
	}

	@Override
	protected void startScan(Context context) {
		// Check if the context has not been destroyed
		if (context == null)
			return;

		if (context.getResources().getBoolean(R.bool.ble) && !context.getResources().getBoolean(R.bool.ble_use_sdk)) {
			// The observer is added even when permissions are missing and no scan starts;
			// onPermissionsGranted calls this method again once they are granted.
			BleScanManager.getInstance().addObserver(this);

			if (!isPermissionsGranted())
				return;

			// Only a toast: the scan is started whether or not the GPS provider is on.
			displayEnableGPSIfNeeded();

			try {
				BleScanManager.getInstance().startScan(contextWeakReference.get());
			} catch (BluetoothDisabledException e) {
				LOG.error("Cannot start BLE scan: Bluetooth is disabled");
				displayPopupBleDisabled();
			}
		}
	}

	@Override
	protected void stopScan(Context context) {
		// Check if the context has not been destroyed
		if (context == null)
			return;

		// Same resource check as startScan, so with ble_use_sdk set this does nothing.
		if (context.getResources().getBoolean(R.bool.ble) && !context.getResources().getBoolean(R.bool.ble_use_sdk)) {
			BleScanManager.getInstance().removeObserver(this);
			BleScanManager.getInstance().stopScan(contextWeakReference.get());
		}
	}

	@Override
	protected void initTriggers(Tour tour) {
		triggers = new ArrayList<>();

		// If no tour is existing or if there is no stoplist inside the tour
		if (tour == null || tour.getStopList() == null)
			return;

		// We parse all stops from the tour
		for (Stop stop : tour.getStopList()) {
			if (stop.getPropertySet() == null || stop.getPropertySet().getList() == null)
				continue;

			// -1 marks a threshold as unset; the consecutive-reading counts default to 2 when a
			// stop gives none.
			int rssiIn = -1, rssiOut = -1;
			int rssiInCount = 2, rssiOutCount = 2;
			int keycode = -1;
			int keycodeBle = -1;
			String address = null;

			for (Property property : stop.getPropertySet().getList()) {
				// A value that fails to parse is printed and keeps its default; the remaining
				// properties are still read.
				try {
					if (property.getName().equals("keycode"))
						keycode = Integer.parseInt(property.getProperty());
					if (property.getName().equals("ble_address"))
						address = property.getProperty();
					if (property.getName().equals("ble_rssi_in"))
						rssiIn = Integer.parseInt(property.getProperty());
					if (property.getName().equals("ble_rssi_out"))
						rssiOut = Integer.parseInt(property.getProperty());
					if (property.getName().equals("keycode_ble"))
						keycodeBle = Integer.parseInt(property.getProperty());
					if (property.getName().equals("ble_rssi_in_count"))
						rssiInCount = Integer.parseInt(property.getProperty());
					if (property.getName().equals("ble_rssi_out_count"))
						rssiOutCount = Integer.parseInt(property.getProperty());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// If address or rssi are undefined, we skip this stop
			if (address == null || rssiIn == -1 || rssiOut == -1)
				continue;

			// We parse all BLE addresses
			for (String bleAddress : address.split(";")) {
				// A value holding two addresses separated by ; gives two triggers for the same
				// stop, each address trimmed, so either beacon can enter the stop.
				BleTrigger trigger = new BleTrigger();
				trigger.stop = stop;
				// keycode_ble takes precedence over keycode when it is set.
				if (keycodeBle != -1)
					trigger.keycode = keycodeBle;
				else
					trigger.keycode = keycode;
				trigger.macAddress = bleAddress.trim();
				trigger.rssiIn = rssiIn;
				trigger.rssiOut = rssiOut;
				trigger.rssiInCount = rssiInCount;
				trigger.rssiOutCount = rssiOutCount;

				triggers.add(trigger);
			}
		}
	}

	@Override
	public void onDestroy() {
		// Cancelled before the context check, so the watchdog and state listener stop even when
		// the context is gone.
		cancelBluetoothCheck();

		// We check if the context has not been destroyed
		Context context = contextWeakReference.get();
		if (context == null)
			return;

		// Unlike startScan, only the ble flag is checked, so the scan is stopped and the observer
		// removed under ble_use_sdk too.
		if (context.getResources().getBoolean(R.bool.ble)) {
			// We stop the scan for bluetooth device
			BleScanManager.getInstance().stopScan(context);

			// We unregister the observer to the BLE scan
			BleScanManager.getInstance().removeObserver(this);
		}
	}

	/******************************************************
	 * OBSERVER
	 ******************************************************/
	@Override
	public void onScanResult(int rssi, String macAddress, byte[] scanRecord) {
		// We check if the RSSI is enough for triggering the stop
		checkTrigger(macAddress, rssi);

		// We broadcast the scan result
		Intent intent = new Intent(BROADCAST_ACTION_BLE);
		intent.putExtra(BROADCAST_ACTION_BLE_MAC_ADDRESS, macAddress);
		intent.putExtra(BROADCAST_ACTION_BLE_RSSI, rssi);
		contextWeakReference.get().sendBroadcast(intent);

		// Any scan result, matching or not, pushes the Bluetooth reset 30 s back.
		scheduleBluetoothCheck();
	}

	private void checkTrigger(String macAddress, int rssi) {
		if (triggers == null || macAddress == null)
			return;

		for (BleTrigger trigger : triggers) {
			// Addresses are compared without case, and every trigger with this address is checked,
			// so stops sharing a beacon each get the reading.
			if (trigger.macAddress == null || !trigger.macAddress.equalsIgnoreCase(macAddress))
				continue;

			// Check if RSSI is more than IN threshold
			if (rssi >= trigger.rssiIn) {
				trigger.rssiOutCountStack = 0;
				trigger.rssiInCountStack++;

				// isAlreadyTriggered blocks a second enter while the signal stays strong; only the
				// weak branch below clears it.
				if (trigger.rssiInCountStack >= trigger.rssiInCount && !trigger.isAlreadyTriggered)
					trigger(trigger, true);
			}
			// If RSSI is less than OUT threshold
			else if (rssi <= trigger.rssiOut) {
				trigger.rssiInCountStack = 0;
				trigger.rssiOutCountStack++;

				// No entered check here, so once the count is reached each further weak reading
				// calls exit again.
				if (trigger.rssiOutCountStack >= trigger.rssiOutCount) {
					trigger.isAlreadyTriggered = false;
					trigger(trigger, false);
				}
			}
		}
	}

	private void trigger(BleTrigger trigger, boolean entering) {
		// If the user is exiting the zone, we can exit it
		if (!entering) {
			// Exits are passed on without asking shouldTrigger.
			triggeringServiceReference.get().exitTrigger(trigger);
			return;
		}
		// Else, we check if the trigger should be triggered
		if (!triggeringServiceReference.get().shouldTrigger(trigger))
			return;

		// Reached only when the service accepts; if it declines, counters and the entered flag are
		// unchanged, so the next strong reading asks again.
		trigger.rssiOutCountStack = 0;
		trigger.rssiInCountStack = 0;
		triggeringServiceReference.get().trigger(trigger);

		// Stays set until the weak branch of checkTrigger clears it.
		trigger.isAlreadyTriggered = true;
	}

	/***********
	 * GPS
	 **************/
	private void displayEnableGPSIfNeeded() {
		Context context = contextWeakReference.get();
		if (context == null)
			return;

		// Without the permissions the GPS provider is not checked and no toast is shown.
		if (!isPermissionsGranted())
			return;

		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		if (locationManager != null && !locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER))
			displayPopupGPSDisabled();
	}

	private void displayPopupBleDisabled() {
		Context context = contextWeakReference.get();
		if (context == null)
			return;
		// The message comes from the translation key ui_ble_disabled in the default locale.
		Toast.makeText(context, TranslationManager.getInstance().getTranslationForDefaultLocale(
				contextWeakReference.get(), "ui_ble_disabled"), Toast.LENGTH_LONG).show();
	}

	private void displayPopupGPSDisabled() {
		Context context = contextWeakReference.get();
		if (context == null)
			return;
		Toast.makeText(context, TranslationManager.getInstance()
		.getTranslationForDefaultLocale(context, "ui_gps_disabled"), Toast.LENGTH_LONG).show();
	}
}
