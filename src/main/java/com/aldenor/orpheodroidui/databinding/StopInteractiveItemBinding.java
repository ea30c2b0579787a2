/*
 * Binds the stop_interactive_item layout to typed fields for its LinearLayout root, an ImageView
 * and a BrateriaTextView. Either inflate overload inflates the layout and passes its root to bind.
 * bind looks up both children by id and throws a NullPointerException naming whichever one is
 * missing first.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldenor.orpheodroidui.BrateriaTextView;
import com.aldenor.orpheodroidui.R;

public final class StopInteractiveItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView stopInteractiveItemImage;

  @NonNull
  public final BrateriaTextView stopInteractiveItemText;

  private StopInteractiveItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView stopInteractiveItemImage,
      @NonNull BrateriaTextView stopInteractiveItemText) {
    this.rootView = rootView;
    this.stopInteractiveItemImage = stopInteractiveItemImage;
    this.stopInteractiveItemText = stopInteractiveItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopInteractiveItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopInteractiveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes the root's layout params here. The root is added to
    // parent afterwards, and only if attachToParent is true.
    View root = inflater.inflate(R.layout.stop_interactive_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopInteractiveItemBinding bind(@NonNull View rootView) {
    int id;
    // The image is checked before the text, so if both are missing the message names
    // stop_interactive_item_image.
    missingId: {
      id = R.id.stop_interactive_item_image;
      ImageView stopInteractiveItemImage = ViewBindings.findChildViewById(rootView, id);
      if (stopInteractiveItemImage == null) {
        break missingId;
      }

      id = R.id.stop_interactive_item_text;
      BrateriaTextView stopInteractiveItemText = ViewBindings.findChildViewById(rootView, id);
      if (stopInteractiveItemText == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups, so a root that is not a LinearLayout fails
      // with ClassCastException at this point.
      return new StopInteractiveItemBinding((LinearLayout) rootView, stopInteractiveItemImage,
          stopInteractiveItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
