package com.aldenor.orpheodroidui.menu.trigger.api;

import android.content.Context;

import com.aldenor.blesdk.BleScan;

/**
 * A BLE triggering strategy: recovers the zones, beacons and triggers configuration and tells the
 * zone the BLE SDK's scanner places the device in.
 */
public interface IBleTriggering {

    interface RecoverBleTriggeringConfigHandler {
        /**
         * The configuration's JSON arrays, in this order (zones, triggers, beacons).
         */
        void onRecoverSuccess(String zones, String triggers, String beacons);

        void onRecoverError();
    }

    /**
     * The answer comes later through the handler. Subclasses keep the context given here to use
     * when it arrives.
     */
    void recoverConfig(Context context, RecoverBleTriggeringConfigHandler handler);

    /**
     * @return the zone of the last scan, or null
     */
    String getLastCurrentZoneId();

    String getParentZoneId(String zoneId);

    void setCurrentTourId(String tourId);

    /**
     * The scanner set here is the one whose scans getLastCurrentZoneId reports on.
     */
    void setBleScan(BleScan bleScan);

    BleScan getBleScan();
}
