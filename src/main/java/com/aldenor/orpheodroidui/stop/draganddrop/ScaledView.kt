package com.aldenor.orpheodroidui.stop.draganddrop

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * A draggable answer image, scaled to fit its cell with its aspect ratio kept.
 */
class ScaledView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    init {
        scaleType = ScaleType.FIT_CENTER
        adjustViewBounds = true
    }
}
