/*
 * Adapts a list of zoom points to recycler rows. Each row loads the point's thumbnail file from
 * under the zip folder with Picasso, and a tap on a row hands its point to an optional listener.
 * setPoints replaces the list and redraws every row, and until it is called the adapter reports no
 * items.
 */
package com.aldenor.orpheodroidui.stop.zoom

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.aldenor.orpheodroidui.databinding.StopZoomPointItemBinding
import com.squareup.picasso.Picasso
import java.io.File

/**
 * The thumbnails of a zoom stop's points (files of the zip folder); a tap hands the point to the
 * click listener.
 */
class ZoomPointAdapter(private val zipFolderPath: String) : RecyclerView.Adapter<ZoomPointAdapter.ViewHolder>() {

    class ViewHolder(val binding: StopZoomPointItemBinding) : RecyclerView.ViewHolder(binding.root)

    var zoomPoints: List<ZoomPoint>? = null
        private set

    private var onItemClickListener: ((ZoomPoint) -> Unit)? = null

    fun setPoints(points: List<ZoomPoint>) {
        zoomPoints = points
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: ((ZoomPoint) -> Unit)?) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(StopZoomPointItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Binding is only reached after setPoints, since getItemCount is zero while the list is
        // null.
        val point = zoomPoints!![position]
        point.thumbnail?.let { Picasso.get().load(File(zipFolderPath, it)).into(holder.binding.stopZoomPointImage) }
        // The listener is read at tap time, so one set after binding still applies.
        holder.binding.root.setOnClickListener { onItemClickListener?.invoke(point) }
    }

    override fun getItemCount(): Int = zoomPoints?.size ?: 0
}
