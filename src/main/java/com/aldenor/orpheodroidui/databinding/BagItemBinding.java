/*
 * Binds the bag_item layout: a LinearLayout root holding one ImageView and one BrateriaTextView.
 * inflate builds the tree and passes its root to bind. bind looks up both children and throws
 * NullPointerException naming the first missing id; otherwise it returns a binding over the three
 * views.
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

public final class BagItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bagItemImage;

  @NonNull
  public final BrateriaTextView bagItemText;

  private BagItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView bagItemImage,
      @NonNull BrateriaTextView bagItemText) {
    this.rootView = rootView;
    this.bagItemImage = bagItemImage;
    this.bagItemText = bagItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater, so the layout root comes back for bind. A null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.bag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BagItemBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it holds the id that was not found.
    int id;
    missingId: {
      id = R.id.bag_item_image;
      ImageView bagItemImage = ViewBindings.findChildViewById(rootView, id);
      if (bagItemImage == null) {
        break missingId;
      }

      // Reached only if bag_item_image was found. When both children are missing, the message
      // names bag_item_image.
      id = R.id.bag_item_text;
      BrateriaTextView bagItemText = ViewBindings.findChildViewById(rootView, id);
      if (bagItemText == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a missing child is reported before a
      // root that is not a LinearLayout raises ClassCastException.
      return new BagItemBinding((LinearLayout) rootView, bagItemImage, bagItemText);
    }
    // getResourceName turns the failing id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
