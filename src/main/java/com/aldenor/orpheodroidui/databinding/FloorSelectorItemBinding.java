/*
 * Binds the floor_selector_item layout: a LinearLayout root that doubles as the item container,
 * plus an ImageView icon and a TextView label. bind casts the root for the container field, then
 * looks up the icon and the text by id and throws, naming the first missing one. The inflate
 * overloads create the tree and delegate to bind.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldenor.orpheodroidui.R;

public final class FloorSelectorItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout floorSelectorItemContainer;

  @NonNull
  public final ImageView floorSelectorItemIcon;

  @NonNull
  public final TextView floorSelectorItemText;

  private FloorSelectorItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout floorSelectorItemContainer, @NonNull ImageView floorSelectorItemIcon,
      @NonNull TextView floorSelectorItemText) {
    this.rootView = rootView;
    this.floorSelectorItemContainer = floorSelectorItemContainer;
    this.floorSelectorItemIcon = floorSelectorItemIcon;
    this.floorSelectorItemText = floorSelectorItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloorSelectorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloorSelectorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.floor_selector_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloorSelectorItemBinding bind(@NonNull View rootView) {
    // The container is the root itself, so it is cast rather than looked up; findChildViewById
    // searches only the root's children and would not return it. rootView and
    // floorSelectorItemContainer therefore refer to one view.
    LinearLayout floorSelectorItemContainer = (LinearLayout) rootView;

    int id;
    missingId: {
      // The icon is checked before the text, so a missing icon ends the block with id set to
      // floor_selector_item_icon.
      id = R.id.floor_selector_item_icon;
      ImageView floorSelectorItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (floorSelectorItemIcon == null) {
        break missingId;
      }

      id = R.id.floor_selector_item_text;
      TextView floorSelectorItemText = ViewBindings.findChildViewById(rootView, id);
      if (floorSelectorItemText == null) {
        break missingId;
      }

      return new FloorSelectorItemBinding((LinearLayout) rootView, floorSelectorItemContainer,
          floorSelectorItemIcon, floorSelectorItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
