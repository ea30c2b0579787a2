package com.aldenor.orpheodroidcontroller;

import android.content.Context;

import com.aldenor.orpheodroidcontroller.persistence.sharedpref.DataSharedPrefPersistence;

/**
 * Application ID stored in shared preferences
 */

public class AppId {

    /**
     * loads the application id from shared preference
     *
     * @param context context
     * @return the application id
     */
    public static String getApplicationID(Context context) {
        // Each call builds a new persistence object, so nothing is cached here and every read goes
        // back to shared preferences.
        return new DataSharedPrefPersistence(context).getApplicationId();
    }

    /**
     * Saves the given application id into the shared preferences
     *
     * @param context       context
     * @param applicationID the application id to save
     */
    public static void saveApplicationID(Context context, String applicationID) {
        // Saving goes through a fresh persistence object too, so the next getApplicationID call
        // sees the saved value.
        new DataSharedPrefPersistence(context).saveApplicationID(applicationID);
    }

}
