// Stands in for the Mapbox Maps SDK's style layer (see maps.MapView): an id and the properties it
// is given, by name.
package com.mapbox.mapboxsdk.style.layers;

import java.util.HashMap;
import java.util.Map;

public abstract class Layer {

    private final String id;
    private final Map<String, Object> properties = new HashMap<>();

    protected Layer(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setProperties(PropertyValue<?>... values) {
        for (PropertyValue<?> value : values) {
            properties.put(value.name, value.value);
        }
    }

    /**
     * @return the value of the property, null when none was given
     */
    public Object getProperty(String name) {
        return properties.get(name);
    }
}
