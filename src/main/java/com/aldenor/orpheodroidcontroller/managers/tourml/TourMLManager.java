/*
 * Keeps the current application, tour and stop in one lazily created instance and answers lookups
 * by walking the documents' lists in order. A null argument or a null list at any level gives
 * null, false or an empty list rather than an exception, except in getAssets and the usage-list
 * getAsset, which read their arguments directly. Assets are found in two steps: a reference with
 * the wanted usage gives an id, and the id is then matched in the asset list. Property values are
 * strings; the boolean, integer and colour readers all start from findProperty.
 */
package com.aldenor.orpheodroidcontroller.managers.tourml;

import android.content.Context;
import android.graphics.Color;

import com.aldenor.orpheodroidcontroller.Image;
import com.aldenor.orpheodroidmodel.tourml.Asset;
import com.aldenor.orpheodroidmodel.tourml.AssetRef;
import com.aldenor.orpheodroidmodel.tourml.Connection;
import com.aldenor.orpheodroidmodel.tourml.Property;
import com.aldenor.orpheodroidmodel.tourml.PropertySet;
import com.aldenor.orpheodroidmodel.tourml.Source;
import com.aldenor.orpheodroidmodel.tourml.Stop;
import com.aldenor.orpheodroidmodel.tourml.Tour;
import com.aldenor.orpheodroidmodel.tourml.extended.Application;
import com.aldenor.orpheodroidmodel.tourml.extended.Block;
import com.aldenor.orpheodroidmodel.tourml.extended.TourRef;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Holds the current application, tour and stop, and reads the TourML documents: properties,
 * lookups by id, keycode and asset usage, next stops.
 * A property is looked up by its exact name in the object's PropertySet (a tour's is in its
 * TourMetadata); the first one wins.
 */
public class TourMLManager {

    /**
     * Set by whatever knows the device is on site; being on site unlocks every purchase.
     */
    private static boolean onSite = false;

    /**
     * Plain references set from outside; nothing here checks that the stop belongs to the tour or
     * the tour to the application.
     */
    private Application currentApplication;
    private Tour currentTour;
    private Stop currentStop;


    /**
     * Singleton
     */
    private static final class TourMLManagerHolder {
        /**
         * The holder class is initialised on the first getInstance call, and the JVM runs that
         * initialisation once.
         */
        static final TourMLManager instance = new TourMLManager();
    }

    public static TourMLManager getInstance() {
        return TourMLManagerHolder.instance;
    }

    private TourMLManager() {
    }


    //
    // State
    //

    public static boolean isOnSite() {
        return onSite;
    }

    public static void setOnSite(boolean isOnSite) {
        onSite = isOnSite;
    }

    public Application getCurrentApplication() {
        return currentApplication;
    }

    public void setCurrentApplication(Application application) {
        currentApplication = application;
    }

    public Tour getCurrentTour() {
        return currentTour;
    }

    public void setCurrentTour(Tour tour, Context context) {
        currentTour = tour;
    }

    public Stop getCurrentStop() {
        return currentStop;
    }

    public void setCurrentStop(Stop stop) {
        currentStop = stop;
    }

    /**
     * @return true when the current tour shows its score in a tab (tour property tour_score_tab)
     */
    public boolean getCurrentTourHasScoreTab() {
        // With no current tour getProperty returns null, so this is false.
        return isProperty(currentTour, "tour_score_tab");
    }


    //
    // Lookups
    //

    public Stop getStopById(Tour tour, String id) {
        if (tour == null || id == null || tour.getStopList() == null) {
            return null;
        }
        for (Stop stop : tour.getStopList()) {
            if (id.equals(stop.getId())) {
                return stop;
            }
        }
        return null;
    }

    /**
     * @return the stop whose keycode (property keycode, else poi_keycode) is the given number
     */
    public Stop getStopByKeycode(Tour tour, int keycode) {
        if (tour == null || tour.getStopList() == null) {
            return null;
        }
        for (Stop stop : tour.getStopList()) {
            // keycode wins: poi_keycode is read only when keycode is absent or unreadable. With
            // keycode "12" and poi_keycode "7" the stop matches 12 only; with keycode "x" it
            // matches 7.
            Integer stopKeycode = getIntProperty(stop, "keycode");
            if (stopKeycode == null) {
                stopKeycode = getIntProperty(stop, "poi_keycode");
            }
            // The null check comes first because the comparison unboxes stopKeycode.
            if (stopKeycode != null && stopKeycode == keycode) {
                return stop;
            }
        }
        return null;
    }

    /**
     * @return the stops the tour's connections lead to from the given stop, by priority
     */
    public List<Stop> getNextStops(Tour tour, Stop stop) {
        List<Stop> stops = new ArrayList<>();
        if (tour == null || stop == null || tour.getConnectionList() == null) {
            return stops;
        }
        List<Connection> connections = new ArrayList<>();
        for (Connection connection : tour.getConnectionList()) {
            // A stop without an id has no next stops.
            if (stop.getId() != null && stop.getId().equals(connection.getSrcId())) {
                connections.add(connection);
            }
        }
        // Ascending priority; the sort is stable, so equal priorities keep document order.
        // Priorities 2, 1, 2 leading to B, C, D give C, B, D.
        Collections.sort(connections, Comparator.comparingInt(Connection::getPriority));
        for (Connection connection : connections) {
            // A connection to an unknown stop is skipped; a stop reached by two connections
            // appears twice.
            Stop nextStop = getStopById(tour, connection.getDestId());
            if (nextStop != null) {
                stops.add(nextStop);
            }
        }
        return stops;
    }

    public TourRef getTourRef(Application application, String id) {
        if (application == null || id == null || application.getTourRefList() == null) {
            return null;
        }
        for (TourRef tourRef : application.getTourRefList()) {
            if (id.equals(tourRef.getId())) {
                return tourRef;
            }
        }
        return null;
    }

    /**
     * @return false only when the tour reference's property tour_visible is "false"
     */
    public boolean isTourVisible(TourRef tourRef) {
        // The null default makes an absent property count as visible; the check ignores case, so
        // "FALSE" also hides.
        return !"false".equalsIgnoreCase(getProperty(tourRef, "tour_visible", null));
    }

    public boolean hasMenu(Application application) {
        // An empty block list still counts as a menu; only a null at some level makes this false.
        return application != null
                && application.getApplicationMetadata() != null
                && application.getApplicationMetadata().getMenu() != null
                && application.getApplicationMetadata().getMenu().getBlocks() != null;
    }

    /**
     * @return the tour assets that the stop references
     */
    public List<Asset> getAssets(Tour tour, Stop stop) {
        List<Asset> assets = new ArrayList<>();
        // The tour and stop must not be null here; only their lists are checked.
        if (stop.getAssetRefList() == null || tour.getAssetList() == null) {
            return assets;
        }
        // The result follows the tour's asset order, not the stop's references, and the break adds
        // each asset once even when the stop references it twice.
        for (Asset asset : tour.getAssetList()) {
            for (AssetRef assetRef : stop.getAssetRefList()) {
                if (asset.getId() != null && asset.getId().equals(assetRef.getId())) {
                    assets.add(asset);
                    break;
                }
            }
        }
        return assets;
    }

    /**
     * @return the tour asset the stop references with this usage
     */
    public Asset getAsset(Tour tour, Stop stop, String usage) {
        if (tour == null || stop == null) {
            return null;
        }
        // Only the stop's first reference with this usage is tried; see findAsset.
        return findAsset(tour.getAssetList(), stop.getAssetRefList(), usage);
    }

    /**
     * @return the asset of the first usage that the stop references
     */
    public Asset getAsset(Tour tour, Stop stop, List<String> usages) {
        // Usages are tried in the list's order, so earlier usages take precedence.
        for (String usage : usages) {
            Asset asset = getAsset(tour, stop, usage);
            if (asset != null) {
                return asset;
            }
        }
        return null;
    }

    /**
     * @return the application asset the block references with this usage
     */
    public Asset getAsset(Application application, Block block, String usage) {
        if (application == null || block == null) {
            return null;
        }
        return findAsset(application.getAssetList(), block.getAssetRefList(), usage);
    }

    /**
     * @return the first source of the stop's asset with this usage
     */
    public Source getSource(Tour tour, Stop stop, String usage) {
        Asset asset = getAsset(tour, stop, usage);
        if (asset == null || asset.getSourceList() == null || asset.getSourceList().isEmpty()) {
            return null;
        }
        return asset.getSourceList().get(0);
    }

    /**
     * @return one image per asset the stop references with the usage "image", filled from the
     * asset's first source and its properties title, description, legend, copyright and timecode
     */
    public List<Image> getImages(Tour tour, Stop stop) {
        List<Image> images = new ArrayList<>();
        if (tour == null || stop == null || stop.getAssetRefList() == null) {
            return images;
        }
        // Each reference yields its own image, so a duplicated reference gives a duplicated image.
        for (AssetRef assetRef : stop.getAssetRefList()) {
            if (!"image".equals(assetRef.getUsage())) {
                continue;
            }
            Asset asset = findAsset(tour.getAssetList(), assetRef.getId());
            if (asset == null) {
                continue;
            }
            Image image = new Image();
            image.id = asset.getId();
            image.setAsset(asset);
            // Without a source the image's uri is left unset.
            if (asset.getSourceList() != null && !asset.getSourceList().isEmpty()) {
                image.setUri(asset.getSourceList().get(0).getUri());
            }
            image.setTitle(findProperty(asset.getPropertySet(), "title"));
            image.setDescription(findProperty(asset.getPropertySet(), "description"));
            image.setLegend(findProperty(asset.getPropertySet(), "legend"));
            image.setCopyright(findProperty(asset.getPropertySet(), "copyright"));
            // parseInt also reads a value starting with "#" as a colour.
            Integer timecode = parseInt(findProperty(asset.getPropertySet(), "timecode"));
            if (timecode != null) {
                image.setTimecode(timecode);
            }
            images.add(image);
        }
        return images;
    }


    //
    // Properties
    //

    public String getProperty(Stop stop, String key) {
        return stop == null ? null : findProperty(stop.getPropertySet(), key);
    }

    /**
     * @return the value of the first key the stop has
     */
    public String getProperty(Stop stop, List<String> keys) {
        for (String key : keys) {
            String value = getProperty(stop, key);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    public String getProperty(Tour tour, String key) {
        if (tour == null || tour.getTourMetaData() == null) {
            return null;
        }
        // A tour keeps its properties in its metadata, not on the tour itself.
        return findProperty(tour.getTourMetaData().getPropertySet(), key);
    }

    public String getProperty(Block block, String key) {
        return block == null ? null : findProperty(block.getPropertySet(), key);
    }

    public String getProperty(TourRef tourRef, String key, String defaultValue) {
        String value = tourRef == null ? null : findProperty(tourRef.getPropertySet(), key);
        return value != null ? value : defaultValue;
    }

    /**
     * @return every value of the key, in order; empty when there is none
     */
    public List<String> getProperties(Block block, String key) {
        List<String> values = new ArrayList<>();
        if (block == null || block.getPropertySet() == null || block.getPropertySet().getList() == null) {
            return values;
        }
        for (Property property : block.getPropertySet().getList()) {
            // Unlike findProperty this skips null values and collects every match.
            if (key.equals(property.getName()) && property.getProperty() != null) {
                values.add(property.getProperty());
            }
        }
        return values;
    }

    public boolean isProperty(Stop stop, String key) {
        return "true".equalsIgnoreCase(getProperty(stop, key));
    }

    public boolean isProperty(Tour tour, String key) {
        return "true".equalsIgnoreCase(getProperty(tour, key));
    }

    public boolean isProperty(TourRef tourRef, String key) {
        return "true".equalsIgnoreCase(getProperty(tourRef, key, null));
    }

    public Integer getIntProperty(Stop stop, String key) {
        return parseInt(getProperty(stop, key));
    }

    public Integer getIntProperty(TourRef tourRef, String key) {
        return parseInt(getProperty(tourRef, key, null));
    }

    public Integer getIntProperty(Block block, String key) {
        return parseInt(getProperty(block, key));
    }

    public Integer getColorProperty(Stop stop, String key) {
        return parseColor(getProperty(stop, key));
    }

    public Integer getColorProperty(Tour tour, String key) {
        return parseColor(getProperty(tour, key));
    }


    //
    // Implementation
    //

    /**
     * @return the value of the first property of that name, or null
     */
    public static String findProperty(PropertySet propertySet, String key) {
        if (propertySet == null || propertySet.getList() == null) {
            return null;
        }
        for (Property property : propertySet.getList()) {
            if (key.equals(property.getName())) {
                // The first property with that name decides even when its value is null; a later
                // property of the same name is never reached.
                return property.getProperty();
            }
        }
        return null;
    }

    private static Asset findAsset(List<Asset> assets, List<AssetRef> assetRefs, String usage) {
        if (assetRefs == null) {
            return null;
        }
        for (AssetRef assetRef : assetRefs) {
            // Only the first reference with that usage is tried: if its id matches no asset the
            // result is null, even when a later reference with the same usage would match.
            if (usage.equals(assetRef.getUsage())) {
                return findAsset(assets, assetRef.getId());
            }
        }
        return null;
    }

    private static Asset findAsset(List<Asset> assets, String id) {
        if (assets == null || id == null) {
            return null;
        }
        for (Asset asset : assets) {
            if (id.equals(asset.getId())) {
                return asset;
            }
        }
        return null;
    }

    /**
     * @return a decimal number, or a "#RRGGBB"/"#AARRGGBB" colour (block colours are read as
     * integers); null when absent or unreadable
     */
    public static Integer parseInt(String value) {
        if (value == null) {
            return null;
        }
        // Trimming first makes " #FF0000" a colour: parseColor gives 0xFFFF0000, which as an int
        // is -65536.
        if (value.trim().startsWith("#")) {
            return parseColor(value);
        }
        try {
            // Decimal only: "0x10", "12.5" and values beyond int range throw and give null.
            return Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Integer parseColor(String value) {
        if (value == null) {
            return null;
        }
        try {
            // Android's parseColor also accepts colour names such as "red", which the colour
            // readers therefore accept but parseInt does not; bad hex digits raise
            // NumberFormatException, a subclass of IllegalArgumentException, so they are caught
            // here too.
            return Color.parseColor(value.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
