/*
 * Scans QR codes with the camera and opens the tour whose tour_qrcode property matches the scanned
 * text. onCreateView inflates the layout and, once camera permission is held, adds the reader
 * view. onResume restarts the camera or requests permission, and a grant adds the view and starts
 * the camera; onPause stops it. Each decoded code is matched against the current application's
 * tour refs in the app language, remembered in shared preferences and launched through
 * TourPresenter, after which the host activity finishes. An optional tour_qrcode argument
 * restricts which code may start a tour, and the showInvalidQrCodeDialog flag allows at most one
 * error alert per resume.
 */
package com.aldenor.orpheodroidui.tours.qrcode

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.PointF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.dlazaro66.qrcodereaderview.QRCodeReaderView
import com.google.zxing.client.android.camera.CameraManager
import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager
import com.aldenor.orpheodroidcontroller.managers.translation.TranslationManager
import com.aldenor.orpheodroidui.BrateriaApplication
import com.aldenor.orpheodroidui.R
import com.aldenor.orpheodroidui.presenters.TourPresenter
import org.slf4j.LoggerFactory

class TourQRCodeFragment : Fragment(), QRCodeReaderView.OnQRCodeReadListener {

    private val LOG = LoggerFactory.getLogger(javaClass)

    private var qrCodeReaderView: QRCodeReaderView? = null
    private lateinit var qrcodeLayout: ViewGroup
    /**
     * Set when an error alert is shown and cleared only in refresh, so after one alert further
     * invalid scans are ignored without a message until the fragment resumes.
     */
    private var showInvalidQrCodeDialog = false
    /**
     * Id of the tour matched by the latest scan; reset to null at the start of every read.
     */
    private var tourId: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        qrcodeLayout = inflater.inflate(R.layout.qrcode_layout, container, false) as ViewGroup
        initQrCodeReaderView()
        return qrcodeLayout
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        LOG.debug("onRequestPermissionsResult()")
        if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA) {
            // An empty result, as when the request is cancelled, gives null here and leaves the
            // camera off.
            if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                initQrCodeReaderView()
                qrCodeReaderView?.startCamera()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    override fun onPause() {
        super.onPause()
        clear()
    }

    override fun onQRCodeRead(contents: String?, points: Array<out PointF>) {
        tourId = null
        // Null, empty or whitespace-only contents are rejected before any tour lookup.
        if (contents.isNullOrBlank()) {
            showInvalidQrCodeDialog(TranslationManager.getInstance().getTranslationForDefaultLocale(context, "stop_qrcode_invalid_message"))
            return
        }
        val app = TourMLManager.getInstance().getCurrentApplication()
        val refs = app?.tourRefList ?: emptyList()
        // The first ref whose tour_qrcode property equals the scanned text and whose lang equals
        // the application's current language wins; a matching code in another language is skipped.
        for (ref in refs) {
            val property = TourMLManager.getInstance().getProperty(ref, "tour_qrcode", null)
            if (property != contents) {
                continue
            }
            if (ref.lang == (requireActivity().applicationContext as BrateriaApplication).language.lang) {
                tourId = ref.id
                // The match is stored with the tour id as key and the code as value, in the
                // preferences file named by TourQRCodeActivity; apply writes it asynchronously.
                requireActivity().getSharedPreferences(TourQRCodeActivity.SHARED_PREF_FILE_TOUR_QRCODE, Context.MODE_PRIVATE)
                        .edit().putString(tourId, property).apply()
                break
            }
        }
        if (tourId == null) {
            showInvalidQrCodeDialog(TranslationManager.getInstance().getTranslationForDefaultLocale(context, "stop_qrcode_invalid_message"))
            return
        }
        val tourPresenter = TourPresenter()
        // With a tour_qrcode argument, a valid code for a different tour shows the locked message
        // instead of starting it: argument A plus a scan of B's code gives the not-corresponding
        // alert.
        if (arguments?.containsKey("tour_qrcode") == true) {
            // Only the tour whose QR code was passed as argument may be started
            if (requireArguments().getString("tour_qrcode") == contents) {
                // The camera is stopped before the tour is launched and the host activity
                // finishes.
                clear()
                tourPresenter.startTourActivity(context, tourId, true, false)
                activity?.finish()
            } else {
                val translationManager = TranslationManager.getInstance()
                val title = translationManager.getTranslationForDefaultLocale(context, "tour_state_qrcode_locked_not_corresponding")
                showInvalidQrCodeDialog(title)
            }
        } else {
            // Without the argument, any matched tour is started, again after the camera is
            // stopped.
            clear()
            tourPresenter.startTourActivity(context, tourId, true, false)
            activity?.finish()
        }
    }

    private fun refresh() {
        showInvalidQrCodeDialog = false
        if (hasCameraPermission()) {
            // If the reader view has not been created yet, nothing is started here.
            val qrCodeReaderView = qrCodeReaderView ?: return
            resetPreViewCallback(qrCodeReaderView)
            qrCodeReaderView.startCamera()
        } else {
            // The answer arrives in onRequestPermissionsResult with request code 1245.
            requestPermissions(arrayOf(Manifest.permission.CAMERA), MY_PERMISSIONS_REQUEST_CAMERA)
        }
    }

    private fun clear() {
        qrCodeReaderView?.stopCamera()
    }

    private fun resetPreViewCallback(qrCodeReaderView: QRCodeReaderView) {
        try {
            // Reads the library's private mCameraManager field by reflection and points its
            // preview callback back at the reader view before the camera restarts; any reflection
            // error is only printed, and the camera still starts.
            val declaredField = QRCodeReaderView::class.java.getDeclaredField("mCameraManager")
            declaredField.isAccessible = true
            val cameraManager = declaredField[qrCodeReaderView] as CameraManager
            cameraManager
                    .setPreviewCallback(qrCodeReaderView)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    private fun hasCameraPermission(): Boolean {
        // Returns false when the fragment is detached, so requireContext does not throw here.
        return context != null && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
    }

    private fun initQrCodeReaderView() {
        LOG.debug("initQrCodeReaderView()")
        if (!hasCameraPermission()) {
            return
        }
        // Captured before inflation, so the hint animation plays only when the reader view is
        // first created.
        val viewInitializeAsNull = qrCodeReaderView == null
        // The reader layout is attached to qrcodeLayout on each call made while permission is
        // held.
        layoutInflater
                .inflate(R.layout.qrcode_view, qrcodeLayout, true).apply {
                    qrCodeReaderView = findViewById(R.id.qrcode_qrdecoderview)
                    val qrcode = findViewById<ImageView>(R.id.qrcode_qrcode_animation)
                    // Scales the hint image from 3x down to 0x around its center; 333 ms per pass
                    // with 7 reversing repeats gives 8 passes, about 2.7 s.
                    val scaleAnim = ScaleAnimation(3f, 0f, 3f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                    scaleAnim.duration = 333
                    scaleAnim.repeatCount = 7
                    scaleAnim.repeatMode = Animation.REVERSE
                    if (viewInitializeAsNull) {
                        qrcode.startAnimation(scaleAnim)
                    }
                }
        qrCodeReaderView?.setOnQRCodeReadListener(this)
        qrCodeReaderView?.setQRDecodingEnabled(true)
        // Autofocus is retriggered every 2000 ms, and decoding uses the back camera.
        qrCodeReaderView?.setAutofocusInterval(2000L)
        qrCodeReaderView?.setBackCamera()
    }

    private fun showInvalidQrCodeDialog(message: String) {
        // A second alert is suppressed while the flag is set, and nothing is shown once the
        // fragment is detached.
        if (!showInvalidQrCodeDialog && context != null) {
            showInvalidQrCodeDialog = true
            val title = TranslationManager.getInstance().getTranslationForDefaultLocale(context, "stop_qrcode_invalid_title")
            AlertDialog.Builder(requireContext())
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(getString(R.string.ui_ok), null)
                    .show()
        }
    }

    companion object {
        /**
         * Request code that onRequestPermissionsResult uses to recognise the camera permission
         * answer.
         */
        private const val MY_PERMISSIONS_REQUEST_CAMERA = 1245
    }
}
