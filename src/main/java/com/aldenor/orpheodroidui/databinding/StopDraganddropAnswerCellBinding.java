/*
 * Binds the stop_draganddrop_answer_cell layout, whose LinearLayout root must contain a ScaledView
 * with ID image. bind returns a holder for both, or throws with the resource name of image if it
 * is absent.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidui.stop.draganddrop.ScaledView;

public final class StopDraganddropAnswerCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScaledView image;

  private StopDraganddropAnswerCellBinding(@NonNull LinearLayout rootView,
      @NonNull ScaledView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopDraganddropAnswerCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopDraganddropAnswerCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stop_draganddrop_answer_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopDraganddropAnswerCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // R.id.image is also used by the option cell layout; the search is limited to the views
      // under this root, so a match in another cell is not found.
      id = R.id.image;
      ScaledView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so inflating a layout with another root type throws
      // ClassCastException here.
      return new StopDraganddropAnswerCellBinding((LinearLayout) rootView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
