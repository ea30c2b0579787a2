package com.aldenor.orpheodroidmodel.tourml;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

import java.util.List;

/**
 * {@code <tourml:Title xml:lang="en">text</tourml:Title>}, of a stop or of the tour metadata.
 */
@Root(name = "Title", strict = false)
public class Title {

    @Attribute(name = "lang", required = false)
    private String lang;

    @Text(required = false)
    private String value;

    public String getLang() {
        return lang;
    }

    public String getValue() {
        return value;
    }

    /**
     * @return the text of the first title in the given language, else of the first title, or null
     * when there is none
     */
    static String choose(List<Title> titles, String lang) {
        // Both a null list and an empty list give null.
        if (titles == null || titles.isEmpty()) {
            return null;
        }
        if (lang != null) {
            for (Title title : titles) {
                // Case is ignored: "EN" matches "en". A title without lang never matches here.
                if (lang.equalsIgnoreCase(title.lang)) {
                    return title.value;
                }
            }
        }
        // The first title in document order, whatever its language. Its value may be null.
        return titles.get(0).value;
    }
}
