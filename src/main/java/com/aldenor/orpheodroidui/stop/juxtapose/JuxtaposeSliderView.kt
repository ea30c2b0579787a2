package com.aldenor.orpheodroidui.stop.juxtapose

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The slider handle of the before/after (juxtapose) stop layout, laid over its two images.
 */
class JuxtaposeSliderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs)
