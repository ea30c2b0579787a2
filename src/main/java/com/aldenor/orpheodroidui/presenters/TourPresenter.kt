package com.aldenor.orpheodroidui.presenters

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.aldenor.orpheodroidcontroller.download.bg.DownloadAssetHandler
import com.aldenor.orpheodroidcontroller.download.bg.DownloadManager
import com.aldenor.orpheodroidcontroller.download.tourml.TourMLApiHandler
import com.aldenor.orpheodroidcontroller.download.tourml.TourMLDownloader
import com.aldenor.orpheodroidcontroller.managers.server.ServerManager
import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager
import com.aldenor.orpheodroidcontroller.persistence.files.DataFilesPersistence
import com.aldenor.orpheodroidmodel.tourml.Tour
import com.aldenor.orpheodroidmodel.tourml.extended.Server
import com.aldenor.orpheodroidmodel.tourml.extended.TourRef
import com.aldenor.orpheodroidui.menu.MenuActivity
import com.aldenor.orpheodroidui.stop.StopLauncher

/**
 * Downloads and starts tours.
 */
class TourPresenter {

    /**
     * Hears a tour download. Callbacks may come on any thread.
     */
    interface ITourHandler {
        fun onDownloadTour(tour: Tour?)
        fun onDownloadProgress(progress: Int)
        fun onDownloadFailed(message: String?)
    }

    /**
     * An [ITourHandler] that ignores the progress.
     */
    abstract class TourHandler : ITourHandler {
        override fun onDownloadProgress(progress: Int) {
        }
    }

    /**
     * Downloads the tour document, stores it, then downloads its assets; the handler hears the
     * progress (0..100), then the tour, or the failure.
     *
     * @param server the server to download from; null for the checked one
     */
    fun fullDownloadTour(context: Context, server: Server?, tourRef: TourRef, handler: ITourHandler) {
        val dataPersistence = DataFilesPersistence(context)
        TourMLDownloader(context).getTour(tourUrl(dataPersistence, server, tourRef), object : TourMLApiHandler() {
            override fun onGetTour(tour: Tour?) {
                if (tour == null) {
                    handler.onDownloadFailed(null)
                    return
                }
                dataPersistence.saveTour(tour, null)
                DownloadManager.getInstance().downloadTourAssets(context, tour, dataPersistence, object : DownloadAssetHandler() {
                    override fun onDownloadingAllAssets(totalProgress: Int, totalDownloadedBytes: Long, totalSizeToDownloadInBytes: Double) {
                        handler.onDownloadProgress(totalProgress)
                    }

                    override fun onDownloadedAllAssets() {
                        handler.onDownloadTour(tour)
                    }

                    override fun onFailureDownloadTask(downloadTaskId: String?, throwable: Throwable?) {
                        handler.onDownloadFailed(throwable?.message)
                    }
                })
            }

            override fun onFailure(exception: Exception?) {
                handler.onDownloadFailed(exception?.message)
            }
        })
    }

    /**
     * Makes the tour current and opens its first stop: as the tour's menu when the stop connects
     * to others (the menu's tabs), else as a stop screen.
     */
    fun startTourDirectly(activity: Activity, tour: Tour, isIntro: Boolean) {
        TourMLManager.getInstance().setCurrentTour(tour, activity)
        val firstStop = tour.stopList?.firstOrNull() ?: return
        if (TourMLManager.getInstance().getNextStops(tour, firstStop).isEmpty()) {
            StopLauncher.openStop(activity, firstStop, tour, isIntro)
        } else {
            activity.startActivity(Intent(activity, MenuActivity::class.java))
        }
    }

    /**
     * The tour uri, on the given (else the checked) server when it starts with one of the
     * application's servers; the tour id when it has no uri.
     */
    private fun tourUrl(dataPersistence: DataFilesPersistence, server: Server?, tourRef: TourRef): String {
        val uri = tourRef.uri ?: return tourRef.id
        val serverUri = (server ?: ServerManager.getInstance().checkedServer)?.uri ?: return uri
        val applicationServerUri = dataPersistence.serverURIs.firstOrNull { uri.startsWith(it) } ?: return uri
        return serverUri + uri.substring(applicationServerUri.length)
    }
}
