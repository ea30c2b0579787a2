/*
 * Maps a TourML PropertySet for simple-xml; its Property children are read inline, without a
 * wrapper, and the list is null when there are none.
 */
package com.aldenor.orpheodroidmodel.tourml;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

/**
 * {@code <tourml:PropertySet>} holding {@code <tourml:Property>} elements.
 */
@Root(name = "PropertySet", strict = false)
public class PropertySet {

    @ElementList(entry = "Property", inline = true, required = false)
    private List<Property> list;

    public List<Property> getList() {
        return list;
    }
}
