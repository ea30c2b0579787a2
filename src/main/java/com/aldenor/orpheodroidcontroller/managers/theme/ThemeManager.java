package com.aldenor.orpheodroidcontroller.managers.theme;

import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager;
import com.aldenor.orpheodroidmodel.tourml.Asset;
import com.aldenor.orpheodroidmodel.tourml.AssetRef;
import com.aldenor.orpheodroidmodel.tourml.extended.Application;

/**
 * Reads the theme_* values: properties of the current application document. A theme asset is the
 * application asset referenced with the theme key as its usage.
 */
public class ThemeManager {

    /**
     * Singleton
     */
    private static final class ThemeManagerHolder {
        static final ThemeManager instance = new ThemeManager();
    }

    public static ThemeManager getInstance() {
        return ThemeManagerHolder.instance;
    }

    private ThemeManager() {
    }

    //
    // Public API
    //

    /**
     * @return the value as text, or null when the key is absent
     */
    public String getPropertyString(String key) {
        Application application = TourMLManager.getInstance().getCurrentApplication();
        // Null when no application is current or the key is absent.
        return application == null ? null : TourMLManager.findProperty(application.getPropertySet(), key);
    }

    /**
     * @return a "#RRGGBB"/"#AARRGGBB" colour or a decimal number; null when absent or unreadable
     */
    public Integer getProperty(String key) {
        // This goes through TourMLManager.parseInt, so "#FF0000" gives a colour int and "12" gives
        // 12.
        return TourMLManager.parseInt(getPropertyString(key));
    }

    public int getColor(String key, int defaultColor) {
        Integer color = getProperty(key);
        return color != null ? color : defaultColor;
    }

    public boolean isProperty(String key) {
        // The match is case-insensitive; an absent key or no current application reads as false.
        return "true".equalsIgnoreCase(getPropertyString(key));
    }

    /**
     * @return the uri of the first source of the application asset referenced with the key as
     * usage, or null
     */
    public String getAssetUri(String key) {
        Application application = TourMLManager.getInstance().getCurrentApplication();
        // Any missing list gives null instead of failing.
        if (application == null || application.getAssetRefList() == null || application.getAssetList() == null) {
            return null;
        }
        for (AssetRef assetRef : application.getAssetRefList()) {
            // Scanning continues past a reference whose asset has no source, so a later reference
            // with the same usage can still match.
            if (!key.equals(assetRef.getUsage())) {
                continue;
            }
            for (Asset asset : application.getAssetList()) {
                if (asset.getId() != null && asset.getId().equals(assetRef.getId())
                        && asset.getSourceList() != null && !asset.getSourceList().isEmpty()) {
                    return asset.getSourceList().get(0).getUri();
                }
            }
        }
        return null;
    }
}
