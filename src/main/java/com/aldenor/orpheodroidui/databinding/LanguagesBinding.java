/*
 * Binds the languages layout, whose root is a DrawerLayout containing a background image, a
 * RelativeLayout, a ListView and a NavigationView. The inflate overloads build the view tree and
 * pass it to bind. bind treats the root itself as the drawer and looks up the four children, so a
 * binding exists only if all of them are present.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.aldenor.orpheodroidui.R;

public final class LanguagesBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * This holds the same object as rootView; bind fills it by casting the root rather than by a
   * lookup.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView languagesBackground;

  @NonNull
  public final RelativeLayout languagesLayout;

  @NonNull
  public final ListView languagesList;

  @NonNull
  public final NavigationView navigationView;

  private LanguagesBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull ImageView languagesBackground, @NonNull RelativeLayout languagesLayout,
      @NonNull ListView languagesList, @NonNull NavigationView navigationView) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.languagesBackground = languagesBackground;
    this.languagesLayout = languagesLayout;
    this.languagesList = languagesList;
    this.navigationView = navigationView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; attaching, if requested, happens below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.languages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguagesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The drawer is the root itself, so it is taken by cast instead of a child lookup. It
      // therefore never reaches the missing-view path, and id is still unassigned at this point. A
      // root that is not a DrawerLayout throws ClassCastException before any lookup.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.languages_background;
      ImageView languagesBackground = ViewBindings.findChildViewById(rootView, id);
      if (languagesBackground == null) {
        break missingId;
      }

      id = R.id.languages_layout;
      RelativeLayout languagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (languagesLayout == null) {
        break missingId;
      }

      id = R.id.languages_list;
      ListView languagesList = ViewBindings.findChildViewById(rootView, id);
      if (languagesList == null) {
        break missingId;
      }

      id = R.id.navigation_view;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      // The same root object is passed twice: once as the value getRoot returns and once as the
      // drawerLayout field.
      return new LanguagesBinding((DrawerLayout) rootView, drawerLayout, languagesBackground,
          languagesLayout, languagesList, navigationView);
    }
    // Only the lookups assign id before breaking, so this always names a child view and never the
    // root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
