package com.aldenor.orpheodroidcontroller.persistence.sharedpref;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Values kept in the default shared preferences: the application id and the BLE triggering
 * configuration.
 */
public class DataSharedPrefPersistence {

    private static final String KEY_APPLICATION_ID = "APPLICATION_ID";
    private static final String KEY_TRIGGERING_ZONES = "TRIGGERING_ZONES";
    private static final String KEY_TRIGGERING_BEACONS = "TRIGGERING_BEACONS";
    private static final String KEY_TRIGGERING_TRIGGERS = "TRIGGERING_TRIGGERS";

    private final SharedPreferences prefs;

    public DataSharedPrefPersistence(Context context) {
        // This is the app-wide default preferences file, so these keys must not clash with other
        // users of it.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * @return the saved application id, or null
     */
    public String getApplicationId() {
        return prefs.getString(KEY_APPLICATION_ID, null);
    }

    public void saveApplicationID(String applicationId) {
        // apply() writes to disk in the background. Reads through the same preferences see the new
        // value at once.
        prefs.edit().putString(KEY_APPLICATION_ID, applicationId).apply();
    }

    /**
     * Saves the JSON arrays of the BLE triggering configuration.
     */
    public void saveTriggeringConfig(String zones, String beacons, String triggers) {
        // A single editor commits the three keys together. A null argument removes that key.
        prefs.edit()
                .putString(KEY_TRIGGERING_ZONES, zones)
                .putString(KEY_TRIGGERING_BEACONS, beacons)
                .putString(KEY_TRIGGERING_TRIGGERS, triggers)
                .apply();
    }
}
