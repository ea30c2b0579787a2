package com.aldenor.orpheodroidui.stop.audio

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

/**
 * The gallery's page transition: the page that leaves to the right stays in place, fades and
 * shrinks under the one that comes in.
 */
class GalleryPageTransformer : ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        if (position <= 0f || position >= 1f) {
            page.alpha = if (position <= -1f || position >= 1f) 0f else 1f
            page.translationX = 0f
            page.scaleX = 1f
            page.scaleY = 1f
        } else {
            val scale = 0.75f + 0.25f * (1 - abs(position))
            page.alpha = 1 - position
            page.translationX = page.width * -position
            page.scaleX = scale
            page.scaleY = scale
        }
    }
}
