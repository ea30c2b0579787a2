/*
 * Holds typed references to the views of the activity_tour layout, whose root is a DrawerLayout.
 * The inflate overloads build the view tree from that layout and pass its root to bind. bind casts
 * the root, looks up 19 child ids in a fixed order, and hands every result to the private
 * constructor. If a child is absent, bind stops at the first missing id and throws a
 * NullPointerException naming it. A built object only stores these references, and callers read
 * the public final fields directly.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.navigation.NavigationView;
import com.aldenor.orpheodroidui.BrateriaTextView;
import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidutils.ui.CircleProgress;
import com.aldenor.orpheodroidutils.ui.DispatchScrollView;

public final class ActivityTourBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind passes the same cast view here and to drawerLayout, so both
   * fields refer to one object.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final CardView tourCardTitle;

  @NonNull
  public final BrateriaTextView tourDescription;

  @NonNull
  public final BrateriaTextView tourDuration;

  @NonNull
  public final FrameLayout tourDurationSeparator;

  @NonNull
  public final ViewPager2 tourGalleryViewpager;

  @NonNull
  public final RelativeLayout tourItemAction;

  @NonNull
  public final LinearLayout tourItemActionRestart;

  @NonNull
  public final BrateriaTextView tourItemActionRestartLabel;

  @NonNull
  public final LinearLayout tourItemActions;

  @NonNull
  public final CircleProgress tourItemProgressPercentage;

  @NonNull
  public final BrateriaTextView tourItemState;

  @NonNull
  public final ImageView tourItemStateImage;

  @NonNull
  public final RelativeLayout tourItemStateImageLayout;

  @NonNull
  public final RelativeLayout tourLayoutGalleryOverlay;

  @NonNull
  public final DispatchScrollView tourScrollView;

  @NonNull
  public final BrateriaTextView tourTxtDescription;

  @NonNull
  public final BrateriaTextView tourTxtTitle;

  @NonNull
  public final RelativeLayout tourViewContainer;

  /**
   * Private, and called only from bind after every lookup has returned a view, so no field of a
   * built binding is null.
   */
  private ActivityTourBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull NavigationView navigationView,
      @NonNull CardView tourCardTitle, @NonNull BrateriaTextView tourDescription,
      @NonNull BrateriaTextView tourDuration, @NonNull FrameLayout tourDurationSeparator,
      @NonNull ViewPager2 tourGalleryViewpager, @NonNull RelativeLayout tourItemAction,
      @NonNull LinearLayout tourItemActionRestart,
      @NonNull BrateriaTextView tourItemActionRestartLabel, @NonNull LinearLayout tourItemActions,
      @NonNull CircleProgress tourItemProgressPercentage, @NonNull BrateriaTextView tourItemState,
      @NonNull ImageView tourItemStateImage, @NonNull RelativeLayout tourItemStateImageLayout,
      @NonNull RelativeLayout tourLayoutGalleryOverlay, @NonNull DispatchScrollView tourScrollView,
      @NonNull BrateriaTextView tourTxtDescription, @NonNull BrateriaTextView tourTxtTitle,
      @NonNull RelativeLayout tourViewContainer) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.navigationView = navigationView;
    this.tourCardTitle = tourCardTitle;
    this.tourDescription = tourDescription;
    this.tourDuration = tourDuration;
    this.tourDurationSeparator = tourDurationSeparator;
    this.tourGalleryViewpager = tourGalleryViewpager;
    this.tourItemAction = tourItemAction;
    this.tourItemActionRestart = tourItemActionRestart;
    this.tourItemActionRestartLabel = tourItemActionRestartLabel;
    this.tourItemActions = tourItemActions;
    this.tourItemProgressPercentage = tourItemProgressPercentage;
    this.tourItemState = tourItemState;
    this.tourItemStateImage = tourItemStateImage;
    this.tourItemStateImageLayout = tourItemStateImageLayout;
    this.tourLayoutGalleryOverlay = tourLayoutGalleryOverlay;
    this.tourScrollView = tourScrollView;
    this.tourTxtDescription = tourTxtDescription;
    this.tourTxtTitle = tourTxtTitle;
    this.tourViewContainer = tourViewContainer;
  }

  /**
   * Narrows ViewBinding's View return type to DrawerLayout, so callers get the drawer without a
   * cast.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params derived from a parent and nothing
   * is attached.
   */
  @NonNull
  public static ActivityTourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root, which bind
    // needs. A non-null parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_tour, parent, false);
    // Attaching needs a non-null parent: with attachToParent true and parent null, addView is
    // called on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTourBinding bind(@NonNull View rootView) {
    // Each lookup sets id before searching, so after a break id holds the id of the view that was
    // not found.
    int id;
    // A failed lookup breaks out of this labeled block and falls through to the exception below;
    // only the return inside it yields a binding.
    missingId: {
      // The root itself serves as drawerLayout. A root of another class fails here with
      // ClassCastException before any lookup, while id is still unassigned.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;
      id = R.id.navigation_view;
      // The result type is inferred from the variable, so a view found under this id but of an
      // unrelated class raises ClassCastException rather than giving null.
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.tour_card_title;
      CardView tourCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tourCardTitle == null) {
        break missingId;
      }

      id = R.id.tour_description;
      BrateriaTextView tourDescription = ViewBindings.findChildViewById(rootView, id);
      if (tourDescription == null) {
        break missingId;
      }

      // Lookups run in this fixed order. For example, if both tour_duration and tour_txt_title
      // were missing, the message would name tour_duration, because it is checked first and ends
      // the search.
      id = R.id.tour_duration;
      BrateriaTextView tourDuration = ViewBindings.findChildViewById(rootView, id);
      if (tourDuration == null) {
        break missingId;
      }

      id = R.id.tour_duration_separator;
      FrameLayout tourDurationSeparator = ViewBindings.findChildViewById(rootView, id);
      if (tourDurationSeparator == null) {
        break missingId;
      }

      id = R.id.tour_gallery_viewpager;
      ViewPager2 tourGalleryViewpager = ViewBindings.findChildViewById(rootView, id);
      if (tourGalleryViewpager == null) {
        break missingId;
      }

      id = R.id.tour_item_action;
      RelativeLayout tourItemAction = ViewBindings.findChildViewById(rootView, id);
      if (tourItemAction == null) {
        break missingId;
      }

      id = R.id.tour_item_action_restart;
      LinearLayout tourItemActionRestart = ViewBindings.findChildViewById(rootView, id);
      if (tourItemActionRestart == null) {
        break missingId;
      }

      id = R.id.tour_item_action_restart_label;
      BrateriaTextView tourItemActionRestartLabel = ViewBindings.findChildViewById(rootView, id);
      if (tourItemActionRestartLabel == null) {
        break missingId;
      }

      id = R.id.tour_item_actions;
      LinearLayout tourItemActions = ViewBindings.findChildViewById(rootView, id);
      if (tourItemActions == null) {
        break missingId;
      }

      id = R.id.tour_item_progress_percentage;
      // CircleProgress and DispatchScrollView are custom classes, so the layout must put instances
      // of them, or subclasses, under these ids.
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

      id = R.id.tour_layout_gallery_overlay;
      RelativeLayout tourLayoutGalleryOverlay = ViewBindings.findChildViewById(rootView, id);
      if (tourLayoutGalleryOverlay == null) {
        break missingId;
      }

      id = R.id.tour_scroll_view;
      DispatchScrollView tourScrollView = ViewBindings.findChildViewById(rootView, id);
      if (tourScrollView == null) {
        break missingId;
      }

      id = R.id.tour_txt_description;
      BrateriaTextView tourTxtDescription = ViewBindings.findChildViewById(rootView, id);
      if (tourTxtDescription == null) {
        break missingId;
      }

      id = R.id.tour_txt_title;
      BrateriaTextView tourTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (tourTxtTitle == null) {
        break missingId;
      }

      id = R.id.tour_view_container;
      RelativeLayout tourViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (tourViewContainer == null) {
        break missingId;
      }

      // Arguments are positional, and several share the type BrateriaTextView or RelativeLayout.
      // Their order must follow the constructor's parameter list, or views would land in the wrong
      // fields with no compile error.
      return new ActivityTourBinding((DrawerLayout) rootView, drawerLayout, navigationView,
          tourCardTitle, tourDescription, tourDuration, tourDurationSeparator, tourGalleryViewpager,
          tourItemAction, tourItemActionRestart, tourItemActionRestartLabel, tourItemActions,
          tourItemProgressPercentage, tourItemState, tourItemStateImage, tourItemStateImageLayout,
          tourLayoutGalleryOverlay, tourScrollView, tourTxtDescription, tourTxtTitle,
          tourViewContainer);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message
    // identifies the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
