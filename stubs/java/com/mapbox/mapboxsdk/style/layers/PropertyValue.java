// Stands in for the Mapbox Maps SDK's layer property value (see maps.MapView): a name and a value.
package com.mapbox.mapboxsdk.style.layers;

public class PropertyValue<T> {

    public final String name;
    public final T value;

    PropertyValue(String name, T value) {
        this.name = name;
        this.value = value;
    }
}
