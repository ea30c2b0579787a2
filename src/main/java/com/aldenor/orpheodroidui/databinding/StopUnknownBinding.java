/*
 * Binds the stop_unknown layout to typed fields. bind finds a background image and a text view by
 * id, and reuses the root itself as stopHtmlLayout. If either lookup fails, bind throws with that
 * view's resource name. Each inflate overload builds the tree from stop_unknown and passes it to
 * bind.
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

import com.aldenor.orpheodroidui.BrateriaTextView;
import com.aldenor.orpheodroidui.R;

public final class StopUnknownBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView stopHtmlBackgroundImageview;

  /**
   * Not an id lookup: bind fills it with the root view, so it is the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout stopHtmlLayout;

  @NonNull
  public final BrateriaTextView stopUnknownTextview;

  private StopUnknownBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView stopHtmlBackgroundImageview, @NonNull RelativeLayout stopHtmlLayout,
      @NonNull BrateriaTextView stopUnknownTextview) {
    this.rootView = rootView;
    this.stopHtmlBackgroundImageview = stopHtmlBackgroundImageview;
    this.stopHtmlLayout = stopHtmlLayout;
    this.stopUnknownTextview = stopUnknownTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopUnknownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopUnknownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned. attachToParent true then adds it
    // manually and needs a non-null parent.
    View root = inflater.inflate(R.layout.stop_unknown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopUnknownBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.stop_html_background_imageview;
      ImageView stopHtmlBackgroundImageview = ViewBindings.findChildViewById(rootView, id);
      if (stopHtmlBackgroundImageview == null) {
        break missingId;
      }

      // A cast of the root rather than a lookup, so it cannot trigger the missing-id path. It
      // throws ClassCastException instead if the root is not a RelativeLayout.
      RelativeLayout stopHtmlLayout = (RelativeLayout) rootView;

      id = R.id.stop_unknown_textview;
      BrateriaTextView stopUnknownTextview = ViewBindings.findChildViewById(rootView, id);
      if (stopUnknownTextview == null) {
        break missingId;
      }

      return new StopUnknownBinding((RelativeLayout) rootView, stopHtmlBackgroundImageview,
          stopHtmlLayout, stopUnknownTextview);
    }
    // Only reached after a break, when id holds either stop_html_background_imageview or
    // stop_unknown_textview, whichever was checked last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
