package com.aldenor.orpheodroidmodel.tourml;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

import java.util.List;

/**
 * A tour document: {@code <tourml:Tour tourml:id=".." xml:lang="en">} with an optional
 * {@code TourMetadata}, then {@code Stop}, {@code Asset} and {@code Connection} elements.
 * {@code xml:lang} on the tour is a product extension.
 */
@Root(name = "Tour", strict = false)
public class Tour {

    @Attribute(name = "id", required = false)
    private String id;

    /**
     * Drives the title choice of the stops and the metadata.
     */
    @Attribute(name = "lang", required = false)
    private String lang;

    @Element(name = "TourMetadata", required = false)
    private TourMetadata tourMetadata;

    @ElementList(entry = "Stop", inline = true, required = false)
    private List<Stop> stopList;

    @ElementList(entry = "Asset", inline = true, required = false)
    private List<Asset> assetList;

    @ElementList(entry = "Connection", inline = true, required = false)
    private List<Connection> connectionList;

    public String getId() {
        return id;
    }

    public String getLang() {
        return lang;
    }

    public TourMetadata getTourMetaData() {
        return tourMetadata;
    }

    public List<Stop> getStopList() {
        return stopList;
    }

    public List<Asset> getAssetList() {
        return assetList;
    }

    public List<Connection> getConnectionList() {
        return connectionList;
    }

    /**
     * Called by simple-xml after reading: gives the stops and the metadata the tour's language,
     * used to choose their titles.
     */
    @Commit
    private void commit() {
        // Simple-xml calls this once the whole element is read, so lang and the lists are already
        // set. Without it, every title falls back to the first.
        if (tourMetadata != null) {
            tourMetadata.setTourLang(lang);
        }
        if (stopList != null) {
            // A stop has no link to its tour, so the language is copied into each stop.
            for (Stop stop : stopList) {
                stop.setTourLang(lang);
            }
        }
    }
}
