package com.aldenor.orpheodroidutils.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

/**
 * The app's fonts, read once from assets/fonts/.
 */
public class FontUtils {

    private static final String FONT_NAME = "regular.ttf";
    private static final String BOLD_FONT_NAME = "bold.ttf";

    /**
     * Cached in static fields for the whole process.
     */
    private static Typeface typeface;
    private static Typeface boldTypeface;

    /**
     * @return the regular font, or null when the app has none
     */
    public static Typeface getTypeface(Context context) {
        // A missing font stays null and is looked up again on each call.
        if (typeface == null) {
            typeface = load(context, FONT_NAME);
        }
        return typeface;
    }

    /**
     * @return the bold font, or null when the app has none
     */
    public static Typeface getBoldTypeface(Context context) {
        if (boldTypeface == null) {
            boldTypeface = load(context, BOLD_FONT_NAME);
        }
        return boldTypeface;
    }

    /**
     * @return the file name of the bold font under assets/fonts/
     */
    public static String getBoldFontName(Context context) {
        return BOLD_FONT_NAME;
    }

    private static Typeface load(Context context, String name) {
        try {
            // createFromAsset throws when the file is missing, and that gives null.
            return Typeface.createFromAsset(context.getAssets(), "fonts/" + name);
        } catch (Exception e) {
            Log.w("FontUtils", "No font 'fonts/" + name + "' in assets");
            return null;
        }
    }
}
