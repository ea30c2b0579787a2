/*
 * Shows a borderless screen that fetches one tour and then starts it. show() launches it with the
 * tour id as an extra, and onCreate resolves that id to a TourRef in the current application. A
 * background thread then either loads the tour from local data files or asks TourPresenter for a
 * full download, with this activity as the handler. Results come back through onDownloadProgress,
 * onDownloadTour and onDownloadFailed. isActivityVisible, kept by onResume and onPause, decides
 * whether those callbacks update the screen and start the tour, or just close it.
 */
package com.aldenor.orpheodroidui.tours.dialog

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.aldenor.orpheodroidcontroller.ApplicationIntentFeatures
import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager
import com.aldenor.orpheodroidcontroller.managers.translation.TranslationManager
import com.aldenor.orpheodroidcontroller.persistence.PersistenceHandler
import com.aldenor.orpheodroidcontroller.persistence.files.DataFilesPersistence
import com.aldenor.orpheodroidmodel.tourml.Tour
import com.aldenor.orpheodroidmodel.tourml.extended.TourRef
import com.aldenor.orpheodroidui.R
import com.aldenor.orpheodroidui.presenters.TourPresenter
import com.aldenor.orpheodroidutils.ImageFactory
import com.aldenor.orpheodroidutils.ui.CircleProgress

/**
 * Show a screen with a progress indicator while downloading a tour.
 */
class TourDownloadDialog : AppCompatActivity(), TourPresenter.ITourHandler {

    private val tourPresenter = TourPresenter()
    lateinit var circleProgress: CircleProgress
    lateinit var tourRef: TourRef
    /**
     * Starts true, so callbacks that arrive before the first onResume still update the screen and
     * may start the tour.
     */
    private var isActivityVisible = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_tour_download)

        findViewById<ImageView>(R.id.dialog_tour_download_btn_close).setOnClickListener {
            finish()
        }
        circleProgress =
            findViewById(R.id.dialog_tour_download_circle_progress)
        // The progress ring draws a green-to-yellow gradient over a black empty track, around a
        // white center.
        circleProgress.setEnableGradientProgress(true, Color.GREEN, Color.YELLOW)
        circleProgress.setFillCenterColor(Color.WHITE)
        circleProgress.setEmptyProgressColor(Color.BLACK)
        // The ring stroke is given in dp and converted to pixels for the screen before it is
        // applied.
        val progressWidth = ImageFactory.convertDpToPixel(this, 12)
        circleProgress.setProgressWidth(progressWidth)

        val tourId = intent.getStringExtra(extraTourId)
        val app = TourMLManager.getInstance().getCurrentApplication()
        // The !! throws when getTourRef returns null, so the extra must name a tour of the current
        // application, as show() supplies.
        tourRef = TourMLManager.getInstance().getTourRef(app, tourId)!!

        // Touching outside the dialog area does not close it; only the close button or one of the
        // callbacks below finishes the activity.
        setFinishOnTouchOutside(false)

        // Download the tour, unless the intent features say application data should not be
        // loaded. In that case, the tour is fetched directly from the data files.
        Thread(Runnable {
            if (ApplicationIntentFeatures.instance.shouldNotLoadApplicationData) {
                Log.d(logTag, "Skip tour download => fetch tour directly")
                // Local loading reports through the same onDownloadTour callback as a download, so
                // both paths end the same way; only the success callback is forwarded here.
                DataFilesPersistence(this).getTourById(tourRef.id, object: PersistenceHandler() {
                    override fun onSuccessLoadTour(tour: Tour?) {
                        onDownloadTour(tour)
                    }
                })
            } else {
                Log.d(logTag, "Start tour download")
                // Passing this as the handler routes progress, completion and failure back to the
                // methods below.
                tourPresenter.fullDownloadTour(this, null, tourRef, this)
                Log.d(logTag, "Tour download started")
            }
        }).start()
    }

    override fun onResume() {
        super.onResume()
        isActivityVisible = true
    }

    override fun onPause() {
        super.onPause()
        isActivityVisible = false
    }

    /**
     * Called when the tour has been downloaded and is ready for starting.
     *
     * @param tour downloaded tour
     */
    override fun onDownloadTour(tour: Tour?) {
        Log.d(logTag, "onDownloadTour()")
        // A null tour, or one delivered after the user has left the screen, is not started; in
        // every case the activity then finishes.
        tour?.let {
            if (isActivityVisible) {
                tourPresenter.startTourDirectly(this, it, false)
            }
        }
        finish()
    }

    /**
     * Refresh download progress when the tour is being downloaded.
     *
     * @param progress download progress to display. A positive value hides the spinner.
     */
    override fun onDownloadProgress(progress: Int) {
        Log.d(logTag, "onDownloadProgress($progress)")
        runOnUiThread {
            // Zero keeps the indeterminate spinner; the first positive value, for example 1, hides
            // it and the ring takes over.
            if (progress > 0) {
                findViewById<ProgressBar>(R.id.dialog_tour_download_spinner)
                    .visibility = View.GONE
            }
            // When the screen is no longer visible, the dialog closes instead of showing further
            // progress.
            if (!isActivityVisible) finish() else circleProgress.setProgress(progress)
        }
    }

    /**
     * Called when the tour download fails.
     *
     * @param message technical description of the cause that led to the failure, if available.
     */
    override fun onDownloadFailed(message: String?) {
        Log.e(logTag, "Error downloading tour: " + (message ?: ""))
        // A failure while hidden closes the dialog without any alert.
        if (!isActivityVisible) {
            finish()
            return
        }
        val title = TranslationManager.getInstance()
            .getTranslationForDefaultLocale(this, "tour_fail_download")
        val msg = TranslationManager.getInstance()
            .getTranslationForDefaultLocale(this, "loading_internet_problem")
        // The alert is shown on the UI thread, and its OK button closes the activity, so the user
        // acknowledges the failure before leaving.
        runOnUiThread {
            AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(getString(R.string.ui_ok)) { _, _ -> finish() }
                .show()
        }
    }


    companion object {

        const val logTag = "TourDownloadDialog"

        const val extraTourId = "extraTourId"

        /**
         * JvmStatic lets Java callers use TourDownloadDialog.show directly, without going through
         * Companion.
         */
        @JvmStatic
        fun show(context: Context, tourRef: TourRef) {
            val intent = Intent(context, TourDownloadDialog::class.java)
            intent.putExtra(extraTourId, tourRef.id)
            // NEW_TASK allows starting the activity from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
