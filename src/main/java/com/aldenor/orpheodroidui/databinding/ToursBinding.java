/*
 * Binds the tours layout, whose DrawerLayout root holds a NavigationView, a background ImageView,
 * a RelativeLayout and a RecyclerView. inflate always ends in bind. bind takes the drawer from the
 * root itself and looks up the other four views by ID in order, throwing with the first missing
 * ID. The public drawerLayout field and getRoot therefore refer to the same object.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.aldenor.orpheodroidui.R;

public final class ToursBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Same object as rootView: bind casts the root rather than searching for it.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final ImageView toursBackground;

  @NonNull
  public final RelativeLayout toursLayout;

  @NonNull
  public final RecyclerView toursRecyclerView;

  private ToursBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull NavigationView navigationView, @NonNull ImageView toursBackground,
      @NonNull RelativeLayout toursLayout, @NonNull RecyclerView toursRecyclerView) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.navigationView = navigationView;
    this.toursBackground = toursBackground;
    this.toursLayout = toursLayout;
    this.toursRecyclerView = toursRecyclerView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToursBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToursBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToParent false so bind receives the DrawerLayout itself; addView
    // attaches it only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.tours, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToursBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its ID.
    int id;
    missingId: {
      // The drawer is the root, not a child, so it is cast directly with no lookup and no ID; a
      // root that is not a DrawerLayout fails here with ClassCastException, before any lookup
      // runs.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // From here on, id tracks the lookup in progress, so a break reports the first absent view;
      // if navigation_view is present but tours_background is not, the message names
      // tours_background.
      id = R.id.navigation_view;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.tours_background;
      ImageView toursBackground = ViewBindings.findChildViewById(rootView, id);
      if (toursBackground == null) {
        break missingId;
      }

      id = R.id.tours_layout;
      RelativeLayout toursLayout = ViewBindings.findChildViewById(rootView, id);
      if (toursLayout == null) {
        break missingId;
      }

      id = R.id.tours_recycler_view;
      RecyclerView toursRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (toursRecyclerView == null) {
        break missingId;
      }

      return new ToursBinding((DrawerLayout) rootView, drawerLayout, navigationView, toursBackground,
          toursLayout, toursRecyclerView);
    }
    // Only a break reaches here, and every break follows an assignment to id; getResourceName
    // turns that ID into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
