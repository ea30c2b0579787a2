package com.aldenor.orpheodroidmodel.tourml.extended;

import com.aldenor.orpheodroidmodel.tourml.AssetRef;
import com.aldenor.orpheodroidmodel.tourml.PropertySet;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

/**
 * A home or menu entry: {@code <tourml:Block>} with {@code AssetRef} elements (resolved in the
 * application's assets) and a {@code PropertySet} (action, translation_key, colours, tour_ref).
 */
@Root(name = "Block", strict = false)
public class Block {

    /**
     * These ids are resolved in the application's assets, not a tour's.
     */
    @ElementList(entry = "AssetRef", inline = true, required = false)
    private List<AssetRef> assetRefList;

    /**
     * Its properties, such as action or tour_ref, set what the entry does.
     */
    @Element(name = "PropertySet", required = false)
    private PropertySet propertySet;

    public List<AssetRef> getAssetRefList() {
        return assetRefList;
    }

    public PropertySet getPropertySet() {
        return propertySet;
    }
}
