/*
 * Binds the stops of a list into recycled rows. The owner sets tour, stops, thumbnailFormat and
 * onStopClicked. Each bind reads the row's texts and thumbnail from the tour manager and starts an
 * asynchronous image load, whose callback hides the row's spinner.
 */
package com.aldenor.orpheodroidui.stop.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager
import com.aldenor.orpheodroidcontroller.persistence.IDataPersistence
import com.aldenor.orpheodroidmodel.tourml.Stop
import com.aldenor.orpheodroidmodel.tourml.Tour
import com.aldenor.orpheodroidui.R
import com.aldenor.orpheodroidui.presenters.AssetPresenter
import com.squareup.picasso.Callback

/**
 * The rows of a list stop, one per stop: its thumbnail (asset list_item_image, else
 * poi_thumbnail), keycode, title and subtitle (property list_item_subtitle). A tap hands the stop
 * to [onStopClicked].
 */
class ListAdapter(private val context: Context?, private val dataPersistence: IDataPersistence) :
    RecyclerView.Adapter<ListAdapter.ItemViewHolder>() {

    var tour: Tour? = null
    /**
     * The row count comes from this list; after replacing it, the owner must call a notify method
     * for the view to redraw.
     */
    var stops: List<Stop> = emptyList()
    var thumbnailFormat = ListThumbnailFormat.FullWidthFixedHeight
    var onStopClicked: ((Stop) -> Unit)? = null

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val vignette: ImageView = view.findViewById(R.id.list_item_vignette)
        val progress: View = view.findViewById(R.id.list_item_progressbar)
        val keycode: TextView = view.findViewById(R.id.list_item_txt_keycode)
        val title: TextView = view.findViewById(R.id.list_item_text)
        val subtitle: TextView = view.findViewById(R.id.list_item_txt_subtitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // The format is read only when a holder is made, so changing it later affects only new
        // holders.
        val layout = if (thumbnailFormat == ListThumbnailFormat.LeftAlign) R.layout.stop_list_item_left_align else R.layout.stop_list_item_full_width
        return ItemViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun getItemCount(): Int = stops.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val stop = stops[position]
        val tourML = TourMLManager.getInstance()
        holder.title.text = stop.title
        // A missing property shows as empty text rather than leaving a recycled row's old value.
        holder.keycode.text = tourML.getProperty(stop, listOf("keycode", "poi_keycode")) ?: ""
        holder.subtitle.text = tourML.getProperty(stop, "list_item_subtitle") ?: ""
        // Holders are reused, so the previous row's image is cleared before the new one loads.
        holder.vignette.setImageDrawable(null)
        // Falls back to poi_thumbnail only when no list_item_image asset is found.
        val thumbnail = tourML.getAsset(tour, stop, "list_item_image") ?: tourML.getAsset(tour, stop, "poi_thumbnail")
        // The spinner shows only when a load is about to start; without a context no load runs.
        holder.progress.visibility = if (thumbnail == null || context == null) View.GONE else View.VISIBLE
        if (thumbnail != null && context != null) {
            AssetPresenter.loadBitmapInto(context, dataPersistence, thumbnail, holder.vignette, object : Callback {
                override fun onSuccess() {
                    holder.progress.visibility = View.GONE
                }

                override fun onError(e: Exception?) {
                    holder.progress.visibility = View.GONE
                }
            })
        }
        // The listener is read at tap time, so it can be set or changed after binding.
        holder.itemView.setOnClickListener { onStopClicked?.invoke(stop) }
    }
}
