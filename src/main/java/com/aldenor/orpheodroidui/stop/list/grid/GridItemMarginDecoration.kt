package com.aldenor.orpheodroidui.stop.list.grid

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts margin between the columns and between the rows of a grid, and none around it.
 */
class GridItemMarginDecoration(private val margin: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The cast requires a GridLayoutManager.
        val spanCount = (parent.layoutManager as GridLayoutManager).spanCount
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        // The margin is split so every gap between columns equals the margin and the outer edges
        // get none. With margin 12 and 3 columns, the left/right offsets are 0/8, 4/4 and 8/0.
        outRect.left = column * margin / spanCount
        outRect.right = margin - (column + 1) * margin / spanCount
        // The first row gets no top offset.
        outRect.top = if (position >= spanCount) margin else 0
    }
}
