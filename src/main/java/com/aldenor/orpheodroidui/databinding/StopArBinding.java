/*
 * Binds the stop_ar layout. Its FrameLayout root is exposed through getRoot and also as
 * activityAr, together with a camera container FrameLayout and a SurfaceView below it. inflate
 * builds the tree and defers to bind. bind casts the root, then looks up the two children in order
 * and throws a NullPointerException naming the first id it cannot find.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldenor.orpheodroidui.R;

public final class StopArBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same instance as rootView. bind fills it by casting the root, not by searching for
   * it.
   */
  @NonNull
  public final FrameLayout activityAr;

  @NonNull
  public final FrameLayout cameraContainerLayout;

  @NonNull
  public final SurfaceView surfaceView;

  private StopArBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout activityAr,
      @NonNull FrameLayout cameraContainerLayout, @NonNull SurfaceView surfaceView) {
    this.rootView = rootView;
    this.activityAr = activityAr;
    this.cameraContainerLayout = cameraContainerLayout;
    this.surfaceView = surfaceView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopArBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopArBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the inflater from attaching the root. When requested, the root is added to the
    // parent by hand, which means parent must not be null then.
    View root = inflater.inflate(R.layout.stop_ar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopArBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException before any missing child is reported.
      FrameLayout activityAr = (FrameLayout) rootView;

      id = R.id.camera_container_layout;
      FrameLayout cameraContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraContainerLayout == null) {
        break missingId;
      }

      id = R.id.surface_view;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      return new StopArBinding((FrameLayout) rootView, activityAr, cameraContainerLayout,
          surfaceView);
    }
    // Only a break reaches this line. If the camera container is missing, the message names
    // camera_container_layout and the SurfaceView is not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
