/*
 * Binds the home layout: a DrawerLayout root containing a background ImageView, a LinearLayout for
 * content and a NavigationView. bind takes the root as the drawerLayout field, then resolves the
 * three children in order and throws, naming the first one missing. The inflate overloads create
 * the tree, optionally attach it, and call bind.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.aldenor.orpheodroidui.R;

public final class HomeBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView homeBackground;

  @NonNull
  public final LinearLayout homeLayout;

  @NonNull
  public final NavigationView navigationView;

  private HomeBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull ImageView homeBackground, @NonNull LinearLayout homeLayout,
      @NonNull NavigationView navigationView) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.homeBackground = homeBackground;
    this.homeLayout = homeLayout;
    this.navigationView = navigationView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here; attachment is left to addView below.
    View root = inflater.inflate(R.layout.home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBinding bind(@NonNull View rootView) {
    // The root serves as drawerLayout and is cast directly because child lookup skips the root; a
    // root that is not a DrawerLayout fails here with ClassCastException before any lookup.
    DrawerLayout drawerLayout = (DrawerLayout) rootView;

    int id;
    // The order is background, layout, navigation view. If home_layout is the first absent view,
    // the message names it and navigation_view is never searched.
    missingId: {
      id = R.id.home_background;
      ImageView homeBackground = ViewBindings.findChildViewById(rootView, id);
      if (homeBackground == null) {
        break missingId;
      }

      id = R.id.home_layout;
      LinearLayout homeLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeLayout == null) {
        break missingId;
      }

      id = R.id.navigation_view;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      // Every field is non-null at this point, matching the @NonNull annotations.
      return new HomeBinding((DrawerLayout) rootView, drawerLayout, homeBackground, homeLayout,
          navigationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
