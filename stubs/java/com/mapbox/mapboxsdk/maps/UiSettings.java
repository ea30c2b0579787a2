// Stands in for the Mapbox Maps SDK's map UI settings (see MapView). Nothing is drawn, so there is
// no logo or attribution to show or hide.
package com.mapbox.mapboxsdk.maps;

public final class UiSettings {

    public void setLogoEnabled(boolean enabled) {
    }

    public void setAttributionEnabled(boolean enabled) {
    }
}
