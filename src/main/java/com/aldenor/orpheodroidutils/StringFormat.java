package com.aldenor.orpheodroidutils;

import android.content.Context;

import java.util.Locale;

/**
 * Text formatting helpers.
 */
public class StringFormat {

    /**
     * Wraps an HTML body in a page with the given text size (px), margin (px) and text colour, the
     * app's font (assets/fonts/regular.ttf), and the given colours when the system is in dark mode.
     */
    public static String embedHTMLString(String body, int textSizePx, int marginPx, Context context, int textColor, int darkBackground, int darkTextColor) {
        // Locale.ROOT keeps digits and the decimal point ASCII whatever the device language. A
        // null body gives an empty page body.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><style>"
                + "@font-face { font-family: app; src: url(\"file:///android_asset/fonts/regular.ttf\"); }"
                + String.format(Locale.ROOT, "body { font-family: app; font-size: %dpx; margin: %dpx; color: %s; }", textSizePx, marginPx, cssColor(textColor))
                + String.format(Locale.ROOT, "@media (prefers-color-scheme: dark) { body { background-color: %s; color: %s; } }", cssColor(darkBackground), cssColor(darkTextColor))
                + "</style></head><body>" + (body == null ? "" : body) + "</body></html>";
    }

    private static String cssColor(int color) {
        // The unsigned shift reads alpha as 0 to 255. For example, 0x80FF0000 gives
        // rgba(255,0,0,0.502).
        return String.format(Locale.ROOT, "rgba(%d,%d,%d,%.3f)", (color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF, ((color >>> 24) & 0xFF) / 255f);
    }
}
