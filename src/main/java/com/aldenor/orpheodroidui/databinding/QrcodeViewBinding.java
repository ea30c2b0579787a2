/*
 * Binds the qrcode_view layout: a RelativeLayout root holding a QRCodeReaderView and two
 * ImageViews named animation and sniper. The inflate methods load the layout and delegate to bind,
 * which resolves the three children by id and throws a NullPointerException naming the first
 * missing one.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.aldenor.orpheodroidui.R;

public final class QrcodeViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView qrcodeQrcodeAnimation;

  /**
   * The reader view is required like the others; a layout lacking it makes bind throw rather than
   * return a binding without a scanner.
   */
  @NonNull
  public final QRCodeReaderView qrcodeQrdecoderview;

  @NonNull
  public final ImageView qrcodeSniper;

  private QrcodeViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView qrcodeQrcodeAnimation, @NonNull QRCodeReaderView qrcodeQrdecoderview,
      @NonNull ImageView qrcodeSniper) {
    this.rootView = rootView;
    this.qrcodeQrcodeAnimation = qrcodeQrcodeAnimation;
    this.qrcodeQrdecoderview = qrcodeQrdecoderview;
    this.qrcodeSniper = qrcodeSniper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrcodeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrcodeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attachToParent true with a null parent fails in addView
    // with a NullPointerException.
    View root = inflater.inflate(R.layout.qrcode_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrcodeViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be named in the exception.
    int id;
    // Order is animation, decoder view, sniper; a null result breaks out with id still set to the
    // failing lookup.
    missingId: {
      id = R.id.qrcode_qrcode_animation;
      ImageView qrcodeQrcodeAnimation = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeQrcodeAnimation == null) {
        break missingId;
      }

      id = R.id.qrcode_qrdecoderview;
      QRCodeReaderView qrcodeQrdecoderview = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeQrdecoderview == null) {
        break missingId;
      }

      id = R.id.qrcode_sniper;
      ImageView qrcodeSniper = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeSniper == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException for any other root type.
      return new QrcodeViewBinding((RelativeLayout) rootView, qrcodeQrcodeAnimation,
          qrcodeQrdecoderview, qrcodeSniper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
