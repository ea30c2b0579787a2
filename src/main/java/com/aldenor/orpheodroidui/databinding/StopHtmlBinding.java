/*
 * Binds the stop_html layout to typed fields for its RelativeLayout root and eight descendants: an
 * ImageView, three BrateriaButton views, an inner LinearLayout, a progress indicator, a plain View
 * and a WebView. Both inflate overloads end in bind; the shorter one passes no parent. bind can
 * also take a root inflated elsewhere. It checks eight ids in a fixed order and stops at the first
 * one missing, throwing a NullPointerException that names it, so a returned binding holds non-null
 * references only.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.aldenor.orpheodroidui.BrateriaButton;
import com.aldenor.orpheodroidui.R;

public final class StopHtmlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView stopHtmlBackgroundImageview;

  @NonNull
  public final BrateriaButton stopHtmlBtnDecreaseText;

  @NonNull
  public final BrateriaButton stopHtmlBtnIncreaseText;

  @NonNull
  public final BrateriaButton stopHtmlBtnSwitchColor;

  /**
   * Same object as rootView: bind casts the root into this field rather than looking it up by id.
   */
  @NonNull
  public final RelativeLayout stopHtmlLayout;

  @NonNull
  public final LinearLayout stopHtmlLayoutAccessibility;

  @NonNull
  public final LinearProgressIndicator stopHtmlProgressLoading;

  /**
   * Declared as a plain View, so a view of any class with this id binds here without a cast
   * failure.
   */
  @NonNull
  public final View stopHtmlViewBgColor;

  @NonNull
  public final WebView stopHtmlWebview;

  private StopHtmlBinding(@NonNull RelativeLayout rootView, @NonNull ImageView stopHtmlBackgroundImageview,
      @NonNull BrateriaButton stopHtmlBtnDecreaseText,
      @NonNull BrateriaButton stopHtmlBtnIncreaseText, @NonNull BrateriaButton stopHtmlBtnSwitchColor,
      @NonNull RelativeLayout stopHtmlLayout, @NonNull LinearLayout stopHtmlLayoutAccessibility,
      @NonNull LinearProgressIndicator stopHtmlProgressLoading, @NonNull View stopHtmlViewBgColor,
      @NonNull WebView stopHtmlWebview) {
    this.rootView = rootView;
    this.stopHtmlBackgroundImageview = stopHtmlBackgroundImageview;
    this.stopHtmlBtnDecreaseText = stopHtmlBtnDecreaseText;
    this.stopHtmlBtnIncreaseText = stopHtmlBtnIncreaseText;
    this.stopHtmlBtnSwitchColor = stopHtmlBtnSwitchColor;
    this.stopHtmlLayout = stopHtmlLayout;
    this.stopHtmlLayoutAccessibility = stopHtmlLayoutAccessibility;
    this.stopHtmlProgressLoading = stopHtmlProgressLoading;
    this.stopHtmlViewBgColor = stopHtmlViewBgColor;
    this.stopHtmlWebview = stopHtmlWebview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopHtmlBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout_ attributes get no container
    // to produce layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root. With true, the inflater
    // would return the parent instead, and bind would then cast and search the wrong view.
    View root = inflater.inflate(R.layout.stop_html, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopHtmlBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any failed lookup breaks out with id still set to the id just searched, which
    // skips the return and reaches the throw below.
    missingId: {
      id = R.id.stop_html_background_imageview;
      // The generic lookup's result is cast to the declared type, so a view with the right id but
      // another class throws ClassCastException here instead of breaking.
      ImageView stopHtmlBackgroundImageview = ViewBindings.findChildViewById(rootView, id);
      if (stopHtmlBackgroundImageview == null) {
        break missingId;
      }

      id = R.id.stop_html_btn_decrease_text;
      BrateriaButton stopHtmlBtnDecreaseText = ViewBindings.findChildViewById(rootView, id);
      if (stopHtmlBtnDecreaseText == null) {
        break missingId;
      }

      id = R.id.stop_html_btn_increase_text;
      BrateriaButton stopHtmlBtnIncreaseText = ViewBindings.findChildViewById(rootView, id);
      if (stopHtmlBtnIncreaseText == null) {
        break missingId;
      }

      id = R.id.stop_html_btn_switch_color;
      BrateriaButton stopHtmlBtnSwitchColor = ViewBindings.findChildViewById(rootView, id);
      if (stopHtmlBtnSwitchColor == null) {
        break missingId;
      }

      // This cast runs after the four lookups above, so a missing view among those is reported
      // before a root that is not a RelativeLayout raises ClassCastException.
      RelativeLayout stopHtmlLayout = (RelativeLayout) rootView;

      id = R.id.stop_html_layout_accessibility;
      LinearLayout stopHtmlLayoutAccessibility = ViewBindings.findChildViewById(rootView, id);
      if (stopHtmlLayoutAccessibility == null) {
        break missingId;
      }

      id = R.id.stop_html_progress_loading;
      LinearProgressIndicator stopHtmlProgressLoading = ViewBindings.findChildViewById(rootView, id);
      if (stopHtmlProgressLoading == null) {
        break missingId;
      }

      id = R.id.stop_html_view_bg_color;
      View stopHtmlViewBgColor = ViewBindings.findChildViewById(rootView, id);
      if (stopHtmlViewBgColor == null) {
        break missingId;
      }

      id = R.id.stop_html_webview;
      WebView stopHtmlWebview = ViewBindings.findChildViewById(rootView, id);
      if (stopHtmlWebview == null) {
        break missingId;
      }

      return new StopHtmlBinding((RelativeLayout) rootView, stopHtmlBackgroundImageview,
          stopHtmlBtnDecreaseText, stopHtmlBtnIncreaseText, stopHtmlBtnSwitchColor,
          stopHtmlLayout, stopHtmlLayoutAccessibility, stopHtmlProgressLoading,
          stopHtmlViewBgColor, stopHtmlWebview);
    }
    // For example, if only stop_html_webview is absent, all earlier lookups pass, id ends as
    // R.id.stop_html_webview, and the message carries that resource's full name from
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
