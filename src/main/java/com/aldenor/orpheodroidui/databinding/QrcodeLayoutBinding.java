/*
 * Wraps the qrcode_layout root, a LinearLayout with no bound children, and exposes it both through
 * getRoot and the qrcodeLayout field. inflate loads the layout; bind only checks the root for null
 * and casts it.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldenor.orpheodroidui.R;

public final class QrcodeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout qrcodeLayout;

  private QrcodeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout qrcodeLayout) {
    this.rootView = rootView;
    this.qrcodeLayout = qrcodeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrcodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrcodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qrcode_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrcodeLayoutBinding bind(@NonNull View rootView) {
    // With no child lookups this null check is the only guard; a non-null root that is not a
    // LinearLayout fails at the cast with ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout qrcodeLayout = (LinearLayout) rootView;

    return new QrcodeLayoutBinding((LinearLayout) rootView, qrcodeLayout);
  }
}
