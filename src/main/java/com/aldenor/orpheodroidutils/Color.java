package com.aldenor.orpheodroidutils;

/**
 * Colour helpers.
 */
public class Color {

    /**
     * @return black on a light background, white on a dark one
     */
    public static int getTextColorForBackground(int bgColor) {
        // Perceived-brightness weights. For example, pure red (255,0,0) gives 0.299, so the text
        // is white.
        double luminance = (0.299 * android.graphics.Color.red(bgColor) + 0.587 * android.graphics.Color.green(bgColor)
                + 0.114 * android.graphics.Color.blue(bgColor)) / 255;
        return luminance > 0.5 ? android.graphics.Color.BLACK : android.graphics.Color.WHITE;
    }

    /**
     * @return the colour with its alpha set to opaque
     */
    public static int makeOpaque(int color) {
        // Sets only the top byte. For example, 0x80123456 becomes 0xFF123456.
        return color | 0xFF000000;
    }
}
