// Stands in for the Mapbox Maps SDK's layer properties (see maps.MapView). A colour stays an ARGB
// int.
package com.mapbox.mapboxsdk.style.layers;

public final class PropertyFactory {

    private PropertyFactory() {
    }

    public static PropertyValue<Float> lineWidth(Float value) {
        return new PropertyValue<>("line-width", value);
    }

    public static PropertyValue<Integer> lineColor(int color) {
        return new PropertyValue<>("line-color", color);
    }
}
