// Stands in for the Mapbox Maps SDK's GeoJSON source (see maps.MapView): it keeps the GeoJSON text
// it is given, or the one of the geometry (through the real mapbox-sdk-geojson).
package com.mapbox.mapboxsdk.style.sources;

import com.mapbox.geojson.Geometry;

public class GeoJsonSource extends Source {

    private final String geoJson;

    public GeoJsonSource(String id, String geoJson) {
        super(id);
        this.geoJson = geoJson;
    }

    public GeoJsonSource(String id, Geometry geometry) {
        this(id, geometry.toJson());
    }

    public String getGeoJson() {
        return geoJson;
    }
}
