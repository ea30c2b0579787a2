/*
 * Binds the stop_zoom_point_item layout, a FrameLayout root around a single SquareImageView found
 * by ID, through the same inflate-then-bind path; an instance exists only when that image view is
 * present.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidutils.ui.SquareImageView;

public final class StopZoomPointItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SquareImageView stopZoomPointImage;

  /**
   * Private, so only bind creates instances and stopZoomPointImage has already been checked
   * against null.
   */
  private StopZoomPointItemBinding(@NonNull FrameLayout rootView,
      @NonNull SquareImageView stopZoomPointImage) {
    this.rootView = rootView;
    this.stopZoomPointImage = stopZoomPointImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopZoomPointItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopZoomPointItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so bind receives the item's own FrameLayout; addView
    // attaches it only on request, and parent must then be non-null.
    View root = inflater.inflate(R.layout.stop_zoom_point_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopZoomPointItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its ID.
    int id;
    missingId: {
      // With a single lookup, a break can only mean stop_zoom_point_image was absent, and the
      // thrown message names that resource.
      id = R.id.stop_zoom_point_image;
      SquareImageView stopZoomPointImage = ViewBindings.findChildViewById(rootView, id);
      if (stopZoomPointImage == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with ClassCastException.
      return new StopZoomPointItemBinding((FrameLayout) rootView, stopZoomPointImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
