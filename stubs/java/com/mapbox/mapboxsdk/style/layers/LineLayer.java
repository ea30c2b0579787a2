// Stands in for the Mapbox Maps SDK's line layer (see maps.MapView): the lines of one source.
package com.mapbox.mapboxsdk.style.layers;

public class LineLayer extends Layer {

    private final String sourceId;

    public LineLayer(String layerId, String sourceId) {
        super(layerId);
        this.sourceId = sourceId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public LineLayer withProperties(PropertyValue<?>... values) {
        setProperties(values);
        return this;
    }
}
