/*
 * Binds the stop_geocaching layout to typed fields for its LinearLayout root and four child views.
 * Both inflate overloads inflate the layout and pass its root to bind, and a caller that already
 * holds an inflated root can call bind directly. bind finds each child by id in a fixed order. It
 * throws a NullPointerException naming the first id it cannot find, so every field of a returned
 * instance is non-null.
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

public final class StopGeocachingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BrateriaTextView stopGeocachingDistance;

  @NonNull
  public final ImageView stopNextImage;

  @NonNull
  public final BrateriaButton stopNextNext;

  /**
   * Not looked up by id: bind stores the root view here as well, so this is the same object
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout stopNextRootLayout;

  @NonNull
  public final BrateriaTextView stopNextText;

  private StopGeocachingBinding(@NonNull LinearLayout rootView,
      @NonNull BrateriaTextView stopGeocachingDistance, @NonNull ImageView stopNextImage,
      @NonNull BrateriaButton stopNextNext, @NonNull LinearLayout stopNextRootLayout,
      @NonNull BrateriaTextView stopNextText) {
    this.rootView = rootView;
    this.stopGeocachingDistance = stopGeocachingDistance;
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
  public static StopGeocachingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopGeocachingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns the layout's own root, which bind
    // needs. The parent, if any, only supplies layout params, and attaching happens below.
    View root = inflater.inflate(R.layout.stop_geocaching, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopGeocachingBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that after a break it still holds the id that failed. For
    // example, a missing stop_next_image leaves id equal to R.id.stop_next_image for the message
    // below.
    missingId: {
      id = R.id.stop_geocaching_distance;
      BrateriaTextView stopGeocachingDistance = ViewBindings.findChildViewById(rootView, id);
      if (stopGeocachingDistance == null) {
        break missingId;
      }

      id = R.id.stop_next_image;
      ImageView stopNextImage = ViewBindings.findChildViewById(rootView, id);
      if (stopNextImage == null) {
        break missingId;
      }

      id = R.id.stop_next_next;
      BrateriaButton stopNextNext = ViewBindings.findChildViewById(rootView, id);
      if (stopNextNext == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      LinearLayout stopNextRootLayout = (LinearLayout) rootView;

      id = R.id.stop_next_text;
      BrateriaTextView stopNextText = ViewBindings.findChildViewById(rootView, id);
      if (stopNextText == null) {
        break missingId;
      }

      return new StopGeocachingBinding((LinearLayout) rootView, stopGeocachingDistance,
          stopNextImage, stopNextNext, stopNextRootLayout, stopNextText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
