/*
 * Binds the sliding-up map panel layout: inflate builds R.layout.view_map_slidingup_panel and bind
 * checks for four children under a LinearLayout root, a HorizontalScrollView, two
 * BrateriaTextViews and a LinearLayout. Callers use the public final fields for those views. A
 * child missing from the tree stops binding with a NullPointerException naming its id.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldenor.orpheodroidui.BrateriaTextView;
import com.aldenor.orpheodroidui.R;

/**
 * Only bind reaches the private constructor, so each of the four child fields is a view that was
 * actually found.
 */
public final class ViewMapSlidingupPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HorizontalScrollView mapListScrollview;

  @NonNull
  public final BrateriaTextView mapListTxtHeader;

  @NonNull
  public final BrateriaTextView mapListTxtNoContent;

  @NonNull
  public final LinearLayout mapListViewpager;

  private ViewMapSlidingupPanelBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalScrollView mapListScrollview, @NonNull BrateriaTextView mapListTxtHeader,
      @NonNull BrateriaTextView mapListTxtNoContent, @NonNull LinearLayout mapListViewpager) {
    this.rootView = rootView;
    this.mapListScrollview = mapListScrollview;
    this.mapListTxtHeader = mapListTxtHeader;
    this.mapListTxtNoContent = mapListTxtNoContent;
    this.mapListViewpager = mapListViewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent, so the root gets no layout params and no attachment; callers add getRoot()
   * themselves.
   */
  @NonNull
  public static ViewMapSlidingupPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMapSlidingupPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root layout params from it while
    // returning the root, not the parent, to bind.
    View root = inflater.inflate(R.layout.view_map_slidingup_panel, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, because addView is called on it
      // unchecked.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMapSlidingupPanelBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id still set, so the error can name it.
    int id;
    missingId: {
      id = R.id.map_list_scrollview;
      HorizontalScrollView mapListScrollview = ViewBindings.findChildViewById(rootView, id);
      if (mapListScrollview == null) {
        break missingId;
      }

      id = R.id.map_list_txt_header;
      BrateriaTextView mapListTxtHeader = ViewBindings.findChildViewById(rootView, id);
      if (mapListTxtHeader == null) {
        break missingId;
      }

      id = R.id.map_list_txt_no_content;
      BrateriaTextView mapListTxtNoContent = ViewBindings.findChildViewById(rootView, id);
      if (mapListTxtNoContent == null) {
        break missingId;
      }

      id = R.id.map_list_viewpager;
      LinearLayout mapListViewpager = ViewBindings.findChildViewById(rootView, id);
      if (mapListViewpager == null) {
        break missingId;
      }

      // Runs only when none of the four lookups broke out; the LinearLayout cast is the last
      // check, so a root of another type throws ClassCastException after all children were found.
      return new ViewMapSlidingupPanelBinding((LinearLayout) rootView, mapListScrollview,
          mapListTxtHeader, mapListTxtNoContent, mapListViewpager);
    }
    // id holds the lookup that failed, e.g. R.id.map_list_txt_no_content when the scroll view and
    // header exist but that text view does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
