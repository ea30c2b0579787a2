/*
 * Gives typed access to the centered tour item layout, R.layout.view_item_tour_centered, whose
 * binding has the same ten child fields with the same view types as the plain tour item binding.
 * Each inflate overload produces the root and passes it to bind; bind finds every child by id in a
 * fixed order and only then builds the holder. Any child that cannot be found stops binding with a
 * NullPointerException that names its id, and a root other than a RelativeLayout fails the final
 * cast.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldenor.orpheodroidui.BrateriaTextView;
import com.aldenor.orpheodroidui.R;

/**
 * Instances exist only through bind, because the constructor is private; every field is therefore
 * filled with a found view and stays fixed.
 */
public final class ViewItemTourCenteredBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout tourItemAction;

  @NonNull
  public final ImageView tourItemImgThumbnail;

  @NonNull
  public final LinearLayout tourItemLayoutDuration;

  @NonNull
  public final LinearLayout tourItemLayoutPoi;

  @NonNull
  public final LinearLayout tourItemLayoutState;

  @NonNull
  public final ImageView tourItemStateImage;

  @NonNull
  public final BrateriaTextView tourItemTitle;

  @NonNull
  public final BrateriaTextView tourItemTxtDuration;

  @NonNull
  public final BrateriaTextView tourItemTxtPoi;

  @NonNull
  public final BrateriaTextView tourItemTxtState;

  private ViewItemTourCenteredBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout tourItemAction, @NonNull ImageView tourItemImgThumbnail,
      @NonNull LinearLayout tourItemLayoutDuration, @NonNull LinearLayout tourItemLayoutPoi,
      @NonNull LinearLayout tourItemLayoutState, @NonNull ImageView tourItemStateImage,
      @NonNull BrateriaTextView tourItemTitle, @NonNull BrateriaTextView tourItemTxtDuration,
      @NonNull BrateriaTextView tourItemTxtPoi, @NonNull BrateriaTextView tourItemTxtState) {
    this.rootView = rootView;
    this.tourItemAction = tourItemAction;
    this.tourItemImgThumbnail = tourItemImgThumbnail;
    this.tourItemLayoutDuration = tourItemLayoutDuration;
    this.tourItemLayoutPoi = tourItemLayoutPoi;
    this.tourItemLayoutState = tourItemLayoutState;
    this.tourItemStateImage = tourItemStateImage;
    this.tourItemTitle = tourItemTitle;
    this.tourItemTxtDuration = tourItemTxtDuration;
    this.tourItemTxtPoi = tourItemTxtPoi;
    this.tourItemTxtState = tourItemTxtState;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent means no layout params are built from the root's layout_ attributes, and the root
   * stays unattached until the caller adds getRoot() somewhere.
   */
  @NonNull
  public static ViewItemTourCenteredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemTourCenteredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached while still passing the parent keeps the parent's layout params for the
    // root, and returns that root for bind rather than the parent.
    View root = inflater.inflate(R.layout.view_item_tour_centered, parent, false);
    if (attachToParent) {
      // addView runs on parent without a null check, so setting attachToParent to true requires a
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the descendants of rootView, so it also works on a root inflated elsewhere; the
   * checks run top to bottom and the first missing child ends them.
   */
  @NonNull
  public static ViewItemTourCenteredBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id still set, so the error can name it.
    int id;
    missingId: {
      id = R.id.tour_item_action;
      RelativeLayout tourItemAction = ViewBindings.findChildViewById(rootView, id);
      if (tourItemAction == null) {
        break missingId;
      }

      id = R.id.tour_item_img_thumbnail;
      ImageView tourItemImgThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (tourItemImgThumbnail == null) {
        break missingId;
      }

      id = R.id.tour_item_layout_duration;
      LinearLayout tourItemLayoutDuration = ViewBindings.findChildViewById(rootView, id);
      if (tourItemLayoutDuration == null) {
        break missingId;
      }

      id = R.id.tour_item_layout_poi;
      LinearLayout tourItemLayoutPoi = ViewBindings.findChildViewById(rootView, id);
      if (tourItemLayoutPoi == null) {
        break missingId;
      }

      id = R.id.tour_item_layout_state;
      LinearLayout tourItemLayoutState = ViewBindings.findChildViewById(rootView, id);
      if (tourItemLayoutState == null) {
        break missingId;
      }

      id = R.id.tour_item_state_image;
      ImageView tourItemStateImage = ViewBindings.findChildViewById(rootView, id);
      if (tourItemStateImage == null) {
        break missingId;
      }

      id = R.id.tour_item_title;
      BrateriaTextView tourItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tourItemTitle == null) {
        break missingId;
      }

      id = R.id.tour_item_txt_duration;
      BrateriaTextView tourItemTxtDuration = ViewBindings.findChildViewById(rootView, id);
      if (tourItemTxtDuration == null) {
        break missingId;
      }

      id = R.id.tour_item_txt_poi;
      BrateriaTextView tourItemTxtPoi = ViewBindings.findChildViewById(rootView, id);
      if (tourItemTxtPoi == null) {
        break missingId;
      }

      id = R.id.tour_item_txt_state;
      BrateriaTextView tourItemTxtState = ViewBindings.findChildViewById(rootView, id);
      if (tourItemTxtState == null) {
        break missingId;
      }

      // Only reached when no break fired, meaning all ten children are non-null; the
      // RelativeLayout cast comes after the lookups.
      return new ViewItemTourCenteredBinding((RelativeLayout) rootView, tourItemAction,
          tourItemImgThumbnail, tourItemLayoutDuration, tourItemLayoutPoi, tourItemLayoutState,
          tourItemStateImage, tourItemTitle, tourItemTxtDuration, tourItemTxtPoi, tourItemTxtState);
    }
    // Only reached by break, with id still holding the failing lookup: with the first nine
    // children present and tour_item_txt_state absent, id is R.id.tour_item_txt_state and its
    // resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
