package com.aldenor.orpheodroidmodel.tourml.extended;

import com.aldenor.orpheodroidmodel.tourml.Asset;
import com.aldenor.orpheodroidmodel.tourml.AssetRef;
import com.aldenor.orpheodroidmodel.tourml.Property;
import com.aldenor.orpheodroidmodel.tourml.PropertySet;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.ArrayList;
import java.util.List;

/**
 * The application document: {@code <tourml:Application tourml:id="..">} with its metadata (home
 * and menu blocks), servers, tour references, theme properties, theme asset references, assets
 * and translations.
 */
@Root(name = "Application", strict = false)
public class Application {

    @Attribute(name = "id", required = false)
    private String id;

    @Element(name = "ApplicationMetadata", required = false)
    private ApplicationMetadata applicationMetadata;

    /**
     * getServerURIs reads this list from the current application.
     */
    @ElementList(entry = "Server", inline = true, required = false)
    private List<Server> serverList;

    /**
     * getLanguages reads the languages from these references.
     */
    @ElementList(entry = "TourRef", inline = true, required = false)
    private List<TourRef> tourRefList;

    @Element(name = "PropertySet", required = false)
    private PropertySet propertySet;

    /**
     * AssetRef elements directly under Application. They are separate from those in blocks.
     */
    @ElementList(entry = "AssetRef", inline = true, required = false)
    private List<AssetRef> assetRefList;

    /**
     * Blocks and theme references resolve their asset ids in this list.
     */
    @ElementList(entry = "Asset", inline = true, required = false)
    private List<Asset> assetList;

    /**
     * {@code <tourml:Translations>} holding {@code Property} elements, each with a name (the key)
     * and an {@code xml:lang}.
     */
    @ElementList(name = "Translations", entry = "Property", required = false)
    private List<Property> translationList;

    public String getId() {
        return id;
    }

    public ApplicationMetadata getApplicationMetadata() {
        return applicationMetadata;
    }

    public List<Server> getServerList() {
        return serverList;
    }

    public List<TourRef> getTourRefList() {
        return tourRefList;
    }

    /**
     * @return the application properties (the theme_* keys)
     */
    public PropertySet getPropertySet() {
        return propertySet;
    }

    /**
     * @return the references to application assets; a theme asset is referenced with its theme
     * key as usage
     */
    public List<AssetRef> getAssetRefList() {
        return assetRefList;
    }

    public List<Asset> getAssetList() {
        return assetList;
    }

    public List<Property> getTranslationList() {
        return translationList;
    }

    /**
     * @return the languages of the tour references, each once, in document order
     */
    public List<String> getLanguages() {
        // A new list on every call. It is empty, not null, when there are no references.
        List<String> languages = new ArrayList<>();
        if (tourRefList != null) {
            for (TourRef tourRef : tourRefList) {
                // References without lang are skipped. contains is case-sensitive, so "en" and
                // "EN" are both kept. For example, references en, fr, en give [en, fr].
                if (tourRef.getLang() != null && !languages.contains(tourRef.getLang())) {
                    languages.add(tourRef.getLang());
                }
            }
        }
        return languages;
    }
}
