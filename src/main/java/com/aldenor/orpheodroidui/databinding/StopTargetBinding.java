/*
 * Binds the stop_target layout's views to typed fields. bind looks up an image, a CameraX
 * PreviewView and two text views by id, in that order, and throws naming the first one that is
 * absent. Each inflate overload creates the tree from stop_target and hands it to bind. The
 * returned binding keeps non-null references to all four views, plus the RelativeLayout root
 * returned by getRoot.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldenor.orpheodroidui.BrateriaTextView;
import com.aldenor.orpheodroidui.R;

public final class StopTargetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView stopTargetImage;

  /**
   * Only stored here; nothing in this class binds a camera or starts a preview on it.
   */
  @NonNull
  public final PreviewView stopTargetLayoutPreview;

  @NonNull
  public final BrateriaTextView stopTargetTxtDescription;

  @NonNull
  public final BrateriaTextView stopTargetTxtNext;

  /**
   * Called only from bind, with arguments that have each passed a null check.
   */
  private StopTargetBinding(@NonNull RelativeLayout rootView, @NonNull ImageView stopTargetImage,
      @NonNull PreviewView stopTargetLayoutPreview,
      @NonNull BrateriaTextView stopTargetTxtDescription, @NonNull BrateriaTextView stopTargetTxtNext) {
    this.rootView = rootView;
    this.stopTargetImage = stopTargetImage;
    this.stopTargetLayoutPreview = stopTargetLayoutPreview;
    this.stopTargetTxtDescription = stopTargetTxtDescription;
    this.stopTargetTxtNext = stopTargetTxtNext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopTargetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's root is returned. It is then added manually when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.stop_target, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopTargetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order matters for the message: if both the image and the preview are missing, the first
      // check breaks and the message names stop_target_image.
      id = R.id.stop_target_image;
      ImageView stopTargetImage = ViewBindings.findChildViewById(rootView, id);
      if (stopTargetImage == null) {
        break missingId;
      }

      id = R.id.stop_target_layout_preview;
      PreviewView stopTargetLayoutPreview = ViewBindings.findChildViewById(rootView, id);
      if (stopTargetLayoutPreview == null) {
        break missingId;
      }

      id = R.id.stop_target_txt_description;
      BrateriaTextView stopTargetTxtDescription = ViewBindings.findChildViewById(rootView, id);
      if (stopTargetTxtDescription == null) {
        break missingId;
      }

      id = R.id.stop_target_txt_next;
      BrateriaTextView stopTargetTxtNext = ViewBindings.findChildViewById(rootView, id);
      if (stopTargetTxtNext == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The cast fails with ClassCastException if
      // the root is not a RelativeLayout.
      return new StopTargetBinding((RelativeLayout) rootView, stopTargetImage,
          stopTargetLayoutPreview, stopTargetTxtDescription, stopTargetTxtNext);
    }
    // id still holds the value set just before the failed lookup, so the name matches the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
