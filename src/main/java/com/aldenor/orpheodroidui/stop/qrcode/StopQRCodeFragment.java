/*
 * Scans QR codes with the camera and opens the tour stop a code points to. Camera permission is
 * requested through a launcher registered in onCreate. The reader view is only inflated once
 * permission is held, either at view creation or in the permission result. Decoded text is handled
 * in one of two ways: JSON carrying tourUUID and stopUUID, or a URL with a keycode query parameter
 * matched against stop properties. Two flags, openingPoi and showInvalidQrCodeDialog, stop the
 * scanner's repeated callbacks from opening stops or dialogs twice; refresh resets both on every
 * resume. The camera starts in onViewCreated, refresh and the permission result, and stops in
 * onPause and onStop.
 */
package com.aldenor.orpheodroidui.stop.qrcode;

import android.Manifest;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.zxing.client.android.camera.CameraManager;
import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager;
import com.aldenor.orpheodroidcontroller.managers.translation.TranslationManager;
import com.aldenor.orpheodroidmodel.tourml.Stop;
import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidui.managers.AnalyticsManager;
import com.aldenor.orpheodroidui.menu.IMenuActivity;
import com.aldenor.orpheodroidui.stop.StopFragment;
import com.aldenor.orpheodroidui.stop.StopLauncher;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StopQRCodeFragment extends StopFragment implements QRCodeReaderView.OnQRCodeReadListener, ActivityResultCallback<Boolean>
{
// ****** ATTRIBUTES ****** //////////////////////////////////////////////////////////////////////////////////////////////

    // LOGGER
    private final Logger LOG = LoggerFactory.getLogger(this.getClass());

    // Request permission launcher
    private ActivityResultLauncher<String> requestPermissionLauncher;

    // QRCODE LAYOUT // QR CODE VIEW // Layout with QR Code surface view
    private LinearLayout qrcodeLayout;
    /**
     * Stays null until initQrCodeReaderView runs with camera permission granted, so every use
     * checks it first.
     */
    private QRCodeReaderView qrCodeReaderView;

    // QR CODE INVALID // Dialog if QR Code is not recognized
    protected boolean showInvalidQrCodeDialog = false;

    // QR CODE STOP // Stop open
    private boolean openingPoi = false;

// ****** METHODS ****** //////////////////////////////////////////////////////////////////////////////////////////////////

    // ----------------- //
    // --- OVERRIDES --- //
    // ----------------- //

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registered in onCreate because the Activity Result API needs registration before the
        // fragment starts. The result comes back to onActivityResult on this fragment.
        requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        qrcodeLayout = (LinearLayout) inflater.inflate(R.layout.qrcode_layout, container, false);
        // Without permission this returns early and leaves the layout empty; the reader is added
        // later by onActivityResult.
        initQrCodeReaderView();
        return qrcodeLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        if (hasCameraPermission())
        {
            if (qrCodeReaderView != null)
            {
                // The preview callback is re-attached before starting, so camera frames reach the
                // decoder again after a restart.
                resetPreViewCallback(qrCodeReaderView);
                LOG.debug(this.getClass().getSimpleName(), "startCamera");
                qrCodeReaderView.startCamera();
            }
        }
        else
        {
            // The user's answer arrives in onActivityResult; nothing more happens here.
            requestPermissionLauncher.launch(Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // clear stops the camera, so stopCamera can run here as well as in onPause.
        clear();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // The flag reset happens here, so coming back to this screen allows a new stop to open and
        // a new invalid-code dialog to show.
        refresh();

        // Analytics // Send a screen view when the fragment resumes
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, getResources().getString(R.string.analytics_screen_qrcode));
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }

    @Override
    public void onPause()
    {
        LOG.debug("onPause()");
        super.onPause();
        if (qrCodeReaderView != null)
        {
            LOG.debug(this.getClass().getSimpleName(), "stopCamera");
            qrCodeReaderView.stopCamera();
        }
    }

    // ------------------- //
    // --- IMPLEMENTS --- //
    // ------------------- //

    @Override
    public void refresh()
    {
        LOG.debug("refresh()");

        // Resetting openingPoi lets the next scan open a stop; it was latched by the previous
        // successful open.
        openingPoi = false;
        showInvalidQrCodeDialog = false;

        updateActionBar();

        if (getContext() != null && hasCameraPermission())
        {
            if (qrCodeReaderView != null)
            {
                resetPreViewCallback(qrCodeReaderView);
                LOG.debug(this.getClass().getSimpleName(), "startCamera");
                qrCodeReaderView.startCamera();
            }
        }
    }

    @Override
    public void resume()
    {

    }

    @Override
    public void pause()
    {
    }

    @Override
    public void clear()
    {
        if (qrCodeReaderView == null)
        {
            return;
        }
        qrCodeReaderView.stopCamera();
    }

    @Override
    public int preferredScreenOrientation()
    {
        return ActivityInfo.SCREEN_ORIENTATION_FULL_USER;
    }

    // ------------------------------ //
    // --- QR READER VIEW METHODS --- //
    // ------------------------------ //

    @Override
    public void onQRCodeRead(String input, PointF[] points)
    {
        LOG.debug("onQRCodeRead()");

        //------------------------//
        // JSON QR CODE WITH TOUR AND STOP IDS
        //------------------------//
        if (input.contains("tourUUID") && input.contains("stopUUID"))
        {
            JSONObject qrCodeContent;

            try
            {
                qrCodeContent = new JSONObject(input);

                if (qrCodeContent.has("tourUUID") && qrCodeContent.has("stopUUID"))
                {
                    String stopId = qrCodeContent.getString("stopUUID");
                    Stop stop = TourMLManager.getInstance().getStopById(mTour, stopId);

                    // The reader keeps reporting the same code; openingPoi makes only the first
                    // successful open count.
                    if (getActivity() != null && !openingPoi)
                    {
                        // When no stop matches, openStop receives null and returns false, and no
                        // dialog is shown.
                        if (openStop(stop))
                        {
                            openingPoi = true;
                        }
                    }
                }

            }
            catch (JSONException e)
            {
                e.printStackTrace();
                // Only malformed JSON reaches the invalid dialog; a valid code naming an unknown
                // stop is ignored silently.
                this.showInvalidQrCodeDialog();
            }

            return;
        }

        //-------------------------//
        // URL QR CODE WITH KEYCODE //
        //-------------------------//
        else if (input.contains("http") && input.contains("keycode"))
        {
            // With no tour or no stop list loaded, the code is dropped without showing a dialog.
            if (mTour == null || mTour.getStopList() == null)
            {
                return;
            }

            try
            {
                Uri uri = Uri.parse(input);

                if (uri.getQueryParameter("keycode") == null)
                {
                    this.showInvalidQrCodeDialog();
                }
                else
                {
                    // A missing keycode shows the dialog above; a non-numeric one throws here and
                    // the outer catch shows it instead. For example, a URL ending in ?keycode=12
                    // gives 12.
                    int qrCodeKeycode = Integer.parseInt(uri.getQueryParameter("keycode"));

                    for (Stop stop : mTour.getStopList())
                    {
                        // keycode_qrcode takes priority over keycode. Values are compared as
                        // integers, so a stop property of "012" also matches 12.
                        String keycode = TourMLManager.getInstance().getProperty(stop, "keycode_qrcode");

                        if (keycode == null)
                        {
                            keycode = TourMLManager.getInstance().getProperty(stop, "keycode");
                        }

                        // This inner catch skips a stop whose keycode is not numeric instead of
                        // abandoning the whole search.
                        try
                        {
                            if (keycode != null && qrCodeKeycode == Integer.parseInt(keycode))
                            {
                                // The loop keeps going after a match, but openingPoi blocks any
                                // second open. Analytics is sent only on this keycode path.
                                if (getActivity() != null && !openingPoi)
                                {
                                    if(openStop(stop))
                                    {
                                        openingPoi = true;
                                        String poiView = getResources().getString(R.string.analytics_screen_qrcode);
                                        AnalyticsManager.sendSelectPoi(getActivity(), mTour, stop, poiView);
                                    }
                                }
                            }
                        }
                        catch (NumberFormatException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
                this.showInvalidQrCodeDialog();
            }

            return;
        }
        // If the tour is not recognize
        else
        {
            // Text matching neither format, such as a plain URL without keycode, counts as
            // invalid.
            this.showInvalidQrCodeDialog();
        }
    }

    @Override
    public void onActivityResult(Boolean aIsGranted)
    {
        LOG.debug("onActivityResult()");
        // When permission is denied, the layout stays empty and no camera starts.
        if(!aIsGranted)
        {
            return;
        }
        initQrCodeReaderView();
        if (qrCodeReaderView != null)
        {
            qrCodeReaderView.startCamera();
        }
    }

    private void resetPreViewCallback(QRCodeReaderView qrCodeReaderView)
    {
        LOG.debug("resetPreViewCallback()");
        try
        {
            // QRCodeReaderView offers no public way to reach its camera manager, so the private
            // field is read by reflection. If the field cannot be read, the exception is only
            // printed and the camera still starts without the callback being reset.
            Field cameraManagerField = QRCodeReaderView.class.getDeclaredField("mCameraManager");
            cameraManagerField.setAccessible(true);
            CameraManager cameraManager = (CameraManager) cameraManagerField.get(qrCodeReaderView);
            cameraManager.setPreviewCallback(qrCodeReaderView);
        }
        catch (NoSuchFieldException | IllegalAccessException | SecurityException e)
        {
            e.printStackTrace();
        }
    }

// ****** COMMUNICATION ****** /////////////////////////////////////////////////////////////////////////////////////////

    private boolean hasCameraPermission()
    {
        // Reports false while the fragment is detached, so callers skip the camera instead of
        // failing on a null context.
        if (getContext() == null)
        {
            return false;
        }

        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns true only when a stop was given, an activity is attached, and the launcher reports
     * success. Callers latch openingPoi only on true.
     */
    protected boolean openStop(Stop aStop)
    {
        if(aStop != null && getActivity() != null)
        {
            if(getActivity() instanceof IMenuActivity)
            {
                return ((IMenuActivity) getActivity()).openStop(mTour, aStop, false, false);
            }
            else
            {
                // Hosts that are not menu activities open the stop through StopLauncher directly.
                return StopLauncher.openStop(getActivity(), aStop, mTour);
            }
        }
        return false;
    }

// ****** GRAPHICS ****** ////////////////////////////////////////////////////////////////////////////////////////////////

    // --------------------- //
    // --- QR CODE LAYOUT --- //
    // --------------------- //

    private void initQrCodeReaderView()
    {
        LOG.debug("initQrCodeReaderView()");

        if (!hasCameraPermission())
        {
            return;
        }

        // Each call inflates another qrcode_view into qrcodeLayout and points qrCodeReaderView at
        // the new one. This flag only decides whether the hint animation plays.
        boolean firstInit = qrCodeReaderView == null;

        View rootView = getLayoutInflater().inflate(R.layout.qrcode_view, qrcodeLayout, true);

        // QR Code reader
        qrCodeReaderView = rootView.findViewById(R.id.qrcode_qrdecoderview);
        ImageView camera_animation = rootView.findViewById(R.id.qrcode_qrcode_animation);

        // Zoom animation
        Animation animScaleOut = new ScaleAnimation(3f, 0f, 3f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Scales from 3x down to zero around the view's centre. With 7 reverse repeats, it runs 8
        // passes of 333 ms, about 2.7 s, alternately shrinking and growing.
        animScaleOut.setDuration(333);
        animScaleOut.setRepeatCount(7);
        animScaleOut.setRepeatMode(Animation.REVERSE);
        if (firstInit)
        {
            camera_animation.startAnimation(animScaleOut);
        }

        // Decoded results come back to onQRCodeRead on this fragment.
        qrCodeReaderView.setOnQRCodeReadListener(StopQRCodeFragment.this);

        // Activate QR code detection
        qrCodeReaderView.setQRDecodingEnabled(true);

        // Enable auto-focus
        qrCodeReaderView.setAutofocusInterval(2000L);

        // Use the back camera to capture img
        qrCodeReaderView.setBackCamera();
    }

    // --------------------------------- //
    // --- INVALID QR CODE REACHED --- //
    // --------------------------------- //

    private void showInvalidQrCodeDialog()
    {
        LOG.debug("showInvalidQrCodeDialog()");
        // The flag is not cleared when the dialog is dismissed, so later invalid scans stay silent
        // until refresh.
        if (!showInvalidQrCodeDialog && getActivity() != null)
        {
            showInvalidQrCodeDialog = true;

            // Dialog title
            String dialogTitle = TranslationManager.getInstance().getTranslationForDefaultLocale(getActivity(), "stop_qrcode_invalid_title");

            // Dialog message
            String dialogMessage = TranslationManager.getInstance().getTranslationForDefaultLocale(getActivity(), "stop_qrcode_invalid_message");

            // Open invalid tour QR Code dialog
            new AlertDialog.Builder(getActivity()).setTitle(dialogTitle).setMessage(dialogMessage)
                // OK button
                .setPositiveButton(getString(R.string.ui_ok), null).show();
        }
    }
}
