/*
 * Template for list-like stops. Subclasses supply the layout manager, the item spacing and the
 * adapter, and onViewCreated wires them to the recycler from the binding. It fills the adapter
 * once from the tour and routes row taps to openStop.
 */
package com.aldenor.orpheodroidui.stop.list.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager
import com.aldenor.orpheodroidmodel.tourml.Stop
import com.aldenor.orpheodroidui.databinding.StopListBinding
import com.aldenor.orpheodroidui.menu.IMenuActivity
import com.aldenor.orpheodroidui.stop.StopFragment
import com.aldenor.orpheodroidui.stop.StopLauncher
import com.aldenor.orpheodroidui.stop.list.ListAdapter
import com.aldenor.orpheodroidui.stop.list.ListThumbnailFormat

/**
 * A stop that lists the stops it connects to (layout stop_list); the rows' thumbnails are as the
 * stop's property list_thumbnail_format (a [ListThumbnailFormat] name) says. A tap opens the stop of the row, or the one its list_item_poi_ref
 * names: through the menu when the list is one of its tabs.
 */
abstract class BaseStopListFragment : StopFragment() {

    /**
     * Set in onCreateView; calling refresh before that throws, because the property is not yet
     * initialised.
     */
    lateinit var listView: RecyclerView

    abstract fun buildMarginItemDecoration(): RecyclerView.ItemDecoration

    abstract fun buildLayoutManager(): RecyclerView.LayoutManager

    abstract fun buildAdapter(): ListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = StopListBinding.inflate(inflater, container, false)
        listView = binding.listListview
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = buildAdapter()
        adapter.tour = mTour
        // The rows are the stops that follow this one in the tour.
        adapter.stops = TourMLManager.getInstance().getNextStops(mTour, mStop)
        TourMLManager.getInstance().getProperty(mStop, "list_thumbnail_format")?.let {
            // valueOf needs an exact constant name, for example LeftAlign; any other text throws
            // IllegalArgumentException. Without the property the adapter keeps its default.
            adapter.thumbnailFormat = ListThumbnailFormat.valueOf(it)
        }
        adapter.onStopClicked = this::openStop
        listView.layoutManager = buildLayoutManager()
        listView.addItemDecoration(buildMarginItemDecoration())
        listView.adapter = adapter
    }

    private fun openStop(stop: Stop) {
        val target = TourMLManager.getInstance().getProperty(stop, "list_item_poi_ref")
            ?.let { TourMLManager.getInstance().getStopById(mTour, it) } ?: stop
        val menu = activity as? IMenuActivity
        if (menu != null) {
            // Throws if the fragment has no tour.
            menu.openStop(mTour!!, target, false, false)
        } else {
            StopLauncher.openStop(requireActivity(), target)
        }
    }

    override fun resume() {
    }

    override fun pause() {
    }

    override fun clear() {
    }

    override fun refresh() {
        // Only redraws the current rows; the stop list is not read again.
        listView.adapter?.notifyDataSetChanged()
    }

    override fun preferredScreenOrientation(): Int = ActivityInfo.SCREEN_ORIENTATION_FULL_USER
}
