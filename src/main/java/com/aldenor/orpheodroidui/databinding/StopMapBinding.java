/*
 * Binds the stop_map layout: a RelativeLayout root holding a FloorSelector, a MyTileView and a
 * FrameLayout. inflate creates the tree detached, adds it to the parent only when asked, then
 * calls bind, which resolves each child by id and hands them to the private constructor. Any
 * missing child makes bind throw a NullPointerException naming the unresolved id instead of
 * returning a partial binding.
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

import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidui.stop.map.tileview.FloorSelector;
import com.aldenor.orpheodroidui.stop.map.tileview.MyTileView;

public final class StopMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloorSelector stopMapFloorSelector;

  /**
   * Not a child view: it is the root itself, stored a second time under this name.
   */
  @NonNull
  public final RelativeLayout stopMapLayout;

  @NonNull
  public final MyTileView stopMapTileview;

  /**
   * This id is also looked up by StopMapboxBinding; each binding searches only under its own root,
   * so the two never resolve to the same view unless they share a tree.
   */
  @NonNull
  public final FrameLayout stopMapboxCenterUserPosition;

  private StopMapBinding(@NonNull RelativeLayout rootView,
      @NonNull FloorSelector stopMapFloorSelector, @NonNull RelativeLayout stopMapLayout,
      @NonNull MyTileView stopMapTileview, @NonNull FrameLayout stopMapboxCenterUserPosition) {
    this.rootView = rootView;
    this.stopMapFloorSelector = stopMapFloorSelector;
    this.stopMapLayout = stopMapLayout;
    this.stopMapTileview = stopMapTileview;
    this.stopMapboxCenterUserPosition = stopMapboxCenterUserPosition;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not handed to the inflater; the view is attached by an explicit addView,
    // which requires a non-null parent when true is passed.
    View root = inflater.inflate(R.layout.stop_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopMapBinding bind(@NonNull View rootView) {
    int id;
    // The floor selector is checked before the root cast, so a missing selector is reported even
    // when the root has the wrong type.
    missingId: {
      id = R.id.stop_map_floor_selector;
      FloorSelector stopMapFloorSelector = ViewBindings.findChildViewById(rootView, id);
      if (stopMapFloorSelector == null) {
        break missingId;
      }

      RelativeLayout stopMapLayout = (RelativeLayout) rootView;

      // The tile view is required; binding fails here rather than leaving a null map view for
      // callers.
      id = R.id.stop_map_tileview;
      MyTileView stopMapTileview = ViewBindings.findChildViewById(rootView, id);
      if (stopMapTileview == null) {
        break missingId;
      }

      id = R.id.stop_mapbox_center_user_position;
      FrameLayout stopMapboxCenterUserPosition = ViewBindings.findChildViewById(rootView, id);
      if (stopMapboxCenterUserPosition == null) {
        break missingId;
      }

      return new StopMapBinding((RelativeLayout) rootView, stopMapFloorSelector, stopMapLayout,
          stopMapTileview, stopMapboxCenterUserPosition);
    }
    // id still holds the last id tried, so a missing FrameLayout gives "Missing required view with
    // ID: <package>:id/stop_mapbox_center_user_position".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
