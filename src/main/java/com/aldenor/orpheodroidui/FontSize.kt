package com.aldenor.orpheodroidui

import android.content.res.Resources
import android.util.TypedValue

/**
 * Text sizes of the Material type scale, in sp; [size] gives them in pixels.
 */
enum class FontSize(private val sp: Float) {
    /**
     * Values are in sp; size converts with the system density and font scale: 16sp at density 2
     * and scale 1 gives 32px.
     */
    H3(48f),
    H5(24f),
    H6(20f),
    subtitle1(16f),
    body1(16f),
    body2(14f),
    button(14f);

    /**
     * The size in pixels on this device.
     */
    val size: Float
        get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().displayMetrics)

    /**
     * A sample of the size, shown in place of texts in debug-font mode.
     */
    override fun toString(): String = "$name ${sp.toInt()}sp (${size.toInt()}px)"
}
