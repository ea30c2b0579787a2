/*
 * Binds the stop_mapbox layout: a RelativeLayout root containing a Mapbox MapView and a
 * FrameLayout. inflate builds the tree, attaches it to the given parent only on request, and
 * passes it to bind; bind resolves both children by id and constructs the binding only when both
 * exist. A child that cannot be found ends bind with a NullPointerException naming that child's
 * resource id.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mapbox.mapboxsdk.maps.MapView;
import com.aldenor.orpheodroidui.R;

public final class StopMapboxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout stopMapboxCenterUserPosition;

  @NonNull
  public final MapView stopMapboxMapview;

  /**
   * The root itself, stored again under this name; getRoot and this field return the same object.
   */
  @NonNull
  public final RelativeLayout stopMapboxRootLayout;

  private StopMapboxBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout stopMapboxCenterUserPosition, @NonNull MapView stopMapboxMapview,
      @NonNull RelativeLayout stopMapboxRootLayout) {
    this.rootView = rootView;
    this.stopMapboxCenterUserPosition = stopMapboxCenterUserPosition;
    this.stopMapboxMapview = stopMapboxMapview;
    this.stopMapboxRootLayout = stopMapboxRootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopMapboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopMapboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the layout params but the view is not attached by the inflater; attaching
    // happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.stop_mapbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopMapboxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Both lookups run before the root cast, so a missing child is reported ahead of a root of
      // the wrong type.
      id = R.id.stop_mapbox_center_user_position;
      FrameLayout stopMapboxCenterUserPosition = ViewBindings.findChildViewById(rootView, id);
      if (stopMapboxCenterUserPosition == null) {
        break missingId;
      }

      id = R.id.stop_mapbox_mapview;
      MapView stopMapboxMapview = ViewBindings.findChildViewById(rootView, id);
      if (stopMapboxMapview == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a RelativeLayout.
      RelativeLayout stopMapboxRootLayout = (RelativeLayout) rootView;

      return new StopMapboxBinding((RelativeLayout) rootView, stopMapboxCenterUserPosition,
          stopMapboxMapview, stopMapboxRootLayout);
    }
    // If the MapView is absent, id holds the mapview id and the message ends in
    // ":id/stop_mapbox_mapview".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
