/*
 * Binds the stop_arvideo layout, whose RelativeLayout root is exposed both by getRoot and as
 * cameraOverlayLayout, together with one ProgressBar child. inflate builds the tree, may add it to
 * a parent, and passes the root to bind. bind casts the root, then finds the progress bar by id,
 * and throws a NullPointerException naming that id if it is missing.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldenor.orpheodroidui.R;

public final class StopArvideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, taken by casting the root.
   */
  @NonNull
  public final RelativeLayout cameraOverlayLayout;

  @NonNull
  public final ProgressBar stopArProgressbar;

  private StopArvideoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cameraOverlayLayout, @NonNull ProgressBar stopArProgressbar) {
    this.rootView = rootView;
    this.cameraOverlayLayout = cameraOverlayLayout;
    this.stopArProgressbar = stopArProgressbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopArvideoBinding inflate(@NonNull LayoutInflater inflater) {
    // This uses no parent and no attachment, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopArvideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching is done by addView, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.stop_arvideo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopArvideoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // A root that is not a RelativeLayout fails this cast before the progress bar is looked up.
      RelativeLayout cameraOverlayLayout = (RelativeLayout) rootView;

      id = R.id.stop_ar_progressbar;
      ProgressBar stopArProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (stopArProgressbar == null) {
        break missingId;
      }

      return new StopArvideoBinding((RelativeLayout) rootView, cameraOverlayLayout, stopArProgressbar);
    }
    // The progress bar lookup is the only one that can break to here, so the message always names
    // stop_ar_progressbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
