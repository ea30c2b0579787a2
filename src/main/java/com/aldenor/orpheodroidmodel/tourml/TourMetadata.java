package com.aldenor.orpheodroidmodel.tourml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

/**
 * {@code <tourml:TourMetadata>}: the tour's titles, its {@code AppResource} asset references and
 * the tour properties.
 */
@Root(name = "TourMetadata", strict = false)
public class TourMetadata {

    @ElementList(entry = "Title", inline = true, required = false)
    private List<Title> titleList;

    /**
     * The entry name AppResource differs from AssetRef's root name. The entry name is what matches
     * here.
     */
    @ElementList(entry = "AppResource", inline = true, required = false)
    private List<AssetRef> assetRefList;

    @Element(name = "PropertySet", required = false)
    private PropertySet propertySet;

    /**
     * Not mapped to XML. Only Tour.commit sets it, and while it is null getTitle gives the first
     * title.
     */
    private String tourLang;

    /**
     * @return the title in the tour's language, else the first title, or null when there is none
     */
    public String getTitle() {
        return Title.choose(titleList, tourLang);
    }

    public List<AssetRef> getAssetRefList() {
        return assetRefList;
    }

    public PropertySet getPropertySet() {
        return propertySet;
    }

    void setTourLang(String tourLang) {
        this.tourLang = tourLang;
    }
}
