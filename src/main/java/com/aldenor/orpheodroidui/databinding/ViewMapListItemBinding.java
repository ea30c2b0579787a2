/*
 * Binds a map list item whose views are inflated straight into a caller-supplied parent: inflate
 * adds the layout's content to parent and then binds with parent itself as the root, so getRoot
 * returns that container. bind requires two children and fails with a NullPointerException naming
 * the first one missing.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldenor.orpheodroidui.BrateriaTextView;
import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidutils.ui.SquareImageView;

public final class ViewMapListItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SquareImageView mapListItemImgThumbnail;

  @NonNull
  public final BrateriaTextView mapListItemTxtTitle;

  private ViewMapListItemBinding(@NonNull View rootView,
      @NonNull SquareImageView mapListItemImgThumbnail,
      @NonNull BrateriaTextView mapListItemTxtTitle) {
    this.rootView = rootView;
    this.mapListItemImgThumbnail = mapListItemImgThumbnail;
    this.mapListItemTxtTitle = mapListItemTxtTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMapListItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so a null parent is rejected here with an exception
    // naming the parameter.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to the given non-null parent; its return value is unused
    // because bind works from parent.
    inflater.inflate(R.layout.view_map_list_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewMapListItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id still set, so the error can name it.
    int id;
    missingId: {
      id = R.id.map_list_item_img_thumbnail;
      SquareImageView mapListItemImgThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (mapListItemImgThumbnail == null) {
        break missingId;
      }

      id = R.id.map_list_item_txt_title;
      BrateriaTextView mapListItemTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (mapListItemTxtTitle == null) {
        break missingId;
      }

      // rootView is stored as given, with no cast, so any View holding both children is accepted.
      return new ViewMapListItemBinding(rootView, mapListItemImgThumbnail, mapListItemTxtTitle);
    }
    // Only reached by break: with the thumbnail present and map_list_item_txt_title missing, id is
    // R.id.map_list_item_txt_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
