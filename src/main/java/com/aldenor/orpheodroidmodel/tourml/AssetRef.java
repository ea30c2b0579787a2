package com.aldenor.orpheodroidmodel.tourml;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * A reference to an asset by id, with its usage:
 * {@code <tourml:AssetRef tourml:id="asset-id" tourml:usage="poi_thumbnail"/>}.
 * Also the type of the tour metadata's {@code AppResource} elements.
 */
@Root(name = "AssetRef", strict = false)
public class AssetRef {

    /**
     * May be null, since the attribute is optional.
     */
    @Attribute(name = "id", required = false)
    private String id;

    /**
     * Says what the asset is for. A theme asset uses its theme key here.
     */
    @Attribute(name = "usage", required = false)
    private String usage;

    public String getId() {
        return id;
    }

    public String getUsage() {
        return usage;
    }
}
