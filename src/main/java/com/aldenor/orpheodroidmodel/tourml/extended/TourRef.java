package com.aldenor.orpheodroidmodel.tourml.extended;

import com.aldenor.orpheodroidmodel.tourml.PropertySet;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A tour offered by the application, in one language:
 * {@code <tourml:TourRef tourml:id="tour-en" xml:lang="en" tourml:uri=".." tourml:preloaded="true">}
 * with an optional {@code PropertySet}.
 */
@Root(name = "TourRef", strict = false)
public class TourRef {

    /**
     * Every attribute is optional, so each String getter may return null.
     */
    @Attribute(name = "id", required = false)
    private String id;

    @Attribute(name = "lang", required = false)
    private String lang;

    @Attribute(name = "uri", required = false)
    private String uri;

    /**
     * A missing preloaded attribute leaves the primitive default, false.
     */
    @Attribute(name = "preloaded", required = false)
    private boolean preloaded;

    /**
     * Null when the TourRef has no PropertySet element.
     */
    @Element(name = "PropertySet", required = false)
    private PropertySet propertySet;

    public String getId() {
        return id;
    }

    public String getLang() {
        return lang;
    }

    /**
     * @return the uri of the tour document
     */
    public String getUri() {
        return uri;
    }

    public boolean isPreloaded() {
        return preloaded;
    }

    public PropertySet getPropertySet() {
        return propertySet;
    }
}
