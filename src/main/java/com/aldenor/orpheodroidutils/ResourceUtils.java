package com.aldenor.orpheodroidutils;

import android.content.res.ColorStateList;

import androidx.core.graphics.ColorUtils;

/**
 * Resource helpers.
 */
public class ResourceUtils {

    /**
     * @return the colour, darkened by a fifth when pressed or selected
     */
    public static ColorStateList getSelectableColorStateList(int color) {
        int darker = ColorUtils.blendARGB(color, android.graphics.Color.BLACK, 0.2f);
        return new ColorStateList(new int[][]{
                {android.R.attr.state_pressed}, {android.R.attr.state_selected}, {}
        }, new int[]{darker, darker, color});
    }
}
