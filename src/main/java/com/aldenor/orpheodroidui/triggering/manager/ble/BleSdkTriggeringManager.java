package com.aldenor.orpheodroidui.triggering.manager.ble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.aldenor.blesdk.BleScan;
import com.aldenor.orpheodroidmodel.tourml.Property;
import com.aldenor.orpheodroidmodel.tourml.Stop;
import com.aldenor.orpheodroidmodel.tourml.Tour;
import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidui.menu.trigger.BleSDKTrigger;
import com.aldenor.orpheodroidui.triggering.service.TriggeringService;

import java.util.ArrayList;
import java.util.List;

/**
 * Triggers stops from zone enter/leave broadcasts sent by the BLE SDK, matching the zone id
 * against each stop's "poi_zone_id".
 */
public class BleSdkTriggeringManager extends BaseBleTriggeringManager {

    private List<BleSDKTrigger> sdkTriggers;

    private String lastTriggeredZoneName = null;

    /**
     * Kept so that a newer tour can be matched against the last zone seen without waiting for the
     * next scan.
     */
    private Intent lastScan = null;

    public BleSdkTriggeringManager(Context context, TriggeringService service) {
        super(context, service);
        startScan(context);
    }

    @Override
    protected void startScan(Context context) {
        // Check if the context has not been destroyed
        if (context == null)
            return;

        // We register the receiver for the BLE SDK scan results, once: a receiver registered
        // before (Bluetooth turned on again, permissions granted) is unregistered first
        stopScan(context);
        ContextCompat.registerReceiver(context, receiverScanBleSDK, new IntentFilter(BleScan.BROADCAST_ACTION_FILTER),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void stopScan(Context context) {
        // Check if the context has not been destroyed
        if (context == null)
            return;

        // We unregister the receiver for the BLE SDK scan results
        try {
            context.unregisterReceiver(receiverScanBleSDK);
        } catch (IllegalArgumentException ignored) {}
    }

    @Override
    protected void initTriggers(Tour tour) {
        this.sdkTriggers = new ArrayList<>();

        // If no tour is existing or if there is no stoplist inside the tour
        if (tour == null || tour.getStopList() == null)
            return;

        // We parse all stops from the tour
        for (Stop stop : tour.getStopList()) {
            if (stop.getPropertySet() == null || stop.getPropertySet().getList() == null)
                continue;

            int keycode = -1;
            int keycodeBLE = -1;
            String zoneId = null;

            for (Property property : stop.getPropertySet().getList()) {
                try {
                    if (property.getName().equals("keycode"))
                        keycode = Integer.parseInt(property.getProperty());
                    if (property.getName().equals("keycode_ble"))
                        keycodeBLE = Integer.parseInt(property.getProperty());
                    if (property.getName().equals("poi_zone_id"))
                        zoneId = property.getProperty();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Stops without a "poi_zone_id" cannot match a zone and are skipped; keycodes that do
            // not parse stay at -1.
            if (zoneId == null)
                continue;

            BleSDKTrigger trigger = new BleSDKTrigger();
            trigger.zoneId = zoneId;
            trigger.keycode = keycode;
            trigger.keycodeBLE = keycodeBLE;
            trigger.stop = stop;

            this.sdkTriggers.add(trigger);
        }

        // Re-broadcasting the last scan lets the current zone trigger a stop of the newly loaded
        // tour right away.
        if (this.lastScan != null) {
            LOG.debug("Re-send last scan intent");
            contextWeakReference.get().sendBroadcast(this.lastScan);
        }
    }

    @Override
    public void onDestroy() {
        cancelBluetoothCheck();

        // We check if the context has not been destroyed
        Context context = contextWeakReference.get();
        if (context == null)
            return;

        try {
            // We unregister the receiver for the BLE SDK scan results
            context.unregisterReceiver(receiverScanBleSDK);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /******************************************************
     * RECEIVER
     ******************************************************/
    private final BroadcastReceiver receiverScanBleSDK = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // We retrieve the intent extras
            Bundle extras = intent.getExtras();
            if (extras == null)
                return;

            // We extract the data from the intent
            String triggerAction = extras.getString(BleScan.INTENT_EXTRA_TRIGGER_ACTION);
            String triggerId = extras.getString(BleScan.INTENT_EXTRA_TRIGGER_ID);
            String triggerName = extras.getString(BleScan.INTENT_EXTRA_TRIGGER_NAME);

            // Broadcasts missing an action or id are not stored or triggered, but still postpone
            // the Bluetooth reset check.
            if (triggerAction != null && triggerId != null) {
                lastScan = intent;
                // We show a debug toast if needed
                showDebugToast("triggerAction : " + triggerAction + " / triggerId : " + triggerId);

                BleSDKTrigger trigger = getTrigger(triggerAction, triggerId, triggerName);

                // We trigger the event
                trigger(trigger);
            }

            scheduleBluetoothCheck();
        }
    };

    /**
     *
     * We return the corresponding trigger.
     * If no one matches the current triggerId, a new trigger is returned.
     *
     * @param triggerAction Action of the current trigger.
     * @param triggerId Id of the current trigger.
     * @param triggerName Name of the current trigger/zone/.
     * @return Return the correct trigger.
     */

    private BleSDKTrigger getTrigger(String triggerAction, String triggerId, String triggerName) {

        // With no matching stop, this detached trigger (no stop set) is still passed on;
        // shouldTrigger decides whether it fires.
        BleSDKTrigger result = new BleSDKTrigger();
        result.triggerAction = triggerAction;
        result.triggerId = triggerId;
        result.triggerName = triggerName;

        if (sdkTriggers != null) {
            for (BleSDKTrigger trigger : sdkTriggers) {
                if (trigger.zoneId == null || !trigger.zoneId.equalsIgnoreCase(triggerId))
                    continue;

                // The shared trigger from sdkTriggers is returned, so its action, id and name
                // are overwritten in place on every scan.
                result = trigger;
                break;
            }

            result.triggerAction = triggerAction;
            result.triggerId = triggerId;
            result.triggerName = triggerName;
        }

        return result;
    }

    /**
     *
     * Send the new trigger action.
     *
     * @param trigger Corresponding trigger / zone.
     */
    private void trigger(BleSDKTrigger trigger) {
        // If the trigger should not be triggered
        if (!triggeringServiceReference.get().shouldTrigger(trigger)) {
            LOG.debug("Event should not be triggered");
            return;
        }

        // We check if the trigger is a leaving action
        if (trigger.triggerAction != null
                && trigger.triggerAction.equals(BleScan.ACTION.LEAVING_AREA.toString())) {
            // We sent the exit trigger
            triggeringServiceReference.get().exitTrigger(trigger);
        }
        // Otherwise we trigger action
        else {
            Bundle bundle = new Bundle();
            bundle.putString(contextWeakReference.get().getResources().getString(R.string.analytics_parameter_area_title),
                    trigger.triggerName);
            bundle.putString(contextWeakReference.get().getResources().getString(R.string.analytics_parameter_previous_area_title),
                    lastTriggeredZoneName);
            // The enter event logs both this zone name and the previously entered one;
            // lastTriggeredZoneName is updated only on entering, not on leaving.
            FirebaseAnalytics.getInstance(contextWeakReference.get()).logEvent(contextWeakReference.get().getResources().getString(R.string.analytics_event_enter_area),
                    bundle);
            lastTriggeredZoneName = trigger.triggerName;
            triggeringServiceReference.get().trigger(trigger);
        }
    }
}
