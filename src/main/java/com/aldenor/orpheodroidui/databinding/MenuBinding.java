/*
 * Holds typed references to the menu layout's drawer root, its tab layout, its MenuViewPager and
 * its navigation view. inflate loads the layout and hands the root to bind, which resolves the
 * three children by id and throws a NullPointerException naming the first one it cannot find.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidui.menu.MenuViewPager;

public final class MenuBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Same object as the root: bind casts the root view into this field rather than searching for
   * it.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TabLayout menuLayoutTab;

  @NonNull
  public final MenuViewPager menuViewpager;

  @NonNull
  public final NavigationView navigationView;

  private MenuBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull TabLayout menuLayoutTab, @NonNull MenuViewPager menuViewpager,
      @NonNull NavigationView navigationView) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.menuLayoutTab = menuLayoutTab;
    this.menuViewpager = menuViewpager;
    this.navigationView = navigationView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs; parent,
    // when given, only supplies layout params. attachToParent true with a null parent fails at
    // addView with a NullPointerException.
    View root = inflater.inflate(R.layout.menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // The root must be a DrawerLayout, or this cast throws ClassCastException before any child
      // lookup runs.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.menu_layout_tab;
      TabLayout menuLayoutTab = ViewBindings.findChildViewById(rootView, id);
      if (menuLayoutTab == null) {
        break missingId;
      }

      id = R.id.menu_viewpager;
      MenuViewPager menuViewpager = ViewBindings.findChildViewById(rootView, id);
      if (menuViewpager == null) {
        break missingId;
      }

      id = R.id.navigation_view;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      return new MenuBinding((DrawerLayout) rootView, drawerLayout, menuLayoutTab, menuViewpager,
          navigationView);
    }
    // id holds the lookup that failed, for example R.id.menu_viewpager when the pager is missing,
    // so the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
