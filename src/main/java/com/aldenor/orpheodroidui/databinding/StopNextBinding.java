/*
 * Binds the stop_next layout: a LinearLayout root with an ImageView, a BrateriaButton and a
 * BrateriaTextView. inflate creates the tree detached, attaches it to the parent only on request,
 * and passes it to bind; bind resolves the three children by id around a cast of the root and
 * constructs the binding only when all are present. The first child it cannot find ends the call
 * with a NullPointerException naming that child's resource id.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldenor.orpheodroidui.BrateriaButton;
import com.aldenor.orpheodroidui.BrateriaTextView;
import com.aldenor.orpheodroidui.R;

public final class StopNextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView stopNextImage;

  @NonNull
  public final BrateriaButton stopNextNext;

  /**
   * Same object as rootView, exposed under this name as well.
   */
  @NonNull
  public final LinearLayout stopNextRootLayout;

  @NonNull
  public final BrateriaTextView stopNextText;

  private StopNextBinding(@NonNull LinearLayout rootView, @NonNull ImageView stopNextImage,
      @NonNull BrateriaButton stopNextNext, @NonNull LinearLayout stopNextRootLayout,
      @NonNull BrateriaTextView stopNextText) {
    this.rootView = rootView;
    this.stopNextImage = stopNextImage;
    this.stopNextNext = stopNextNext;
    this.stopNextRootLayout = stopNextRootLayout;
    this.stopNextText = stopNextText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopNextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopNextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params but never attaches; the explicit addView
    // below needs a non-null parent when true is passed.
    View root = inflater.inflate(R.layout.stop_next, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopNextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run image, button, then text; only the first missing one is reported.
      id = R.id.stop_next_image;
      ImageView stopNextImage = ViewBindings.findChildViewById(rootView, id);
      if (stopNextImage == null) {
        break missingId;
      }

      id = R.id.stop_next_next;
      // Typed as BrateriaButton. A view with this id but another type is not caught here and fails
      // at the cast.
      BrateriaButton stopNextNext = ViewBindings.findChildViewById(rootView, id);
      if (stopNextNext == null) {
        break missingId;
      }

      // Cast after the image and button lookups, so their absence is reported before a wrong root
      // type raises ClassCastException.
      LinearLayout stopNextRootLayout = (LinearLayout) rootView;

      id = R.id.stop_next_text;
      BrateriaTextView stopNextText = ViewBindings.findChildViewById(rootView, id);
      if (stopNextText == null) {
        break missingId;
      }

      return new StopNextBinding((LinearLayout) rootView, stopNextImage, stopNextNext,
          stopNextRootLayout, stopNextText);
    }
    // With only the text view missing, the message ends in ":id/stop_next_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
