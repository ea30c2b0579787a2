/*
 * Wraps the view tree of R.layout.stop_popup in an object with one typed field per child view.
 * Both inflate methods create the tree and pass its root to bind, which finds the close image, the
 * image view, the inner RelativeLayout and the WebView by ID. A binding is built only when all
 * four are found, so its fields need no null checks.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldenor.orpheodroidui.R;

public final class StopPopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView stopPopupClose;

  @NonNull
  public final ImageView stopPopupImageview;

  @NonNull
  public final RelativeLayout stopPopupLayout;

  @NonNull
  public final WebView stopPopupWebview;

  private StopPopupBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView stopPopupClose, @NonNull ImageView stopPopupImageview,
      @NonNull RelativeLayout stopPopupLayout, @NonNull WebView stopPopupWebview) {
    this.rootView = rootView;
    this.stopPopupClose = stopPopupClose;
    this.stopPopupImageview = stopPopupImageview;
    this.stopPopupLayout = stopPopupLayout;
    this.stopPopupWebview = stopPopupWebview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the call returns the new root. Attaching is done by addView
    // below, which throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.stop_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopPopupBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.stop_popup_close;
      ImageView stopPopupClose = ViewBindings.findChildViewById(rootView, id);
      if (stopPopupClose == null) {
        break missingId;
      }

      id = R.id.stop_popup_imageview;
      ImageView stopPopupImageview = ViewBindings.findChildViewById(rootView, id);
      if (stopPopupImageview == null) {
        break missingId;
      }

      id = R.id.stop_popup_layout;
      RelativeLayout stopPopupLayout = ViewBindings.findChildViewById(rootView, id);
      if (stopPopupLayout == null) {
        break missingId;
      }

      id = R.id.stop_popup_webview;
      WebView stopPopupWebview = ViewBindings.findChildViewById(rootView, id);
      if (stopPopupWebview == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a RelativeLayout; any other root class throws
      // ClassCastException here.
      return new StopPopupBinding((RelativeLayout) rootView, stopPopupClose, stopPopupImageview,
          stopPopupLayout, stopPopupWebview);
    }
    // Example: with stop_popup_close present and stop_popup_imageview absent, id still holds the
    // second ID, and the message ends in a name of the form package:id/stop_popup_imageview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
