/*
 * Loads images for tour assets from locally stored files. The asset variants ask DownloadManager
 * for the asset, then pass the URI of its first source to the URI variants. Those look up the
 * stored source through IDataPersistence for its file path, and then either decode a Bitmap for a
 * BitmapHandler or let Picasso load the file into an ImageView. If any step yields null, the chain
 * stops and no callback fires.
 */
package com.aldenor.orpheodroidui.presenters

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.widget.ImageView
import com.aldenor.orpheodroidcontroller.download.bg.DownloadAssetHandler
import com.aldenor.orpheodroidcontroller.download.bg.DownloadAsset
import com.aldenor.orpheodroidcontroller.download.bg.DownloadManager
import com.aldenor.orpheodroidcontroller.persistence.IDataPersistence
import com.aldenor.orpheodroidcontroller.persistence.PersistenceHandler
import com.aldenor.orpheodroidmodel.SourceDB
import com.aldenor.orpheodroidmodel.tourml.Asset
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import java.io.File

object AssetPresenter {

    /**
     * loadBitmap invokes this on the main looper, so implementations may touch views directly.
     */
    interface BitmapHandler {
        fun onBitmapLoaded(bitmap: Bitmap)
    }

    fun loadBitmap(dataPersistence: IDataPersistence, context: Context, asset: Asset, handler: BitmapHandler) {
        DownloadManager.getInstance().downloadAsset(context, asset, dataPersistence, object : DownloadAssetHandler() {
            override fun onDownloadedAsset(downloadAsset: DownloadAsset?) {
                // Only the first source is used; a missing download result or an empty source list
                // ends the load silently.
                val uri = downloadAsset?.asset?.sourceList?.firstOrNull()?.uri ?: return
                loadBitmap(dataPersistence, context, uri, handler)
            }
        })
    }

    fun loadBitmap(dataPersistence: IDataPersistence, context: Context, sourceUri: String, handler: BitmapHandler) {
        dataPersistence.getSourceByUri(sourceUri, object : PersistenceHandler() {
            override fun onSuccessLoadSource(source: SourceDB?) {
                val filePath = source?.filePath ?: return
                // decodeFile returns null for a missing or undecodable file, which also ends the
                // load without notifying the handler.
                val bitmap = BitmapFactory.decodeFile(filePath) ?: return
                // Deliver the bitmap on the main thread
                Handler(context.mainLooper).post {
                    handler.onBitmapLoaded(bitmap)
                }
            }
        })
    }


    @JvmOverloads
    fun loadBitmapInto(dataPersistence: IDataPersistence, sourceUri: String, imageView: ImageView, callback: Callback? = null) {

        dataPersistence.getSourceByUri(sourceUri, object : PersistenceHandler() {
            override fun onSuccessLoadSource(source: SourceDB?) {
                if (source == null) return
                // Picasso's into must run on the main thread, so the request is posted to the
                // view's message queue.
                imageView.post {
                    Picasso.get().load(File(source.filePath)).into(imageView, callback)
                }
            }
        })
    }

    @JvmOverloads
    fun loadBitmapInto(context: Context, dataPersistence: IDataPersistence, asset: Asset, imageView: ImageView, callback: Callback? = null) {
        DownloadManager.getInstance().downloadAsset(context, asset, dataPersistence, object : DownloadAssetHandler() {
            override fun onDownloadedAsset(downloadAsset: DownloadAsset?) {
                val uri = downloadAsset?.asset?.sourceList?.firstOrNull()?.uri ?: return
                loadBitmapInto(dataPersistence, uri, imageView, callback)
            }
        })
    }

}
