package com.aldenor.orpheodroidui.stop.audio;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Gallery transition: the page leaving fades out while the next one slides over it.
 */
public class GalleryPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // Position 0 is the page in view and ±1 a page fully off it; at -0.25 the page leaving has
        // alpha 0.75, beyond ±1 it is hidden.
        page.setAlpha(position <= -1 || position >= 1 ? 0 : 1 - Math.abs(position));
    }
}
