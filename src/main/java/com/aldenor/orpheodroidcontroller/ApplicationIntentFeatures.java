package com.aldenor.orpheodroidcontroller;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;

/**
 * Wrap all features or behavior that could be changed by sending
 * extra parameters (Intent) to the activity
 */
public class ApplicationIntentFeatures {
    //
    // Variables
    //
    private static final String LOG_TAG = "ApplicationIntentFeatures";

    // Static
    public static final ApplicationIntentFeatures instance = new ApplicationIntentFeatures();

    /**
     * These keys name both the intent extras and the shared preference entries, so renaming one
     * breaks reading values stored under the old name.
     */
    private static final String KEY_SHOULD_NOT_LOAD_APP_DATA = "SHOULD_NOT_LOAD_APP_DATA";
    private static final String KEY_HIDE_NAVIGATION_BAR = "HIDE_NAVIGATION_BAR";
    private static final String KEY_DATA_DIR = "DATA_DIR";
    private static final String KEY_DISPLAY_VOLUME_CONTROLS = "DISPLAY_VOLUME_CONTROLS";

    /**
     * If the application should not load any application data
     */
    public boolean shouldNotLoadApplicationData = false;

    /**
     * if the navigation bar should be hidden or not.
     */
    public boolean hideNavigationBar = false;

    /**
     * volume controls can be hidden by default
     */
    public boolean shouldDisplayVolumeControls = false;

    /**
     * The dataDir in which the application will get its data
     */
    public String dataDir = null;


    //
    // Constructor
    //
    private ApplicationIntentFeatures() {
    }


    //
    // Public API
    //
    /**
     * Initialize the application
     *
     * @param intent received by the Activity
     */
    public void initWith(Intent intent, Context context) {
        // Load from shared prefs, if it exists already
        loadFromPreferences(context);

        // Then get overridden values from intent
        shouldNotLoadApplicationData = intent.getBooleanExtra(KEY_SHOULD_NOT_LOAD_APP_DATA, shouldNotLoadApplicationData);
        // Each extra defaults to the value loaded from preferences, so an intent that omits a flag
        // keeps the last stored setting instead of resetting it to false.
        hideNavigationBar = intent.getBooleanExtra(KEY_HIDE_NAVIGATION_BAR, hideNavigationBar);
        shouldDisplayVolumeControls = intent.getBooleanExtra(KEY_DISPLAY_VOLUME_CONTROLS, shouldDisplayVolumeControls);
        // hasExtra is checked first so a missing extra keeps the stored directory; an extra
        // present with a null value clears it and triggers the external-storage fallback below.
        if (intent.hasExtra(KEY_DATA_DIR)) {
            dataDir = intent.getStringExtra(KEY_DATA_DIR);
        }

        // If it's not set in intent, then we get the default external
        if (dataDir == null) {
            // getExternalFilesDir can return null when external storage is unavailable, in which
            // case dataDir stays null and null is what gets stored.
            File externalDir = context.getExternalFilesDir(null);
            if (externalDir != null) {
                dataDir = externalDir.getAbsolutePath();
            }
        }

        // Log all the flags
        Log.d(LOG_TAG, "initWith: shouldNotLoadApplicationData: " + shouldNotLoadApplicationData);
        Log.d(LOG_TAG, "initWith: hideNavigationBar: " + hideNavigationBar);
        Log.d(LOG_TAG, "initWith: dataDir: " + dataDir);
        Log.d(LOG_TAG, "initWith: shouldDisplayVolumeControls: " + shouldDisplayVolumeControls);

        // Store into shared preferences
        storeInPreferences(context);
    }

    public String getDataDir() {
        return dataDir;
    }


    //
    // Implementation
    //

    private void loadFromPreferences(Context context) {
        Log.d(LOG_TAG, "loadFromPreferences()");

        // Get the prefs
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // Fill the fields if they exists
        if (prefs.contains(KEY_SHOULD_NOT_LOAD_APP_DATA)) {
            // contains is checked first so a missing key leaves the field's current value, which
            // on first run is the field initializer.
            shouldNotLoadApplicationData = prefs.getBoolean(KEY_SHOULD_NOT_LOAD_APP_DATA, shouldNotLoadApplicationData);
        }
        if (prefs.contains(KEY_HIDE_NAVIGATION_BAR)) {
            hideNavigationBar = prefs.getBoolean(KEY_HIDE_NAVIGATION_BAR, hideNavigationBar);
        }
        if (prefs.contains(KEY_DATA_DIR)) {
            dataDir = prefs.getString(KEY_DATA_DIR, dataDir);
        }
        if (prefs.contains(KEY_DISPLAY_VOLUME_CONTROLS)) {
            shouldDisplayVolumeControls = prefs.getBoolean(KEY_DISPLAY_VOLUME_CONTROLS, shouldDisplayVolumeControls);
        }

        // Dump to log
        Log.d(LOG_TAG, "loadFromPreferences: shouldNotLoadApplicationData: " + shouldNotLoadApplicationData);
        Log.d(LOG_TAG, "loadFromPreferences: hideNavigationBar: " + hideNavigationBar);
        Log.d(LOG_TAG, "loadFromPreferences: dataDir: " + dataDir);
        Log.d(LOG_TAG, "loadFromPreferences: shouldDisplayVolumeControls: " + shouldDisplayVolumeControls);
    }

    /**
     * This writes every field, including those that came from the intent, so an intent override
     * persists and becomes the default for later launches without that extra.
     */
    private void storeInPreferences(Context context) {
        Log.d(LOG_TAG, "storeInPreferences()");

        // Open the shared prefs
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();

        // Store all the fields into the shared prefs
        prefs.putBoolean(KEY_SHOULD_NOT_LOAD_APP_DATA, shouldNotLoadApplicationData);
        prefs.putBoolean(KEY_HIDE_NAVIGATION_BAR, hideNavigationBar);
        prefs.putBoolean(KEY_DISPLAY_VOLUME_CONTROLS, shouldDisplayVolumeControls);
        // A null dataDir is written as a null string; the contains check in loadFromPreferences is
        // then expected to let the external-directory fallback run again.
        prefs.putString(KEY_DATA_DIR, dataDir);

        // apply writes asynchronously, so a read straight after initWith goes through the
        // in-memory preferences, not the file.
        prefs.apply();
    }
}
