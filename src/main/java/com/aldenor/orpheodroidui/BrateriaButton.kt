/*
 * Button that swaps in the shared typeface from FontUtils when it is created, taking the bold
 * variant when the typeface it starts with is bold, and that remembers which FontSize last set its
 * text size. Layout editor previews skip the font lookup. Each constructor repeats the same font
 * choice after the superclass setup has run.
 */
package com.aldenor.orpheodroidui

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue

import androidx.appcompat.widget.AppCompatButton

import com.aldenor.orpheodroidutils.ui.FontUtils

open class BrateriaButton : AppCompatButton {

    /**
     * Holds the FontSize last applied through setTextSize(FontSize). It is reset to null as soon
     * as a plain size call leaves textSize, which is in pixels, different from its size.
     */
    private var fontSize: FontSize? = null

    constructor(context: Context) : super(context) {
        if (!isInEditMode) {
            val typeface = typeface
            // Only a bold typeface picks the bold variant. A null or non-bold typeface gets the
            // regular font.
            if (typeface != null && typeface.style == Typeface.BOLD) {
                setDefaultBoldFont()
            } else {
                setDefaultFont()
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (!isInEditMode) {
            val typeface = typeface
            if (typeface != null && typeface.style == Typeface.BOLD) {
                setDefaultBoldFont()
            } else {
                setDefaultFont()
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        if (!isInEditMode) {
            val typeface = typeface
            if (typeface != null && typeface.style == Typeface.BOLD) {
                setDefaultBoldFont()
            } else {
                setDefaultFont()
            }
        }
    }

    override fun setTextSize(size: Float) {
        super.setTextSize(size)
        // The comparison is made in pixels. For example, a remembered size of 24f survives
        // setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f) but is cleared by
        // setTextSize(TypedValue.COMPLEX_UNIT_PX, 20f).
        if (fontSize?.size != textSize) {
            fontSize = null
        }
    }

    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size)
        if (fontSize?.size != textSize) {
            fontSize = null
        }
    }

    fun setTextSize(fontSize: FontSize) {
        // The field is stored first because the pixel-unit call below runs the override, which
        // compares against it. Since the unit is pixels, textSize then equals fontSize.size and
        // the value is kept.
        this.fontSize = fontSize
        setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize.size)
    }

    private fun setDefaultBoldFont() {
        val boldTypeface = FontUtils.getBoldTypeface(context)
        if (boldTypeface != null) {
            // Passing the font's own style requests no style beyond what the loaded typeface
            // already carries.
            setTypeface(boldTypeface, boldTypeface.style)
        }
    }

    private fun setDefaultFont() {
        val typeface = FontUtils.getTypeface(context)
        if (typeface != null) {
            setTypeface(typeface, typeface.style)
        }
    }

    private fun fontFromAsset(fontPath: String): Typeface? {
        var typeface: Typeface? = null
        try {
            typeface = Typeface.createFromAsset(context.assets, fontPath)
        } catch (e: Exception) {
            // Ne rien faire sur l'exception.
        }

        return typeface
    }
}
