// Stands in for the Mapbox Maps SDK's map view (com.mapbox.mapboxsdk:mapbox-android-sdk), whose
// renderer is native code that cannot load here. It draws nothing: it holds one MapboxMap, which
// keeps what the app gives it, and hands it to the app once the view is ready.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final MapboxMap map = new MapboxMap();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Calls back with the map on the main thread, after the current work, as the SDK does.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        handler.post(() -> callback.onMapReady(map));
    }

    // The lifecycle calls the SDK needs to drive its renderer; there is none here.
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
