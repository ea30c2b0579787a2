/*
 * Checks TranslationManager's lookup order on the sample application. A key the document
 * translates for the requested language comes from the document; otherwise the app's string
 * resources are used; a key found in neither gives null or the caller's default.
 */
package com.aldenor.orpheodroidcontroller.managers.translation;

import android.content.Context;

import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager;
import com.aldenor.orpheodroidmodel.tourml.extended.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.simpleframework.xml.core.Persister;

import java.io.File;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * TranslationManager: the sample application's translations, then the string resources.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslationManagerTest {

    @Test
    public void translatesFromTheDocumentThenTheResources() throws Exception {
        Application application = new Persister().read(Application.class, new File("stubs/server/content/applications/sample-app.xml"), false);
        TourMLManager.getInstance().setCurrentApplication(application);
        Context context = RuntimeEnvironment.getApplication();
        TranslationManager translations = TranslationManager.getInstance();
        // The default locale is set to English so getTranslationForDefaultLocale asks for en; the
        // setting is process-wide and stays after the test.
        Locale.setDefault(Locale.ENGLISH);

        assertEquals("My favourites", translations.getTranslationForDefaultLocale(context, "title_favorites"));
        assertEquals("Mes favoris", translations.getTranslation(context, "fr", "title_favorites"));
        // The document has no French entry for this key, so the resource text comes back, which is
        // English here.
        assertEquals("The tour could not be downloaded.", translations.getTranslation(context, "fr", "tour_fail_download"));
        assertNull(translations.getTranslationForDefaultLocale(context, "no_such_key"));
        assertEquals("Close", translations.getTranslation(context, "en", "no_such_key", "Close"));
        // A null Context gives null instead of throwing, even for a key that the resources hold.
        assertNull(translations.getTranslation(null, "en", "tour_fail_download"));
    }
}
