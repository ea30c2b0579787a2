/*
 * Fills each favourites row from its FavoritesItem, reusing the recycled row view when the list
 * passes one and inflating favorites_item otherwise. The texts are set directly. The image is
 * cleared, then loaded through AssetPresenter from the app's stored data files when the item has
 * an image uri.
 */
package com.aldenor.orpheodroidui.favorites

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import com.aldenor.orpheodroidcontroller.persistence.files.DataFilesPersistence
import com.aldenor.orpheodroidui.BrateriaTextView
import com.aldenor.orpheodroidui.R
import com.aldenor.orpheodroidui.presenters.AssetPresenter

/**
 * The favourites' rows (layout favorites_item): image, title, artist and date.
 */
class FavoritesAdapter(context: Context) : ArrayAdapter<FavoritesItem>(context, R.layout.favorites_item) {

    /**
     * One persistence object serves the image lookups of every row for the adapter's whole life.
     */
    private val dataPersistence = DataFilesPersistence(context)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.favorites_item, parent, false)
        // The !! requires that no null item was ever added to the adapter.
        val item = getItem(position)!!
        view.findViewById<BrateriaTextView>(R.id.favorites_title).text = item.title
        view.findViewById<BrateriaTextView>(R.id.favorites_artiste).text = item.artiste
        view.findViewById<BrateriaTextView>(R.id.favorites_date).text = item.date
        val image = view.findViewById<ImageView>(R.id.favorites_image)
        // Cleared first because a recycled row still holds the previous item's image; without
        // this, a row whose item has no imageUri would show a stale picture.
        image.setImageDrawable(null)
        item.imageUri?.let { AssetPresenter.loadBitmapInto(dataPersistence, it, image) }
        return view
    }
}
