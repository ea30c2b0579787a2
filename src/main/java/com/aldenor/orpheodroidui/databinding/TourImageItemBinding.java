/*
 * Binds the tour_image_item layout, whose root is itself the SquareImageView, so no child lookups
 * happen and the binding exposes only getRoot.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidutils.ui.SquareImageView;

public final class TourImageItemBinding implements ViewBinding {
  @NonNull
  private final SquareImageView rootView;

  private TourImageItemBinding(@NonNull SquareImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SquareImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static TourImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TourImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the SquareImageView itself; attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.tour_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TourImageItemBinding bind(@NonNull View rootView) {
    // No lookup here dereferences rootView, and the cast below would pass null through, so this
    // check is what keeps a null root out of the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type fails here with ClassCastException.
    return new TourImageItemBinding((SquareImageView) rootView);
  }
}
