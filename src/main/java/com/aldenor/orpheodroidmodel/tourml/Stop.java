package com.aldenor.orpheodroidmodel.tourml;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

/**
 * {@code <tourml:Stop tourml:id=".." tourml:view="..">} with its titles, asset references and an
 * optional {@code PropertySet}. The view is the stop's type.
 */
@Root(name = "Stop", strict = false)
public class Stop {

    @Attribute(name = "id", required = false)
    private String id;

    @Attribute(name = "view", required = false)
    private String view;

    @ElementList(entry = "Title", inline = true, required = false)
    private List<Title> titleList;

    @ElementList(entry = "AssetRef", inline = true, required = false)
    private List<AssetRef> assetRefList;

    @Element(name = "PropertySet", required = false)
    private PropertySet propertySet;

    /**
     * The language of the tour that holds this stop, set when the tour is read.
     */
    private String tourLang;

    public String getId() {
        return id;
    }

    public String getView() {
        return view;
    }

    /**
     * @return the title in the tour's language, else the first title, or null when there is none
     */
    public String getTitle() {
        // With tourLang null, this is the first title whatever its language.
        return Title.choose(titleList, tourLang);
    }

    /**
     * @return the title sent to analytics: the {@code ga_title} property when present, else
     * {@link #getTitle()}; may be null
     */
    public String getGATitle() {
        if (propertySet != null && propertySet.getList() != null) {
            for (Property property : propertySet.getList()) {
                // The first ga_title with text wins. Null entries and ga_title without text are
                // skipped.
                if (property != null && "ga_title".equals(property.getName()) && property.getProperty() != null) {
                    return property.getProperty();
                }
            }
        }
        return getTitle();
    }

    public List<AssetRef> getAssetRefList() {
        return assetRefList;
    }

    public PropertySet getPropertySet() {
        return propertySet;
    }

    /**
     * Package-private. Only Tour.commit sets it, so a stop read on its own keeps null.
     */
    void setTourLang(String tourLang) {
        this.tourLang = tourLang;
    }
}
