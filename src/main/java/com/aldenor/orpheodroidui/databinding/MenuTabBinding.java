/*
 * Binds the menu_tab layout, a LinearLayout root holding an icon ImageView and a BrateriaTextView
 * label, to typed fields. The inflate methods load the layout and delegate to bind, which returns
 * a binding only when both children are found.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldenor.orpheodroidui.BrateriaTextView;
import com.aldenor.orpheodroidui.R;

public final class MenuTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tabsIcon;

  @NonNull
  public final BrateriaTextView tabsText;

  private MenuTabBinding(@NonNull LinearLayout rootView, @NonNull ImageView tabsIcon,
      @NonNull BrateriaTextView tabsText) {
    this.rootView = rootView;
    this.tabsIcon = tabsIcon;
    this.tabsText = tabsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here; attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.menu_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuTabBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be named in the exception.
    int id;
    // tabsIcon is checked before tabsText, so if both are missing the exception names tabsIcon.
    missingId: {
      id = R.id.tabsIcon;
      ImageView tabsIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabsIcon == null) {
        break missingId;
      }

      id = R.id.tabsText;
      BrateriaTextView tabsText = ViewBindings.findChildViewById(rootView, id);
      if (tabsText == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException for any other root type, and it runs only
      // after both child lookups have succeeded.
      return new MenuTabBinding((LinearLayout) rootView, tabsIcon, tabsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
