/*
 * Binds the activity_old_tour layout, whose root is a DrawerLayout holding a NavigationView, a
 * LinearLayout with id bandeau, tour text fields, two gallery rows, an image and a state area with
 * a CircleProgress. inflate builds the tree and passes it to bind. bind collects the twelve child
 * views by id in a fixed order and throws on the first missing one, naming it. The root is exposed
 * twice, through getRoot and through the public drawerLayout field, and both are the same object.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.aldenor.orpheodroidui.BrateriaTextView;
import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidutils.ui.CircleProgress;

public final class ActivityOldTourBinding implements ViewBinding {
  /**
   * The inflated DrawerLayout; getRoot returns it.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final LinearLayout bandeau;

  /**
   * Holds the same DrawerLayout as rootView. bind fills it by casting the root rather than by a
   * lookup, because the child search never tests the root view itself.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final BrateriaTextView tourDescription;

  @NonNull
  public final BrateriaTextView tourDuration;

  @NonNull
  public final LinearLayout tourGalleryRow1;

  @NonNull
  public final LinearLayout tourGalleryRow2;

  @NonNull
  public final ImageView tourImage;

  @NonNull
  public final RelativeLayout tourItemAction;

  /**
   * Like every other field, this is typed at lookup, so the layout must declare this id on a
   * CircleProgress or bind fails with a ClassCastException.
   */
  @NonNull
  public final CircleProgress tourItemProgressPercentage;

  @NonNull
  public final BrateriaTextView tourItemState;

  @NonNull
  public final ImageView tourItemStateImage;

  @NonNull
  public final RelativeLayout tourItemStateImageLayout;

  private ActivityOldTourBinding(@NonNull DrawerLayout rootView, @NonNull LinearLayout bandeau,
      @NonNull DrawerLayout drawerLayout, @NonNull NavigationView navigationView,
      @NonNull BrateriaTextView tourDescription, @NonNull BrateriaTextView tourDuration,
      @NonNull LinearLayout tourGalleryRow1, @NonNull LinearLayout tourGalleryRow2,
      @NonNull ImageView tourImage, @NonNull RelativeLayout tourItemAction,
      @NonNull CircleProgress tourItemProgressPercentage, @NonNull BrateriaTextView tourItemState,
      @NonNull ImageView tourItemStateImage, @NonNull RelativeLayout tourItemStateImageLayout) {
    this.rootView = rootView;
    this.bandeau = bandeau;
    this.drawerLayout = drawerLayout;
    this.navigationView = navigationView;
    this.tourDescription = tourDescription;
    this.tourDuration = tourDuration;
    this.tourGalleryRow1 = tourGalleryRow1;
    this.tourGalleryRow2 = tourGalleryRow2;
    this.tourImage = tourImage;
    this.tourItemAction = tourItemAction;
    this.tourItemProgressPercentage = tourItemProgressPercentage;
    this.tourItemState = tourItemState;
    this.tourItemStateImage = tourItemStateImage;
    this.tourItemStateImageLayout = tourItemStateImageLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOldTourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOldTourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params; attachment happens below
    // so bind receives the DrawerLayout root, not the parent.
    View root = inflater.inflate(R.layout.activity_old_tour, parent, false);
    // attachToParent set to true requires a non-null parent, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any tree can be passed, as long as its root is a DrawerLayout and all twelve ids exist beneath
   * it.
   */
  @NonNull
  public static ActivityOldTourBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is updated before each search so that a break carries the missing id out of the block.
      id = R.id.bandeau;
      LinearLayout bandeau = ViewBindings.findChildViewById(rootView, id);
      if (bandeau == null) {
        break missingId;
      }

      // The root is taken by a cast with no lookup. If it is not a DrawerLayout, this throws a
      // ClassCastException right after bandeau is found, before the remaining lookups run.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.navigation_view;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.tour_description;
      BrateriaTextView tourDescription = ViewBindings.findChildViewById(rootView, id);
      if (tourDescription == null) {
        break missingId;
      }

      id = R.id.tour_duration;
      BrateriaTextView tourDuration = ViewBindings.findChildViewById(rootView, id);
      if (tourDuration == null) {
        break missingId;
      }

      id = R.id.tour_gallery_row1;
      LinearLayout tourGalleryRow1 = ViewBindings.findChildViewById(rootView, id);
      if (tourGalleryRow1 == null) {
        break missingId;
      }

      id = R.id.tour_gallery_row2;
      LinearLayout tourGalleryRow2 = ViewBindings.findChildViewById(rootView, id);
      if (tourGalleryRow2 == null) {
        break missingId;
      }

      id = R.id.tour_image;
      ImageView tourImage = ViewBindings.findChildViewById(rootView, id);
      if (tourImage == null) {
        break missingId;
      }

      id = R.id.tour_item_action;
      RelativeLayout tourItemAction = ViewBindings.findChildViewById(rootView, id);
      if (tourItemAction == null) {
        break missingId;
      }

      id = R.id.tour_item_progress_percentage;
      CircleProgress tourItemProgressPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tourItemProgressPercentage == null) {
        break missingId;
      }

      id = R.id.tour_item_state;
      BrateriaTextView tourItemState = ViewBindings.findChildViewById(rootView, id);
      if (tourItemState == null) {
        break missingId;
      }

      id = R.id.tour_item_state_image;
      ImageView tourItemStateImage = ViewBindings.findChildViewById(rootView, id);
      if (tourItemStateImage == null) {
        break missingId;
      }

      id = R.id.tour_item_state_image_layout;
      RelativeLayout tourItemStateImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (tourItemStateImageLayout == null) {
        break missingId;
      }

      // The root is cast again here, so the rootView and drawerLayout arguments refer to one
      // object.
      return new ActivityOldTourBinding((DrawerLayout) rootView, bandeau, drawerLayout,
          navigationView, tourDescription, tourDuration, tourGalleryRow1, tourGalleryRow2,
          tourImage, tourItemAction, tourItemProgressPercentage, tourItemState, tourItemStateImage,
          tourItemStateImageLayout);
    }
    // For example, if tour_image is missing, the lookups stop after tour_gallery_row2 succeeds, id
    // holds R.id.tour_image, and the exception message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
