/*
 * Binds the view_actionbar_item layout, a FrameLayout root holding one ImageView found by ID, and
 * builds no instance unless that icon is present.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldenor.orpheodroidui.R;

public final class ViewActionbarItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView actionbarItemIcon;

  /**
   * Private, so instances come only from bind, where actionbarItemIcon has already been checked
   * against null.
   */
  private ViewActionbarItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView actionbarItemIcon) {
    this.rootView = rootView;
    this.actionbarItemIcon = actionbarItemIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActionbarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewActionbarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the FrameLayout root; addView attaches it only if asked,
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.view_actionbar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewActionbarItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its ID.
    int id;
    missingId: {
      // There is only one lookup, so any break means actionbar_item_icon is missing, and the
      // message names it.
      id = R.id.actionbar_item_icon;
      ImageView actionbarItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionbarItemIcon == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ViewActionbarItemBinding((FrameLayout) rootView, actionbarItemIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
