/*
 * Adapter showing one zoomable image per asset, with item ids equal to positions. Each getView
 * call wraps the row in a holder that attaches a PhotoViewAttacher with the chosen scale type. It
 * then loads the asset's bitmap through AssetPresenter, whose callback hides the spinner and
 * refreshes that attacher once loading ends.
 */
package com.aldenor.orpheodroidui.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ProgressBar

import com.github.chrisbanes.photoview.PhotoViewAttacher
import com.aldenor.orpheodroidcontroller.persistence.files.DataFilesPersistence
import com.aldenor.orpheodroidmodel.tourml.Asset
import com.aldenor.orpheodroidui.presenters.AssetPresenter
import com.aldenor.orpheodroidutils.R
import com.squareup.picasso.Picasso

class AssetImageAdapter(private var assets: List<Asset>, private var scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP) : BaseAdapter() {

    private val dataPersistence = DataFilesPersistence(null)

    class ViewHolder(parent: ViewGroup, convertView: View?, scaleType: ImageView.ScaleType) {

        // Reuses the recycled row when one is given, otherwise inflates the image layout without
        // attaching it to the parent.
        val itemView = convertView ?: this.inflateItemView(parent)
        val imageView: ImageView = itemView.findViewById(R.id.image_imageview)
        val progressBar: ProgressBar = itemView.findViewById(R.id.image_progressbar)

        init {
            val attacher = PhotoViewAttacher(this.imageView)
            attacher.scaleType = scaleType
            // Stored in the tag so AssetDownloadCallback can find and update the attacher after
            // the load.
            this.imageView.tag = attacher
        }

        private fun inflateItemView(parent: ViewGroup): View {
            return LayoutInflater.from(parent.context).inflate(R.layout.image, parent, false)
        }
    }

    override fun getCount(): Int {
        return this.assets.size
    }

    override fun getItem(position: Int): Any {
        return this.assets[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val viewHolder = AssetImageAdapter.ViewHolder(parent, convertView, this.scaleType)
        viewHolder.progressBar.visibility = View.VISIBLE
        val callback = AssetDownloadCallback(viewHolder)
        // Clears any bitmap and pending Picasso request left from a recycled row's earlier
        // position, so its old image cannot show or arrive late.
        viewHolder.imageView.setImageBitmap(null)
        Picasso.get().cancelRequest(viewHolder.imageView)
        AssetPresenter.loadBitmapInto(parent.context, this.dataPersistence, assets[position], viewHolder.imageView, callback)
        return viewHolder.itemView
    }
}
