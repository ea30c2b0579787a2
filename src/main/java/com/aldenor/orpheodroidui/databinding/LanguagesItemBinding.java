/*
 * Binds the languages_item layout: a LinearLayout root with one ImageView and one
 * BrateriaTextView. bind looks up both children and builds the binding; the inflate overloads
 * create the view tree and delegate to it.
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

public final class LanguagesItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView languagesItemImage;

  @NonNull
  public final BrateriaTextView languagesItemText;

  private LanguagesItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView languagesItemImage, @NonNull BrateriaTextView languagesItemText) {
    this.rootView = rootView;
    this.languagesItemImage = languagesItemImage;
    this.languagesItemText = languagesItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root LinearLayout passed to bind.
    return rootView;
  }

  @NonNull
  public static LanguagesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguagesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached; a true attachToParent then adds it to parent, which must
    // be non-null.
    View root = inflater.inflate(R.layout.languages_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguagesItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The image is checked first, so when both children are missing the message names the image.
    missingId: {
      id = R.id.languages_item_image;
      ImageView languagesItemImage = ViewBindings.findChildViewById(rootView, id);
      if (languagesItemImage == null) {
        break missingId;
      }

      id = R.id.languages_item_text;
      BrateriaTextView languagesItemText = ViewBindings.findChildViewById(rootView, id);
      if (languagesItemText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new LanguagesItemBinding((LinearLayout) rootView, languagesItemImage,
          languagesItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
