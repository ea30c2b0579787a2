package com.aldenor.orpheodroidui.languages;

import java.util.Locale;

/**
 * A content language of the application: an ISO 639-1 code such as "en".
 */
public class Language {

    private final String lang;

    public Language(String lang) {
        this.lang = lang;
    }

    public String getLang() {
        return lang;
    }

    /**
     * @return the language's name in that language, e.g. "Français"
     */
    public String getDisplayName() {
        Locale locale = new Locale(lang);
        String name = locale.getDisplayLanguage(locale);
        // The first letter is upper-cased in the language's own locale, "français" becoming
        // "Français"; an empty name falls back to the code.
        return name.isEmpty() ? lang : name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }
}
