package com.aldenor.orpheodroidcontroller.managers.translation;

import android.content.Context;

import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager;
import com.aldenor.orpheodroidmodel.tourml.Property;
import com.aldenor.orpheodroidmodel.tourml.extended.Application;

import java.util.Locale;

/**
 * Texts by (language, key): first the current application document's translations for that
 * language, then the string resource of that name. Null when neither has the key; with a null
 * context only the document is read.
 */
public class TranslationManager {

    /**
     * Singleton
     */
    private static final class TranslationManagerHolder {
        static final TranslationManager instance = new TranslationManager();
    }

    public static TranslationManager getInstance() {
        return TranslationManagerHolder.instance;
    }

    private TranslationManager() {
    }


    //
    // Public API
    //

    /**
     * @return the text in the language of the default locale
     */
    public String getTranslationForDefaultLocale(Context context, String key) {
        // This uses the default locale's language code, e.g. "fr", which is matched
        // case-insensitively against the document.
        return getTranslation(context, Locale.getDefault().getLanguage(), key);
    }

    public String getTranslation(Context context, String lang, String key, String defaultValue) {
        String translation = getTranslation(context, lang, key);
        // The default is used only when neither the document nor the resources have the key.
        return translation != null ? translation : defaultValue;
    }

    public String getTranslation(Context context, String lang, String key) {
        Application application = TourMLManager.getInstance().getCurrentApplication();
        if (application != null && application.getTranslationList() != null) {
            for (Property property : application.getTranslationList()) {
                // The first matching translation wins. A null lang never matches the document, but
                // the resources are still tried.
                if (key.equals(property.getName()) && lang != null && lang.equalsIgnoreCase(property.getLang())) {
                    return property.getProperty();
                }
            }
        }
        if (context == null) {
            return null;
        }
        // The resource is looked up by name in this package and follows the context's
        // configuration, not lang. getIdentifier returns 0 when there is none.
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return id != 0 ? context.getString(id) : null;
    }
}
