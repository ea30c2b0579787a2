package com.aldenor.orpheodroidmodel.tourml;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * A named value: {@code <tourml:Property tourml:name="key" xml:lang="en">value</tourml:Property>}.
 * The language is optional; it is set on the application's translations.
 */
@Root(name = "Property", strict = false)
public class Property {

    /**
     * The key, for example a theme_* key, ga_title or a translation key.
     */
    @Attribute(name = "name", required = false)
    private String name;

    /**
     * Null on ordinary properties. Translations carry it.
     */
    @Attribute(name = "lang", required = false)
    private String lang;

    @Text(required = false)
    private String property;

    public String getName() {
        return name;
    }

    public String getLang() {
        return lang;
    }

    /**
     * @return the text value of the property
     */
    public String getProperty() {
        return property;
    }
}
