package com.aldenor.orpheodroidui.stop.quizz.code;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.aldenor.orpheodroidcontroller.managers.theme.ThemeManager;

/**
 * Helpers that apply optional colors. A null color leaves the view as it is.
 */
public class ColorUtils {

    /**
     * Override a view background tint list with a color, if the color is set.
     *
     * @param view  the view
     * @param color the color
     */
    public static void setBackgroundColor(View view, Integer color) {
        // Tints the existing background rather than replacing it, so its shape is kept.
        if (color != null)
            ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color));
    }

    /**
     * Set a text view text color with an optional color.
     * Simple wrapper around TextView.setTextColor to avoid
     * boilerplating null checks or optionals in callers.
     */
    public static void setTextColor(TextView view, Integer color) {
        if (color != null)
            view.setTextColor(color);
    }

    /**
     * Embed HTML content with a style directive to render its text in the theme text color.
     *
     * @param html the HTML content to embed.
     * @return the wrapped content, with a style tag, that can then be used rather than the input,
     * to ensure the text color will match the theme.
     */
    public static String colorizeHtml(String html) {
        ThemeManager manager = ThemeManager.getInstance();
        // Masking drops the alpha byte so the format always gives six hex digits. For example,
        // 0xFF112233 becomes "#112233".
        int rgb = manager.getColor("theme_default_html_txt_color", Color.WHITE) & 0x00ffffff;
        return "<style> body { color: " + String.format("#%06X", rgb) + " } </style>" + html;
    }
}
