/*
 * Fetches the BLE triggering configuration through three chained requests: zones, then beacons,
 * then triggers. It saves the three JSON strings in shared preferences and passes them to the
 * stored handler. Zone and tour queries are forwarded to whatever BleScan has been supplied.
 * recoverConfig must run before any response arrives, since every callback reports through the
 * handler it stores.
 */
package com.aldenor.orpheodroidui.menu.trigger.api;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.aldenor.blesdk.BleScan;
import com.aldenor.blesdk.client.APIClient;
import com.aldenor.orpheodroidcontroller.persistence.sharedpref.DataSharedPrefPersistence;
import com.aldenor.orpheodroidui.R;

import org.json.JSONArray;

/**
 * <p>This triggering strategy uses the BLE API client. The project id is taken from the
 * ble_triggering_rs_project_id string, or from application_id when that one is empty.</p>
 *
 */
public class BleTriggeringV2 extends BaseBleTriggering implements Response.Listener<JSONArray>, Response.ErrorListener {
    // Variables
    private BleScan bleScan;
    /**
     * Set by recoverConfig and used by every success and error callback.
     */
    private IBleTriggering.RecoverBleTriggeringConfigHandler handler;

    @Override
    public void recoverConfig(Context context, IBleTriggering.RecoverBleTriggeringConfigHandler recoverDataCallback) {
        super.recoverConfig(context, recoverDataCallback);
        this.handler = recoverDataCallback;

        // Get siteId and projectId
        String siteId = context.getResources().getString(R.string.ble_triggering_rs_site_id);
        String projectId = context.getResources().getString(R.string.ble_triggering_rs_project_id);
        if ((projectId == null || projectId.length() <= 0)) {
            projectId = context.getResources().getString(R.string.application_id);
        }
        String apiUrl = context.getResources().getString(R.string.ble_triggering_rs_base_url);

        // Find and save triggering data
        APIClient.getInstance(context).setProjectId(projectId);
        // The site, project and base URL are set on the shared client before the first request, so
        // getZones is sent with them.
        APIClient.getInstance(context).setSiteId(siteId);
        APIClient.getInstance(context).setApiBaseUrl(apiUrl);
        // This object is both the success and the error listener; on success, processing continues
        // in onResponse.
        APIClient.getInstance(context).getZones(this, this);
    }

    @Override
    public String getLastCurrentZoneId() {
        // Returns null until setBleScan has supplied a scanner.
        return this.bleScan == null ? null : this.bleScan.getCurrentZoneId();
    }

    @Override
    public String getParentZoneId(String zoneId) {
        return this.bleScan == null ? null : this.bleScan.getParentZoneId(zoneId);
    }

    @Override
    public void setCurrentTourId(String tourId) {
        if (this.bleScan != null) {
            this.bleScan.setCurrentTourId(tourId);
        }
    }

    @Override
    public void setBleScan(BleScan bleScan) {
        this.bleScan = bleScan;
    }

    @Override
    public BleScan getBleScan() {
        return this.bleScan;
    }

    @Override
    public void onResponse(JSONArray zones) {
        // The context comes from the weak reference held by the base class. If it has been
        // cleared, or no zones came back, recovery fails at once.
        final Context context = this.contextWeakReference.get();
        if (zones == null || context == null) {
            this.handler.onRecoverError();
        } else {
            final String zonesStr = zones.toString();
            // Each nested request passes this object as its error listener, so a failure at any
            // step ends in onErrorResponse.
            APIClient.getInstance(context).getBeacons(beacons -> {
                final String beaconsStr = beacons.toString();
                APIClient.getInstance(context).getTriggers("android", triggers -> {
                    final String triggersStr = triggers.toString();
                    DataSharedPrefPersistence dataPersistence = new DataSharedPrefPersistence(context);
                    // The configuration is saved before the handler is told. The handler receives
                    // zones, triggers, beacons, which is a different order from the save call.
                    dataPersistence.saveTriggeringConfig(zonesStr, beaconsStr, triggersStr);
                    handler.onRecoverSuccess(zonesStr, triggersStr, beaconsStr);
                }, this);
            }, this);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.handler.onRecoverError();
    }
}
