/*
 * Sets the sample application as TourMLManager's current application. It then checks that
 * ThemeManager reads theme properties as colors, integers, booleans and asset URIs, and that keys
 * the document lacks give the caller's default or null.
 */
package com.aldenor.orpheodroidcontroller.managers.theme;

import android.graphics.Color;

import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager;
import com.aldenor.orpheodroidmodel.tourml.extended.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.simpleframework.xml.core.Persister;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * ThemeManager on the theme values of the sample application document.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeManagerTest {

    @Test
    public void readsThemeValuesOfTheCurrentApplication() throws Exception {
        Application application = new Persister().read(Application.class, new File("stubs/server/content/applications/sample-app.xml"), false);
        TourMLManager.getInstance().setCurrentApplication(application);
        ThemeManager theme = ThemeManager.getInstance();

        // Colors come back as parsed ints, so #F5F5F5 equals the value from Color.parseColor; the
        // BLACK default is not used here.
        assertEquals(Color.parseColor("#F5F5F5"), theme.getColor("theme_tour_bg_color", Color.BLACK));
        // getProperty returns the color already converted to an Integer, not the raw #F5F5F5 text
        // that TourMLModelTest reads.
        assertEquals(Integer.valueOf(Color.parseColor("#F5F5F5")), theme.getProperty("theme_tour_bg_color"));
        assertEquals(Integer.valueOf(8), theme.getProperty("theme_list_item_spacing"));
        assertTrue(theme.isProperty("theme_home_first_item_full_width"));
        // An asset key resolves through the application's asset ref with that usage to the asset's
        // source URI, which is still the address written in the document.
        assertEquals("http://localhost:8080/assets/logo.png", theme.getAssetUri("theme_actionbar_logo"));

        // For missing keys, getColor returns the given default, the other getters return null, and
        // isProperty returns false.
        assertEquals(Color.RED, theme.getColor("theme_keyboard_bg_color", Color.RED));
        assertNull(theme.getProperty("theme_gallery_transition_duration"));
        assertNull(theme.getPropertyString("settings_mapbox_account_name"));
        assertFalse(theme.isProperty("theme_player_mediacontroller_keep_visible"));
        assertNull(theme.getAssetUri("theme_keyboard_bg_image"));
    }
}
