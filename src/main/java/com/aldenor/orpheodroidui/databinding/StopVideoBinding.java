/*
 * Binds the stop_video layout's views to typed fields: a background image, a controls container, a
 * progress bar, a subtitle text view and a SurfaceView. The root itself is also kept, as
 * stopVideoRootLayout. Each inflate overload creates the tree and calls bind, which checks the
 * five children by id in order. bind throws naming the first missing child, so a returned binding
 * has no null fields.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldenor.orpheodroidui.BrateriaTextView;
import com.aldenor.orpheodroidui.R;

public final class StopVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView stopVideoBackgroundImageview;

  @NonNull
  public final RelativeLayout stopVideoLayoutControlsContainer;

  @NonNull
  public final ProgressBar stopVideoProgressbar;

  /**
   * The root itself, not looked up by id, so it is identical to the object getRoot returns.
   */
  @NonNull
  public final RelativeLayout stopVideoRootLayout;

  @NonNull
  public final BrateriaTextView stopVideoSubtitles;

  /**
   * Only stored here; nothing in this class attaches a surface holder or a player to it.
   */
  @NonNull
  public final SurfaceView stopVideoSurface;

  /**
   * Called only from bind, after each looked-up argument has passed its null check.
   */
  private StopVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView stopVideoBackgroundImageview,
      @NonNull RelativeLayout stopVideoLayoutControlsContainer,
      @NonNull ProgressBar stopVideoProgressbar, @NonNull RelativeLayout stopVideoRootLayout,
      @NonNull BrateriaTextView stopVideoSubtitles, @NonNull SurfaceView stopVideoSurface) {
    this.rootView = rootView;
    this.stopVideoBackgroundImageview = stopVideoBackgroundImageview;
    this.stopVideoLayoutControlsContainer = stopVideoLayoutControlsContainer;
    this.stopVideoProgressbar = stopVideoProgressbar;
    this.stopVideoRootLayout = stopVideoRootLayout;
    this.stopVideoSubtitles = stopVideoSubtitles;
    this.stopVideoSurface = stopVideoSurface;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the binding wraps the layout's own root. attachToParent true
    // then adds it manually and needs a non-null parent.
    View root = inflater.inflate(R.layout.stop_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopVideoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Example: if both the progress bar and the surface are missing, the third check breaks
      // first and the message names stop_video_progressbar.
      id = R.id.stop_video_background_imageview;
      ImageView stopVideoBackgroundImageview = ViewBindings.findChildViewById(rootView, id);
      if (stopVideoBackgroundImageview == null) {
        break missingId;
      }

      id = R.id.stop_video_layout_controls_container;
      RelativeLayout stopVideoLayoutControlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (stopVideoLayoutControlsContainer == null) {
        break missingId;
      }

      id = R.id.stop_video_progressbar;
      ProgressBar stopVideoProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (stopVideoProgressbar == null) {
        break missingId;
      }

      // This cast sits between lookups and leaves id at the progress bar's value. The next step
      // reassigns id before it can break, so no view is misreported.
      RelativeLayout stopVideoRootLayout = (RelativeLayout) rootView;

      id = R.id.stop_video_subtitles;
      BrateriaTextView stopVideoSubtitles = ViewBindings.findChildViewById(rootView, id);
      if (stopVideoSubtitles == null) {
        break missingId;
      }

      id = R.id.stop_video_surface;
      SurfaceView stopVideoSurface = ViewBindings.findChildViewById(rootView, id);
      if (stopVideoSurface == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null. The cast throws ClassCastException
      // if the root is not a RelativeLayout.
      return new StopVideoBinding((RelativeLayout) rootView, stopVideoBackgroundImageview,
          stopVideoLayoutControlsContainer, stopVideoProgressbar, stopVideoRootLayout,
          stopVideoSubtitles, stopVideoSurface);
    }
    // Runs only after a break, with id naming the child whose lookup failed, resolved to its
    // resource entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
