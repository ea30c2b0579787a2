package com.aldenor.orpheodroidui.stop.list.grid

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * A grid whose items are sized to fill the recycler, so it does not scroll.
 */
class CustomGridLayoutManager(context: Context?, spanCount: Int) : GridLayoutManager(context, spanCount) {
    /**
     * Only vertical scrolling is turned off.
     */
    override fun canScrollVertically() = false
}
