/*
 * Binds the stop_juxtapose layout to typed fields for its ConstraintLayout root and seven
 * descendants: a RelativeLayout, two LinearLayouts, two ImageViews, a FrameLayout and a
 * JuxtaposeSliderView. Callers get an instance from either inflate overload, which inflates the
 * layout and then calls bind, or from bind on a root they already hold. bind first casts the root,
 * then resolves the seven children by id in a fixed order. It throws a NullPointerException that
 * names the first id it fails to find, so any returned binding holds non-null references in all
 * fields.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidui.stop.juxtapose.JuxtaposeSliderView;

public final class StopJuxtaposeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not found by id: this is the root view cast to ConstraintLayout, the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout stopJuxtaposeContainer;

  @NonNull
  public final RelativeLayout stopJuxtaposeContainerPlayer;

  @NonNull
  public final LinearLayout stopJuxtaposeHorizontalDivider;

  @NonNull
  public final ImageView stopJuxtaposeImgAfter;

  @NonNull
  public final ImageView stopJuxtaposeImgBefore;

  @NonNull
  public final FrameLayout stopJuxtaposeLayoutBefore;

  @NonNull
  public final JuxtaposeSliderView stopJuxtaposeSlider;

  @NonNull
  public final LinearLayout stopJuxtaposeVerticalDivider;

  private StopJuxtaposeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout stopJuxtaposeContainer,
      @NonNull RelativeLayout stopJuxtaposeContainerPlayer,
      @NonNull LinearLayout stopJuxtaposeHorizontalDivider,
      @NonNull ImageView stopJuxtaposeImgAfter, @NonNull ImageView stopJuxtaposeImgBefore,
      @NonNull FrameLayout stopJuxtaposeLayoutBefore,
      @NonNull JuxtaposeSliderView stopJuxtaposeSlider,
      @NonNull LinearLayout stopJuxtaposeVerticalDivider) {
    this.rootView = rootView;
    this.stopJuxtaposeContainer = stopJuxtaposeContainer;
    this.stopJuxtaposeContainerPlayer = stopJuxtaposeContainerPlayer;
    this.stopJuxtaposeHorizontalDivider = stopJuxtaposeHorizontalDivider;
    this.stopJuxtaposeImgAfter = stopJuxtaposeImgAfter;
    this.stopJuxtaposeImgBefore = stopJuxtaposeImgBefore;
    this.stopJuxtaposeLayoutBefore = stopJuxtaposeLayoutBefore;
    this.stopJuxtaposeSlider = stopJuxtaposeSlider;
    this.stopJuxtaposeVerticalDivider = stopJuxtaposeVerticalDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopJuxtaposeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopJuxtaposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's root rather than parent,
    // because bind relies on receiving that root.
    View root = inflater.inflate(R.layout.stop_juxtapose, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopJuxtaposeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unlike in the sibling bindings, the root cast comes first, so a root that is not a
      // ConstraintLayout throws ClassCastException before any child is checked. id is still unset
      // here, which is allowed because no break can happen before the next assignment.
      ConstraintLayout stopJuxtaposeContainer = (ConstraintLayout) rootView;

      id = R.id.stop_juxtapose_container_player;
      // Each lookup's result is cast to the local's type, so an id that exists on a view of
      // another class throws ClassCastException instead of breaking.
      RelativeLayout stopJuxtaposeContainerPlayer = ViewBindings.findChildViewById(rootView, id);
      if (stopJuxtaposeContainerPlayer == null) {
        break missingId;
      }

      id = R.id.stop_juxtapose_horizontal_divider;
      LinearLayout stopJuxtaposeHorizontalDivider = ViewBindings.findChildViewById(rootView, id);
      if (stopJuxtaposeHorizontalDivider == null) {
        break missingId;
      }

      id = R.id.stop_juxtapose_img_after;
      ImageView stopJuxtaposeImgAfter = ViewBindings.findChildViewById(rootView, id);
      if (stopJuxtaposeImgAfter == null) {
        break missingId;
      }

      id = R.id.stop_juxtapose_img_before;
      ImageView stopJuxtaposeImgBefore = ViewBindings.findChildViewById(rootView, id);
      if (stopJuxtaposeImgBefore == null) {
        break missingId;
      }

      id = R.id.stop_juxtapose_layout_before;
      FrameLayout stopJuxtaposeLayoutBefore = ViewBindings.findChildViewById(rootView, id);
      if (stopJuxtaposeLayoutBefore == null) {
        break missingId;
      }

      id = R.id.stop_juxtapose_slider;
      JuxtaposeSliderView stopJuxtaposeSlider = ViewBindings.findChildViewById(rootView, id);
      if (stopJuxtaposeSlider == null) {
        break missingId;
      }

      id = R.id.stop_juxtapose_vertical_divider;
      LinearLayout stopJuxtaposeVerticalDivider = ViewBindings.findChildViewById(rootView, id);
      if (stopJuxtaposeVerticalDivider == null) {
        break missingId;
      }

      return new StopJuxtaposeBinding((ConstraintLayout) rootView, stopJuxtaposeContainer,
          stopJuxtaposeContainerPlayer, stopJuxtaposeHorizontalDivider, stopJuxtaposeImgAfter,
          stopJuxtaposeImgBefore, stopJuxtaposeLayoutBefore, stopJuxtaposeSlider,
          stopJuxtaposeVerticalDivider);
    }
    // Reached only through a break. For example, a missing slider leaves id equal to
    // R.id.stop_juxtapose_slider, and getResourceName turns it into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
