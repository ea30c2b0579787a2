/*
 * Binds the stop_base layout, whose DrawerLayout root is exposed both by getRoot and as
 * drawerLayout. Under the root sit a NavigationView, a LinearLayout holding previous and next
 * Buttons, and a FragmentContainerView. inflate builds the tree, may add it to a parent, and
 * passes the root to bind. bind casts the root first, then looks up five children by id in order
 * and throws a NullPointerException naming the first missing one.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.aldenor.orpheodroidui.R;

public final class StopBaseBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * This is the same instance as rootView, filled by casting the root rather than by searching.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final LinearLayout stopChainingContainer;

  @NonNull
  public final Button stopChainingNext;

  @NonNull
  public final Button stopChainingPrevious;

  /**
   * The FragmentContainerView is looked up last, so its absence is reported only when every other
   * child is present.
   */
  @NonNull
  public final FragmentContainerView stopContent;

  private StopBaseBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull NavigationView navigationView, @NonNull LinearLayout stopChainingContainer,
      @NonNull Button stopChainingNext, @NonNull Button stopChainingPrevious,
      @NonNull FragmentContainerView stopContent) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.navigationView = navigationView;
    this.stopChainingContainer = stopChainingContainer;
    this.stopChainingNext = stopChainingNext;
    this.stopChainingPrevious = stopChainingPrevious;
    this.stopContent = stopContent;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // The tree is built with no parent, so nothing is attached and the layout params from a
    // container are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, and addView does it instead when asked. That means
    // a null parent together with a true attachToParent fails there.
    View root = inflater.inflate(R.layout.stop_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopBaseBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a DrawerLayout fails with
      // ClassCastException before any missing child is reported.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // The lookups run in field name order. For example, with the navigation view and container
      // present but stop_chaining_next absent, the message names stop_chaining_next and the
      // previous button and content are never looked up.
      id = R.id.navigation_view;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.stop_chaining_container;
      LinearLayout stopChainingContainer = ViewBindings.findChildViewById(rootView, id);
      if (stopChainingContainer == null) {
        break missingId;
      }

      id = R.id.stop_chaining_next;
      Button stopChainingNext = ViewBindings.findChildViewById(rootView, id);
      if (stopChainingNext == null) {
        break missingId;
      }

      id = R.id.stop_chaining_previous;
      Button stopChainingPrevious = ViewBindings.findChildViewById(rootView, id);
      if (stopChainingPrevious == null) {
        break missingId;
      }

      id = R.id.stop_content;
      FragmentContainerView stopContent = ViewBindings.findChildViewById(rootView, id);
      if (stopContent == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as drawerLayout, so the getRoot() result and the
      // drawerLayout field refer to one object.
      return new StopBaseBinding((DrawerLayout) rootView, drawerLayout, navigationView,
          stopChainingContainer, stopChainingNext, stopChainingPrevious, stopContent);
    }
    // id holds the id from the lookup that broke out, and its resource name becomes part of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
