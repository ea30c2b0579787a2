package com.aldenor.orpheodroidui

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue

import androidx.appcompat.widget.AppCompatTextView

import com.aldenor.orpheodroidutils.ui.FontUtils

/**
 * Text view with the app's fonts and [FontSize] sizes. In debug-font mode
 * ([BrateriaApplication.isDebugFontEnabled]) it shows the size applied instead of its text, unless
 * debug is disabled for it.
 */
open class BrateriaTextView : AppCompatTextView {

    /**
     * The FontSize last applied through setTextSize(FontSize); null whenever the current text size
     * no longer matches it.
     */
    private var fontSize: FontSize? = null

    private var disableDebug = false

    constructor(context: Context) : super(context) {
        // Skipped in the layout editor preview, so it renders without FontUtils.
        if (!isInEditMode) {
            applyDefaultFont()
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (!isInEditMode) {
            applyDefaultFont()
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        if (!isInEditMode) {
            applyDefaultFont()
        }
    }

    override fun setTextSize(size: Float) {
        super.setTextSize(size)
        // textSize is in pixels after conversion, so the stored FontSize survives only if the new
        // size equals its pixel size; any other size forgets it.
        if (fontSize?.size != textSize) {
            fontSize = null
        }
    }

    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size)
        // Same rule for the unit form, which setTextSize(FontSize) calls with pixels.
        if (fontSize?.size != textSize) {
            fontSize = null
        }
    }

    fun setTextSize(fontSize: FontSize) {
        // Set before the pixel call below, so that call finds a matching size and keeps it.
        this.fontSize = fontSize
        setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize.size)
        if (BrateriaApplication.isDebugFontEnabled && !disableDebug) {
            // The sample lasts only until text is set again; callers that set text after the size
            // show their own text.
            text = fontSize.toString()
        }
    }

    fun setDisableDebug(disableDebug: Boolean) {
        this.disableDebug = disableDebug
    }

    /**
     * A bold typeface gets the bold default font, any other the regular one; the current typeface
     * stays when FontUtils has none.
     */
    private fun applyDefaultFont() {
        val current = typeface
        // Runs after the super constructor, so an XML textStyle is already applied; style must be
        // exactly BOLD, so BOLD_ITALIC gets the regular font.
        val font = if (current != null && current.style == Typeface.BOLD) FontUtils.getBoldTypeface(context) else FontUtils.getTypeface(context)
        if (font != null) {
            // font.style keeps the new font's own style, not the view's previous one.
            setTypeface(font, font.style)
        }
    }
}
