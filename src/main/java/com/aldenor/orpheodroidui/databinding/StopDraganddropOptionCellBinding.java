/*
 * Binds the stop_draganddrop_option_cell layout. bind requires a SquareImageView with ID image and
 * an ImageView with ID userAnswerImageView under a FrameLayout root, and inflate builds that
 * layout before calling bind. The lookups run in that order, and the first one missing is named in
 * the thrown exception.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidutils.ui.SquareImageView;

public final class StopDraganddropOptionCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SquareImageView image;

  @NonNull
  public final ImageView userAnswerImageView;

  private StopDraganddropOptionCellBinding(@NonNull FrameLayout rootView,
      @NonNull SquareImageView image, @NonNull ImageView userAnswerImageView) {
    this.rootView = rootView;
    this.image = image;
    this.userAnswerImageView = userAnswerImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopDraganddropOptionCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopDraganddropOptionCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stop_draganddrop_option_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopDraganddropOptionCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Same ID as in the answer cell but typed SquareImageView here, so each binding must be
      // given its own layout or the assignment cast fails.
      id = R.id.image;
      SquareImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.userAnswerImageView;
      ImageView userAnswerImageView = ViewBindings.findChildViewById(rootView, id);
      if (userAnswerImageView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout with any other root type throws
      // ClassCastException.
      return new StopDraganddropOptionCellBinding((FrameLayout) rootView, image,
          userAnswerImageView);
    }
    // If image is missing, userAnswerImageView is not looked up at all, and the message names
    // image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
