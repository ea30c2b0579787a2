/*
 * Holds typed references to the views of the stop_list layout: the root RelativeLayout, a
 * background ImageView and a RecyclerView. inflate builds the tree from the layout and passes it
 * to bind, or bind is called on an existing tree. Either way the private constructor runs only
 * after every required view was found, so no field of a returned binding is null.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldenor.orpheodroidui.R;

public final class StopListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView listBackgroundImageview;

  @NonNull
  public final RelativeLayout listLayout;

  @NonNull
  public final RecyclerView listListview;

  private StopListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView listBackgroundImageview, @NonNull RelativeLayout listLayout,
      @NonNull RecyclerView listListview) {
    this.rootView = rootView;
    this.listBackgroundImageview = listBackgroundImageview;
    this.listLayout = listLayout;
    this.listListview = listListview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can build fitting layout params; attaching is
    // done by hand below, so passing true requires a non-null parent.
    View root = inflater.inflate(R.layout.stop_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopListBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the last lookup, so leaving the block on a null names exactly that
    // view; a missing RecyclerView gives a message ending in ":id/list_listview".
    missingId: {
      id = R.id.list_background_imageview;
      ImageView listBackgroundImageview = ViewBindings.findChildViewById(rootView, id);
      if (listBackgroundImageview == null) {
        break missingId;
      }

      // listLayout is the root itself, not a child; the cast throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      RelativeLayout listLayout = (RelativeLayout) rootView;

      id = R.id.list_listview;
      RecyclerView listListview = ViewBindings.findChildViewById(rootView, id);
      if (listListview == null) {
        break missingId;
      }

      return new StopListBinding((RelativeLayout) rootView, listBackgroundImageview, listLayout,
          listListview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
