/*
 * Tells whether the device has a connected active network.
 */
package com.aldenor.orpheodroidutils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state.
 */
public class Connection {

    public static boolean isInternetConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network at all counts as not connected.
        return networkInfo != null && networkInfo.isConnected();
    }
}
