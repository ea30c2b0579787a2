/*
 * Builds colour state lists for views that darken when touched.
 */
package com.aldenor.orpheodroidutils;

import android.content.res.ColorStateList;
import android.graphics.Color;

/**
 * Resource helpers.
 */
public class ResourceUtils {

    /**
     * @return the colour, darker when pressed or selected
     */
    public static ColorStateList getSelectableColorStateList(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Lowers the brightness by a fifth, so a value of 1.0 becomes 0.8; hue, saturation and
        // alpha stay as they were.
        hsv[2] *= 0.8f;
        int darker = Color.HSVToColor(Color.alpha(color), hsv);
        // The first state set that matches is used, so the empty set, which matches any state,
        // comes last.
        return new ColorStateList(
                new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_selected}, {}},
                new int[]{darker, darker, color});
    }
}
