/*
 * Maps one TourML Asset element read by simple-xml; every attribute and child is optional, so any
 * getter may return null.
 */
package com.aldenor.orpheodroidmodel.tourml;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

/**
 * {@code <tourml:Asset tourml:id=".." tourml:type="..">} with its {@code Source} elements and an
 * optional {@code PropertySet}.
 */
@Root(name = "Asset", strict = false)
public class Asset {

    @Attribute(name = "id", required = false)
    private String id;

    @Attribute(name = "type", required = false)
    private String type;

    /**
     * Inline: Source elements sit directly under Asset with no wrapper; with none, the list is
     * null rather than empty, which areSourcesSaved treats as saved.
     */
    @ElementList(entry = "Source", inline = true, required = false)
    private List<Source> sourceList;

    @Element(name = "PropertySet", required = false)
    private PropertySet propertySet;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public List<Source> getSourceList() {
        return sourceList;
    }

    public PropertySet getPropertySet() {
        return propertySet;
    }
}
