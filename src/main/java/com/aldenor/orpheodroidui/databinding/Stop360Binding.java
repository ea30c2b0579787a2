/*
 * Wraps the stop_360 layout in typed view references. inflate builds the view tree, may add it to
 * a parent, then passes the root to bind. bind looks up each required child by id and builds the
 * binding. The binding holds the RelativeLayout root, a background ImageView, a ProgressBar and a
 * WebView, and its layout field is the root itself. bind throws a NullPointerException that names
 * the first id it cannot find, so callers never get a binding with a null field.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldenor.orpheodroidui.R;

public final class Stop360Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView stop360BackgroundImageview;

  /**
   * This is the same object as rootView, because bind gets it by casting the root rather than by
   * an id lookup.
   */
  @NonNull
  public final RelativeLayout stop360Layout;

  @NonNull
  public final ProgressBar stop360Progressbar;

  @NonNull
  public final WebView stop360Webview;

  private Stop360Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView stop360BackgroundImageview, @NonNull RelativeLayout stop360Layout,
      @NonNull ProgressBar stop360Progressbar, @NonNull WebView stop360Webview) {
    this.rootView = rootView;
    this.stop360BackgroundImageview = stop360BackgroundImageview;
    this.stop360Layout = stop360Layout;
    this.stop360Progressbar = stop360Progressbar;
    this.stop360Webview = stop360Webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Stop360Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere, so
    // the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Stop360Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for the root from the parent
    // without attaching it. Attaching happens only through addView below, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.stop_360, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Stop360Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.stop_360_background_imageview;
      ImageView stop360BackgroundImageview = ViewBindings.findChildViewById(rootView, id);
      if (stop360BackgroundImageview == null) {
        break missingId;
      }

      // The root doubles as stop360Layout. This cast throws ClassCastException if bind gets a view
      // that is not a RelativeLayout, but only after the background image lookup has succeeded.
      RelativeLayout stop360Layout = (RelativeLayout) rootView;

      id = R.id.stop_360_progressbar;
      ProgressBar stop360Progressbar = ViewBindings.findChildViewById(rootView, id);
      if (stop360Progressbar == null) {
        break missingId;
      }

      id = R.id.stop_360_webview;
      WebView stop360Webview = ViewBindings.findChildViewById(rootView, id);
      if (stop360Webview == null) {
        break missingId;
      }

      return new Stop360Binding((RelativeLayout) rootView, stop360BackgroundImageview, stop360Layout,
          stop360Progressbar, stop360Webview);
    }
    // This line is reached only by break, with id still holding the last id tried. For example, if
    // the progress bar is absent, the message names stop_360_progressbar and the WebView is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
