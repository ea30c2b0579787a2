package com.aldenor.orpheodroidui.presenters

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.aldenor.orpheodroidcontroller.ApplicationIntentFeatures
import com.aldenor.orpheodroidcontroller.download.bg.DownloadAssetHandler
import com.aldenor.orpheodroidcontroller.download.bg.DownloadManager
import com.aldenor.orpheodroidcontroller.download.tourml.TourMLApiHandler
import com.aldenor.orpheodroidcontroller.download.tourml.TourMLDownloader
import com.aldenor.orpheodroidcontroller.managers.IAPManager
import com.aldenor.orpheodroidcontroller.managers.server.ServerManager
import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager
import com.aldenor.orpheodroidcontroller.managers.translation.TranslationManager
import com.aldenor.orpheodroidcontroller.persistence.PersistenceHandler
import com.aldenor.orpheodroidcontroller.persistence.files.DataFilesPersistence
import com.aldenor.orpheodroidmodel.tourml.Asset
import com.aldenor.orpheodroidmodel.tourml.Tour
import com.aldenor.orpheodroidmodel.tourml.extended.Server
import com.aldenor.orpheodroidmodel.tourml.extended.TourRef
import com.aldenor.orpheodroidui.menu.MenuActivity
import com.aldenor.orpheodroidui.stop.StopLauncher
import com.aldenor.orpheodroidui.tours.TourActivity
import com.aldenor.orpheodroidui.tours.dialog.TourDownloadDialog
import com.aldenor.orpheodroidui.tours.qrcode.TourQRCodeActivity
import com.aldenor.orpheodroidui.utils.NumberUtils
import com.aldenor.orpheodroidui.triggering.service.TriggeringService

/**
 * Downloads and starts tours, tells their state and opens them.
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
     * What a tour offers, in the order it is checked: its QR code must be read first, it must be
     * bought first, it is downloaded, or it must be downloaded.
     */
    enum class TourState { QRCODE_LOCKED, PURCHASE_NEEDED, READY, TO_DOWNLOAD }

    /**
     * Opens a tour: its tour screen, or with startTour the tour itself, through the download
     * dialog when it is not downloaded yet, when forceDownload asks for a new download, or when
     * the context is no activity (the dialog then starts it).
     * Nothing opens for a tour id that the current application does not hold.
     */
    fun startTourActivity(context: Context?, tourId: String?, startTour: Boolean, forceDownload: Boolean) {
        // A null context opens nothing.
        context ?: return
        val tourRef = TourMLManager.getInstance().getTourRef(TourMLManager.getInstance().currentApplication, tourId) ?: return
        if (!startTour) {
            context.startActivity(Intent(context, TourActivity::class.java).putExtra(TourActivity.EXTRA_TOUR_ID, tourRef.id))
            return
        }
        val tour = getDownloadedTour(context, tourRef)
        // startTourDirectly needs an Activity, so any other context goes through the dialog even
        // when the tour is ready.
        if (tour != null && !forceDownload && context is Activity) {
            startTourDirectly(context, tour, false)
        } else {
            TourDownloadDialog.show(context, tourRef)
        }
    }

    /**
     * Gives the handler the tour to show: the stored one, else its document from the server
     * (its assets are not downloaded). Callbacks come on the main thread.
     */
    fun loadTour(context: Context, tourRef: TourRef, handler: ITourHandler) {
        // A stored tour is handed on even when some of its assets are not saved yet.
        val tour = getStoredTour(tourRef)
        if (tour != null) {
            handler.onDownloadTour(tour)
            return
        }
        // A null server means tourUrl uses the checked server.
        TourMLDownloader(context).getTour(tourUrl(DataFilesPersistence(context), null, tourRef), object : TourMLApiHandler() {
            override fun onGetTour(tour: Tour?) {
                if (tour == null) handler.onDownloadFailed(null) else handler.onDownloadTour(tour)
            }

            override fun onFailure(exception: Exception?) {
                handler.onDownloadFailed(exception?.message)
            }
        })
    }

    /**
     * @return the stored tour when all its assets are saved too, else null
     */
    fun getDownloadedTour(context: Context, tourRef: TourRef): Tour? {
        // Zero bytes left counts as downloaded. An unsaved asset with no filesize adds 0, so it
        // does not block this.
        return getStoredTour(tourRef)?.takeIf { getSizeToDownload(context, it) == 0L }
    }

    /**
     * @return the bytes of the tour's assets that are not saved yet, counted as the download
     * counts them (the first source of each asset)
     */
    fun getSizeToDownload(context: Context, tour: Tour): Long {
        val dataPersistence = DataFilesPersistence(context)
        // For example, unsaved assets whose first sources are 2000 and 500 bytes give 2500. Saved
        // assets and later sources are not counted.
        return tour.assetList.orEmpty().filterNot { dataPersistence.areSourcesSaved(it) }
            .sumOf { it.sourceList?.firstOrNull()?.filesize ?: 0L }
    }

    fun getTourState(context: Context, tourRef: TourRef): TourState {
        val qrCode = TourMLManager.getInstance().getProperty(tourRef, "tour_qrcode", null)
        val sku = TourMLManager.getInstance().getProperty(tourRef, "tour_in_app_purchase_sku", null)
        return when {
            // A tour with a QR code stays locked until the same code is stored under its id. When
            // no code is stored, the tour is locked.
            !qrCode.isNullOrEmpty() && qrCode != context.getSharedPreferences(TourQRCodeActivity.SHARED_PREF_FILE_TOUR_QRCODE, Context.MODE_PRIVATE)
                .getString(tourRef.id, null) -> TourState.QRCODE_LOCKED
            !sku.isNullOrEmpty() && !IAPManager.shared.isPurchased(sku) -> TourState.PURCHASE_NEEDED
            getDownloadedTour(context, tourRef) != null -> TourState.READY
            else -> TourState.TO_DOWNLOAD
        }
    }

    /**
     * @return the text of the tour's state: the purchase label with its price, or the size to
     * download (when the tour document could be had)
     */
    fun getTourStateLabel(context: Context, tourRef: TourRef, tour: Tour?): String {
        val translationManager = TranslationManager.getInstance()
        return when (getTourState(context, tourRef)) {
            TourState.QRCODE_LOCKED -> translationManager.getTranslationForDefaultLocale(context, "tour_state_qrcode_locked")
            TourState.PURCHASE_NEEDED -> IAPManager.shared.buildPurchaseLabel(context, TourMLManager.getInstance().getProperty(tourRef, "tour_in_app_purchase_sku", null))
            TourState.READY -> translationManager.getTranslationForDefaultLocale(context, "tour_state_ready")
            // With no tour document, the label has no size part.
            TourState.TO_DOWNLOAD -> translationManager.getTranslationForDefaultLocale(context, "tour_state_download") +
                    (tour?.let { " - " + NumberUtils.bytesToString(getSizeToDownload(context, it), context) } ?: "")
        }
    }

    /**
     * Acts on the tour as its state asks: opens the QR code screen locked to the tour's code,
     * starts the purchase, or starts the tour (downloading it first when needed).
     */
    fun onTourAction(activity: Activity, tourRef: TourRef) {
        when (getTourState(activity, tourRef)) {
            TourState.QRCODE_LOCKED -> activity.startActivity(Intent(activity, TourQRCodeActivity::class.java)
                .putExtra(TourQRCodeActivity.ARG_TOUR_QRCODE, TourMLManager.getInstance().getProperty(tourRef, "tour_qrcode", null)))
            TourState.PURCHASE_NEEDED -> IAPManager.shared.purchase(TourMLManager.getInstance().getProperty(tourRef, "tour_in_app_purchase_sku", null), activity)
            else -> startTourActivity(activity, tourRef.id, true, false)
        }
    }

    /**
     * @return the tour's assets that its metadata references with this usage
     */
    fun getTourAssets(tour: Tour, usage: String): List<Asset> {
        return tour.tourMetaData?.assetRefList.orEmpty().filter { it.usage == usage }
            .mapNotNull { ref -> tour.assetList?.find { it.id == ref.id } }
    }

    private fun getStoredTour(tourRef: TourRef): Tour? {
        // This returns null unless getTourById calls the handler before it returns.
        var stored: Tour? = null
        DataFilesPersistence(null).getTourById(tourRef.id, object : PersistenceHandler() {
            override fun onSuccessLoadTour(tour: Tour?) {
                stored = tour
            }
        })
        return stored
    }

    /**
     * Downloads the tour document, stores it, then downloads its assets; the handler hears the
     * progress (0..100), then the tour, or the failure.
     *
     * When the intent features say application data should not be loaded, the stored tour is
     * handed on instead.
     *
     * @param server the server to download from; null for the checked one
     */
    fun fullDownloadTour(context: Context, server: Server?, tourRef: TourRef, handler: ITourHandler) {
        val dataPersistence = DataFilesPersistence(context)
        if (ApplicationIntentFeatures.instance.shouldNotLoadApplicationData) {
            dataPersistence.getTourById(tourRef.id, object : PersistenceHandler() {
                override fun onSuccessLoadTour(tour: Tour?) {
                    if (tour == null) handler.onDownloadFailed(null) else handler.onDownloadTour(tour)
                }

                override fun onFailure(throwable: Throwable?) {
                    handler.onDownloadFailed(throwable?.message)
                }
            })
            return
        }
        TourMLDownloader(context).getTour(tourUrl(dataPersistence, server, tourRef), object : TourMLApiHandler() {
            override fun onGetTour(tour: Tour?) {
                if (tour == null) {
                    handler.onDownloadFailed(null)
                    return
                }
                // The document is saved before the assets. If an asset fails, the tour is stored
                // but getDownloadedTour still gives null.
                dataPersistence.saveTour(tour, null)
                DownloadManager.getInstance().downloadTourAssets(context, tour, dataPersistence, object : DownloadAssetHandler() {
                    override fun onDownloadingAllAssets(totalProgress: Int, totalDownloadedBytes: Long, totalSizeToDownloadInBytes: Double) {
                        // Only the overall percentage is passed on. The byte totals are dropped.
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
     * Makes the tour current, hands it to the triggering service, and opens its first stop: as the tour's menu when the stop connects
     * to others (the menu's tabs), else as a stop screen.
     */
    fun startTourDirectly(activity: Activity, tour: Tour, isIntro: Boolean) {
        TourMLManager.getInstance().setCurrentTour(tour, activity)
        // The service starts after the tour is made current, so it gets the new tour.
        TriggeringService.start(activity)
        // A tour with no stops is made current, but nothing opens.
        val firstStop = tour.stopList?.firstOrNull() ?: return
        // A first stop with no next stops opens alone. Otherwise the menu shows those stops as
        // tabs.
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
        // For example, a uri "A/tours/1", an application server "A/" and a chosen server "B/" give
        // "B/tours/1".
        val uri = tourRef.uri ?: return tourRef.id
        val serverUri = (server ?: ServerManager.getInstance().checkedServer)?.uri ?: return uri
        // The first application server that prefixes the uri wins. With no match, the uri is kept
        // as it is.
        val applicationServerUri = dataPersistence.serverURIs.firstOrNull { uri.startsWith(it) } ?: return uri
        return serverUri + uri.substring(applicationServerUri.length)
    }
}
