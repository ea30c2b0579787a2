package com.aldenor.orpheodroidui.stop.list

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A gap of the given size (px) between consecutive rows; none after the last.
 */
class ListItemMarginDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Position 0 gets no gap. NO_POSITION (-1), for a view being removed, gets none either.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = space
        }
    }
}
