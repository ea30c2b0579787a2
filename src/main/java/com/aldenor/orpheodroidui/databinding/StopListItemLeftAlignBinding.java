/*
 * Binds the stop_list_item_left_align layout, whose LinearLayout root holds a progress bar, three
 * BrateriaTextViews and a vignette ImageView with its RelativeLayout container. A caller gets a
 * binding either from inflate, which creates the tree and then calls bind, or from bind on a tree
 * it already has. bind checks six child ids one after another and only builds the object once all
 * six resolve. The first id that resolves to nothing ends the call with a NullPointerException
 * naming that id.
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

public final class StopListItemLeftAlignBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, exposed under the layout's own id name.
   */
  @NonNull
  public final LinearLayout listItemLayout;

  @NonNull
  public final ProgressBar listItemProgressbar;

  @NonNull
  public final BrateriaTextView listItemText;

  @NonNull
  public final BrateriaTextView listItemTxtKeycode;

  @NonNull
  public final BrateriaTextView listItemTxtSubtitle;

  /**
   * Found by its own id under the root, not through listItemVignetteContainer, so it is held
   * independently of its container field.
   */
  @NonNull
  public final ImageView listItemVignette;

  @NonNull
  public final RelativeLayout listItemVignetteContainer;

  private StopListItemLeftAlignBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout listItemLayout, @NonNull ProgressBar listItemProgressbar,
      @NonNull BrateriaTextView listItemText, @NonNull BrateriaTextView listItemTxtKeycode,
      @NonNull BrateriaTextView listItemTxtSubtitle, @NonNull ImageView listItemVignette,
      @NonNull RelativeLayout listItemVignetteContainer) {
    this.rootView = rootView;
    this.listItemLayout = listItemLayout;
    this.listItemProgressbar = listItemProgressbar;
    this.listItemText = listItemText;
    this.listItemTxtKeycode = listItemTxtKeycode;
    this.listItemTxtSubtitle = listItemTxtSubtitle;
    this.listItemVignette = listItemVignette;
    this.listItemVignetteContainer = listItemVignetteContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopListItemLeftAlignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopListItemLeftAlignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs layout params only; it is not attached here. Passing true for
    // attachToParent needs a non-null parent because addView is then called on it.
    View root = inflater.inflate(R.layout.stop_list_item_left_align, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopListItemLeftAlignBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a layout whose root is not a LinearLayout fails
      // with ClassCastException regardless of which children exist.
      LinearLayout listItemLayout = (LinearLayout) rootView;

      // Each lookup first stores its id in id, so the break below always leaves behind the id that
      // was not found; a missing progress bar is reported ahead of any other gap.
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

      id = R.id.list_item_vignette;
      ImageView listItemVignette = ViewBindings.findChildViewById(rootView, id);
      if (listItemVignette == null) {
        break missingId;
      }

      id = R.id.list_item_vignette_container;
      // Last required view; if only the container is absent, the message ends in
      // ":id/list_item_vignette_container".
      RelativeLayout listItemVignetteContainer = ViewBindings.findChildViewById(rootView, id);
      if (listItemVignetteContainer == null) {
        break missingId;
      }

      // The root is passed twice: once as the value getRoot returns and once as listItemLayout.
      return new StopListItemLeftAlignBinding((LinearLayout) rootView, listItemLayout,
          listItemProgressbar, listItemText, listItemTxtKeycode, listItemTxtSubtitle,
          listItemVignette, listItemVignetteContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
