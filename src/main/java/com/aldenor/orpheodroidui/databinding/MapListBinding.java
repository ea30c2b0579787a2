/*
 * Binds the map_list layout, whose root is a NoRestoreSlidingUpPanelLayout containing a
 * MapSlidingUpPanel and a RelativeLayout. bind looks up the two children, then reuses the root as
 * the sliding layout. A binding is returned only when both children exist. The inflate overloads
 * build the tree and hand it to bind.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidui.stop.map.mapbox.MapSlidingUpPanel;
import com.aldenor.orpheodroidui.stop.map.tileview.maplist.NoRestoreSlidingUpPanelLayout;

public final class MapListBinding implements ViewBinding {
  @NonNull
  private final NoRestoreSlidingUpPanelLayout rootView;

  @NonNull
  public final MapSlidingUpPanel listSlidingContent;

  @NonNull
  public final RelativeLayout mapviewLayout;

  /**
   * The same object as rootView, filled by a cast in bind rather than by a lookup.
   */
  @NonNull
  public final NoRestoreSlidingUpPanelLayout slidingLayout;

  private MapListBinding(@NonNull NoRestoreSlidingUpPanelLayout rootView,
      @NonNull MapSlidingUpPanel listSlidingContent, @NonNull RelativeLayout mapviewLayout,
      @NonNull NoRestoreSlidingUpPanelLayout slidingLayout) {
    this.rootView = rootView;
    this.listSlidingContent = listSlidingContent;
    this.mapviewLayout = mapviewLayout;
    this.slidingLayout = slidingLayout;
  }

  @Override
  @NonNull
  public NoRestoreSlidingUpPanelLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation; a true attachToParent adds it below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.map_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Only the two child lookups can break out, so the error message names either the sliding
    // content or the map view layout.
    missingId: {
      id = R.id.list_sliding_content;
      MapSlidingUpPanel listSlidingContent = ViewBindings.findChildViewById(rootView, id);
      if (listSlidingContent == null) {
        break missingId;
      }

      id = R.id.mapview_layout;
      RelativeLayout mapviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapviewLayout == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a missing child is reported before
      // any ClassCastException from a root of the wrong type.
      NoRestoreSlidingUpPanelLayout slidingLayout = (NoRestoreSlidingUpPanelLayout) rootView;

      return new MapListBinding((NoRestoreSlidingUpPanelLayout) rootView, listSlidingContent,
          mapviewLayout, slidingLayout);
    }
    // id holds whichever of the two child ids failed, turned into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
