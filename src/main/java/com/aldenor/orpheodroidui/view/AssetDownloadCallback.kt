/*
 * Picasso callback that, on success or failure alike, hides the item's progress bar and refreshes
 * the zoom attacher stored in the image view's tag.
 */
package com.aldenor.orpheodroidui.view

import android.view.View
import com.github.chrisbanes.photoview.PhotoViewAttacher
import com.squareup.picasso.Callback

class AssetDownloadCallback(private val viewHolder: AssetImageAdapter.ViewHolder) : Callback {

    override fun onSuccess() {
        this.onFinishLoading()
    }

    override fun onError(e: Exception?) {
        this.onFinishLoading()
    }

    private fun onFinishLoading() {
        this.viewHolder.progressBar.visibility = View.GONE

        // Skips the update when the tag holds no attacher.
        val attacher = this.viewHolder.imageView.tag as? PhotoViewAttacher
        attacher?.update()
    }
}
