// Stands in for the Mapbox Maps SDK's location component look (see maps.MapView): the tints of the
// user's position puck, which is not drawn here.
package com.mapbox.mapboxsdk.location;

import android.content.Context;

public final class LocationComponentOptions {

    public static Builder builder(Context context) {
        return new Builder();
    }

    public static final class Builder {

        public Builder foregroundTintColor(int color) {
            return this;
        }

        public Builder backgroundTintColor(int color) {
            return this;
        }

        public LocationComponentOptions build() {
            return new LocationComponentOptions();
        }
    }
}
