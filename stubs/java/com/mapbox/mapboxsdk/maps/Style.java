// Stands in for the Mapbox Maps SDK's map style (see MapView): the style's URI and the sources and
// layers added to it, in order. A style loaded from a URI starts with no layers here.
package com.mapbox.mapboxsdk.maps;

import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.List;

public class Style {

    private final String uri;
    private final List<Source> sources = new ArrayList<>();
    private final List<Layer> layers = new ArrayList<>();

    Style(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public List<Source> getSources() {
        return new ArrayList<>(sources);
    }

    public List<Layer> getLayers() {
        return new ArrayList<>(layers);
    }

    public void addSource(Source source) {
        // Unlike Mapbox, which throws CannotAddSourceException, this stub keeps a duplicate id.
        sources.add(source);
    }

    public void addLayer(Layer layer) {
        // Unlike Mapbox, which throws CannotAddLayerException, this stub keeps a duplicate id.
        layers.add(layer);
    }

    /**
     * Inserts the layer at the index, kept within the layer list (0 to its size).
     */
    public void addLayerAt(Layer layer, int index) {
        layers.add(Math.max(0, Math.min(index, layers.size())), layer);
    }

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }

    public static class Builder {

        private String uri;

        public Builder fromUri(String uri) {
            this.uri = uri;
            return this;
        }

        Style build() {
            return new Style(uri);
        }
    }
}
