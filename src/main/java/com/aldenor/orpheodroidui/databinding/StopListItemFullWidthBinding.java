/*
 * Binds the stop_list_item_full_width layout, whose RelativeLayout root holds a banner
 * LinearLayout, a progress bar, three BrateriaTextViews, a gradient view and a vignette image.
 * Inflation and binding follow one path: inflate creates the tree without attaching it, optionally
 * adds it to the parent, and then bind looks up each child by id before the constructor stores
 * them. The first child that cannot be found stops binding with a NullPointerException that
 * carries that child's resource name.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldenor.orpheodroidui.BrateriaTextView;
import com.aldenor.orpheodroidui.R;

public final class StopListItemFullWidthBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView; bind passes the root in for both parameters.
   */
  @NonNull
  public final RelativeLayout listItemLayout;

  @NonNull
  public final LinearLayout listItemLayoutBanner;

  @NonNull
  public final ProgressBar listItemProgressbar;

  @NonNull
  public final BrateriaTextView listItemText;

  @NonNull
  public final BrateriaTextView listItemTxtKeycode;

  @NonNull
  public final BrateriaTextView listItemTxtSubtitle;

  /**
   * Typed as plain View, so any kind of view carrying this id satisfies the lookup.
   */
  @NonNull
  public final View listItemViewGradient;

  @NonNull
  public final ImageView listItemVignette;

  private StopListItemFullWidthBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout listItemLayout, @NonNull LinearLayout listItemLayoutBanner,
      @NonNull ProgressBar listItemProgressbar, @NonNull BrateriaTextView listItemText,
      @NonNull BrateriaTextView listItemTxtKeycode, @NonNull BrateriaTextView listItemTxtSubtitle,
      @NonNull View listItemViewGradient, @NonNull ImageView listItemVignette) {
    this.rootView = rootView;
    this.listItemLayout = listItemLayout;
    this.listItemLayoutBanner = listItemLayoutBanner;
    this.listItemProgressbar = listItemProgressbar;
    this.listItemText = listItemText;
    this.listItemTxtKeycode = listItemTxtKeycode;
    this.listItemTxtSubtitle = listItemTxtSubtitle;
    this.listItemViewGradient = listItemViewGradient;
    this.listItemVignette = listItemVignette;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopListItemFullWidthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopListItemFullWidthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params of the parent's
    // type; a caller passing attachToParent true must supply a parent, since addView is called on
    // it directly.
    View root = inflater.inflate(R.layout.stop_list_item_full_width, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopListItemFullWidthBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unlike the lookups below, the root cast comes first here, so a root that is not a
      // RelativeLayout throws ClassCastException before any missing child is reported.
      RelativeLayout listItemLayout = (RelativeLayout) rootView;

      // Lookups run in a fixed order and only the first missing view is reported; if both banner
      // and vignette are absent, the message names the banner only.
      id = R.id.list_item_layout_banner;
      LinearLayout listItemLayoutBanner = ViewBindings.findChildViewById(rootView, id);
      if (listItemLayoutBanner == null) {
        break missingId;
      }

      id = R.id.list_item_progressbar;
      ProgressBar listItemProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (listItemProgressbar == null) {
        break missingId;
      }

      id = R.id.list_item_text;
      BrateriaTextView listItemText = ViewBindings.findChildViewById(rootView, id);
      if (listItemText == null) {
        break missingId;
      }

      id = R.id.list_item_txt_keycode;
      BrateriaTextView listItemTxtKeycode = ViewBindings.findChildViewById(rootView, id);
      if (listItemTxtKeycode == null) {
        break missingId;
      }

      id = R.id.list_item_txt_subtitle;
      BrateriaTextView listItemTxtSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (listItemTxtSubtitle == null) {
        break missingId;
      }

      id = R.id.list_item_view_gradient;
      View listItemViewGradient = ViewBindings.findChildViewById(rootView, id);
      if (listItemViewGradient == null) {
        break missingId;
      }

      id = R.id.list_item_vignette;
      ImageView listItemVignette = ViewBindings.findChildViewById(rootView, id);
      if (listItemVignette == null) {
        break missingId;
      }

      // rootView appears twice because the root is also exposed as listItemLayout.
      return new StopListItemFullWidthBinding((RelativeLayout) rootView, listItemLayout,
          listItemLayoutBanner, listItemProgressbar, listItemText, listItemTxtKeycode,
          listItemTxtSubtitle, listItemViewGradient, listItemVignette);
    }
    // getResourceName yields a "package:type/entry" string, so the message reads like "Missing
    // required view with ID: <package>:id/list_item_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
