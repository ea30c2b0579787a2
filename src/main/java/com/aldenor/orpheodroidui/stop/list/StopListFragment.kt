/*
 * A vertical stop list that stretches to full height when the stop asks for top alignment. It
 * fills the base fragment's build hooks with a linear layout manager, a spacing decoration sized
 * from the theme, and an adapter bound to the shared data persistence.
 */
package com.aldenor.orpheodroidui.stop.list

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.aldenor.orpheodroidcontroller.managers.theme.ThemeManager
import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager
import com.aldenor.orpheodroidui.R
import com.aldenor.orpheodroidui.stop.list.base.BaseStopListFragment
import com.aldenor.orpheodroidutils.ImageFactory

open class StopListFragment : BaseStopListFragment() {




    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The stop property defaults to "center" when absent. Only "top", in any letter case,
        // changes the layout; any other value keeps the height set by the layout file.
        val listVerticalCentering = TourMLManager.getInstance().getProperty(mStop, "list_vertical_centering") ?: "center"
        if (listVerticalCentering.equals("top", ignoreCase = true)) {
            // The list is stretched to the parent's height, so its items start at the top instead
            // of being centred in a shorter list.
            listView.layoutParams.height = RecyclerView.LayoutParams.MATCH_PARENT
            listView.requestLayout()
        }
    }

    override fun buildMarginItemDecoration(): RecyclerView.ItemDecoration {
        val margin: Int? = ThemeManager.getInstance().getProperty("theme_list_item_spacing")
        // The theme spacing is read as dp, converted to pixels and truncated to an Int. When the
        // theme defines no spacing, the divider height dimension resource is used as pixels
        // directly.
        val spaceHeight = margin?.let { ImageFactory.convertDpToPixel(context, it) }?.toInt() ?: resources.getDimensionPixelSize(R.dimen.list_item_divider_height)
        return ListItemMarginDecoration(spaceHeight)
    }

    /**
     * Builds a vertical layout manager for the list.
     */
    override fun buildLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    override fun buildAdapter(): ListAdapter {
        // The adapter receives the context and the data persistence held by the base fragment.
        return ListAdapter(context, dataPersistence)
    }
}
