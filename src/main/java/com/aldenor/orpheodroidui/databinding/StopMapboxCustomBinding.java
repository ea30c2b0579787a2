/*
 * Binds the stop_mapbox_custom layout, whose root is a NoRestoreSlidingUpPanelLayout holding a
 * FrameLayout container and a MapSlidingUpPanel. inflate creates the tree detached, optionally
 * adds it to the parent, and calls bind; bind finds the two children by id, casts the root, and
 * only then constructs the binding. The first child it cannot find is named in a
 * NullPointerException instead of a binding being returned.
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
import com.aldenor.orpheodroidui.stop.map.mapbox.MapSlidingUpPanel;
import com.aldenor.orpheodroidui.stop.map.tileview.maplist.NoRestoreSlidingUpPanelLayout;

public final class StopMapboxCustomBinding implements ViewBinding {
  @NonNull
  private final NoRestoreSlidingUpPanelLayout rootView;

  @NonNull
  public final FrameLayout mapFragmentContainer;

  @NonNull
  public final MapSlidingUpPanel mapSlidingContent;

  /**
   * Same object as rootView; the root is reachable both here and through getRoot.
   */
  @NonNull
  public final NoRestoreSlidingUpPanelLayout mapSlidingLayout;

  private StopMapboxCustomBinding(@NonNull NoRestoreSlidingUpPanelLayout rootView,
      @NonNull FrameLayout mapFragmentContainer, @NonNull MapSlidingUpPanel mapSlidingContent,
      @NonNull NoRestoreSlidingUpPanelLayout mapSlidingLayout) {
    this.rootView = rootView;
    this.mapFragmentContainer = mapFragmentContainer;
    this.mapSlidingContent = mapSlidingContent;
    this.mapSlidingLayout = mapSlidingLayout;
  }

  @Override
  @NonNull
  public NoRestoreSlidingUpPanelLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopMapboxCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopMapboxCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below rather than by the inflater, so a caller that passes
    // true must give a non-null parent.
    View root = inflater.inflate(R.layout.stop_mapbox_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopMapboxCustomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The FrameLayout is looked up first, so when both children are missing only this id is
      // named.
      id = R.id.map_fragment_container;
      FrameLayout mapFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapFragmentContainer == null) {
        break missingId;
      }

      id = R.id.map_sliding_content;
      MapSlidingUpPanel mapSlidingContent = ViewBindings.findChildViewById(rootView, id);
      if (mapSlidingContent == null) {
        break missingId;
      }

      // Runs after both lookups; a root of another type passes the child checks and then throws
      // ClassCastException here.
      NoRestoreSlidingUpPanelLayout mapSlidingLayout = (NoRestoreSlidingUpPanelLayout) rootView;

      return new StopMapboxCustomBinding((NoRestoreSlidingUpPanelLayout) rootView,
          mapFragmentContainer, mapSlidingContent, mapSlidingLayout);
    }
    // With the panel missing, id holds the map_sliding_content id, giving a message ending in
    // ":id/map_sliding_content".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
