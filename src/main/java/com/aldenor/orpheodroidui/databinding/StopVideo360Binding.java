/*
 * Binds the stop_video_360 layout, whose root RelativeLayout doubles as stopVideo360Container. Its
 * typed fields cover a controls container, a subtitle text view and a VrVideoView. bind looks up
 * those three children by id in order and throws with the name of the first one absent. The
 * inflate overloads only create the tree and call bind.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.vr.sdk.widgets.video.VrVideoView;
import com.aldenor.orpheodroidui.BrateriaTextView;
import com.aldenor.orpheodroidui.R;

public final class StopVideo360Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the root: bind casts rather than looks it up, so this field and getRoot always
   * agree.
   */
  @NonNull
  public final RelativeLayout stopVideo360Container;

  @NonNull
  public final RelativeLayout stopVideo360ControlsContainer;

  @NonNull
  public final BrateriaTextView videoTextSubtitles;

  @NonNull
  public final VrVideoView videoView;

  private StopVideo360Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout stopVideo360Container,
      @NonNull RelativeLayout stopVideo360ControlsContainer,
      @NonNull BrateriaTextView videoTextSubtitles, @NonNull VrVideoView videoView) {
    this.rootView = rootView;
    this.stopVideo360Container = stopVideo360Container;
    this.stopVideo360ControlsContainer = stopVideo360ControlsContainer;
    this.videoTextSubtitles = videoTextSubtitles;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopVideo360Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopVideo360Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the layout root is returned. It is added manually on request, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.stop_video_360, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopVideo360Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // This cast comes before id is first assigned, so it can never be the reported failure. A
      // root that is not a RelativeLayout fails here with ClassCastException.
      RelativeLayout stopVideo360Container = (RelativeLayout) rootView;

      id = R.id.stop_video_360_controls_container;
      RelativeLayout stopVideo360ControlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (stopVideo360ControlsContainer == null) {
        break missingId;
      }

      id = R.id.video_text_subtitles;
      BrateriaTextView videoTextSubtitles = ViewBindings.findChildViewById(rootView, id);
      if (videoTextSubtitles == null) {
        break missingId;
      }

      // Checked last, so the video view is reported as missing only when the controls container
      // and subtitle view were both found.
      id = R.id.video_view;
      VrVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The root is passed both as rootView and,
      // through the earlier cast, as stopVideo360Container.
      return new StopVideo360Binding((RelativeLayout) rootView, stopVideo360Container,
          stopVideo360ControlsContainer, videoTextSubtitles, videoView);
    }
    // id here is one of the three child ids, the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
