/*
 * Binds the stop_news layout: a RelativeLayout root with a background ImageView and a WebView.
 * inflate builds the tree without letting the inflater attach it, adds it to the parent only when
 * asked, then calls bind. bind resolves both children by id around a cast of the root, and a child
 * it cannot find makes it throw a NullPointerException naming that id.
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

public final class StopNewsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView stopHtmlBackgroundImageview;

  /**
   * The root itself under another name, not a separate child view.
   */
  @NonNull
  public final RelativeLayout stopHtmlLayout;

  @NonNull
  public final WebView stopHtmlWebview;

  private StopNewsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView stopHtmlBackgroundImageview, @NonNull RelativeLayout stopHtmlLayout,
      @NonNull WebView stopHtmlWebview) {
    this.rootView = rootView;
    this.stopHtmlBackgroundImageview = stopHtmlBackgroundImageview;
    this.stopHtmlLayout = stopHtmlLayout;
    this.stopHtmlWebview = stopHtmlWebview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params fit it; true for attachToParent needs a non-null
    // parent because addView is then called on it.
    View root = inflater.inflate(R.layout.stop_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopNewsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The background image is checked before the root cast, so its absence is reported even if
      // the root type is also wrong.
      id = R.id.stop_html_background_imageview;
      ImageView stopHtmlBackgroundImageview = ViewBindings.findChildViewById(rootView, id);
      if (stopHtmlBackgroundImageview == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      RelativeLayout stopHtmlLayout = (RelativeLayout) rootView;

      id = R.id.stop_html_webview;
      WebView stopHtmlWebview = ViewBindings.findChildViewById(rootView, id);
      if (stopHtmlWebview == null) {
        break missingId;
      }

      return new StopNewsBinding((RelativeLayout) rootView, stopHtmlBackgroundImageview,
          stopHtmlLayout, stopHtmlWebview);
    }
    // If the WebView is missing, id holds its id and the message ends in ":id/stop_html_webview".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
