/*
 * Holds typed references to the views of the mediacontroller layout: play and description image
 * buttons, current-time and length text views, a progress bar, a timeline seek bar and the
 * timeline layout. Callers either inflate the layout with one of the two inflate methods, which
 * both end in bind, or pass an already inflated root to bind directly. bind looks up each child by
 * id and either returns a fully populated binding or throws, so every public field of a returned
 * instance is non-null. The instance holds nothing but these final references.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldenor.orpheodroidui.BrateriaTextView;
import com.aldenor.orpheodroidui.R;

public final class MediacontrollerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BrateriaTextView mediacontrollerCurrentTimeTextView;

  @NonNull
  public final ImageView mediacontrollerDescriptionButton;

  @NonNull
  public final BrateriaTextView mediacontrollerLengthTextView;

  @NonNull
  public final ImageView mediacontrollerPlayButton;

  @NonNull
  public final ProgressBar mediacontrollerProgressbar;

  /**
   * This is not a looked-up child: bind fills it with the root view itself, so it is the same
   * object getRoot returns.
   */
  @NonNull
  public final LinearLayout mediacontrollerTimelineLayout;

  @NonNull
  public final SeekBar mediacontrollerTimelineSeekBar;

  private MediacontrollerBinding(@NonNull LinearLayout rootView,
      @NonNull BrateriaTextView mediacontrollerCurrentTimeTextView,
      @NonNull ImageView mediacontrollerDescriptionButton,
      @NonNull BrateriaTextView mediacontrollerLengthTextView,
      @NonNull ImageView mediacontrollerPlayButton, @NonNull ProgressBar mediacontrollerProgressbar,
      @NonNull LinearLayout mediacontrollerTimelineLayout,
      @NonNull SeekBar mediacontrollerTimelineSeekBar) {
    this.rootView = rootView;
    this.mediacontrollerCurrentTimeTextView = mediacontrollerCurrentTimeTextView;
    this.mediacontrollerDescriptionButton = mediacontrollerDescriptionButton;
    this.mediacontrollerLengthTextView = mediacontrollerLengthTextView;
    this.mediacontrollerPlayButton = mediacontrollerPlayButton;
    this.mediacontrollerProgressbar = mediacontrollerProgressbar;
    this.mediacontrollerTimelineLayout = mediacontrollerTimelineLayout;
    this.mediacontrollerTimelineSeekBar = mediacontrollerTimelineSeekBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static MediacontrollerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediacontrollerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from returning the parent; parent only supplies the root's
    // layout params, and attaching is done by addView below. When attachToParent is true, parent
    // must be non-null, because calling addView on null throws a NullPointerException.
    View root = inflater.inflate(R.layout.mediacontroller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediacontrollerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this block with id still holding the failed id; reaching the
    // return means all six lookups succeeded. The checks run in the order listed, so when several
    // views are missing only the first is reported.
    missingId: {
      id = R.id.mediacontroller_currentTimeTextView;
      BrateriaTextView mediacontrollerCurrentTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (mediacontrollerCurrentTimeTextView == null) {
        break missingId;
      }

      id = R.id.mediacontroller_descriptionButton;
      ImageView mediacontrollerDescriptionButton = ViewBindings.findChildViewById(rootView, id);
      if (mediacontrollerDescriptionButton == null) {
        break missingId;
      }

      id = R.id.mediacontroller_lengthTextView;
      BrateriaTextView mediacontrollerLengthTextView = ViewBindings.findChildViewById(rootView, id);
      if (mediacontrollerLengthTextView == null) {
        break missingId;
      }

      id = R.id.mediacontroller_playButton;
      ImageView mediacontrollerPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (mediacontrollerPlayButton == null) {
        break missingId;
      }

      id = R.id.mediacontroller_progressbar;
      ProgressBar mediacontrollerProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (mediacontrollerProgressbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout; the constructor call
      // below casts the root to the same type.
      LinearLayout mediacontrollerTimelineLayout = (LinearLayout) rootView;

      id = R.id.mediacontroller_timelineSeekBar;
      SeekBar mediacontrollerTimelineSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (mediacontrollerTimelineSeekBar == null) {
        break missingId;
      }

      return new MediacontrollerBinding((LinearLayout) rootView,
          mediacontrollerCurrentTimeTextView, mediacontrollerDescriptionButton,
          mediacontrollerLengthTextView, mediacontrollerPlayButton, mediacontrollerProgressbar,
          mediacontrollerTimelineLayout, mediacontrollerTimelineSeekBar);
    }
    // Example: if the play button is absent, id is R.id.mediacontroller_playButton and the message
    // ends with a name of the form package:id/mediacontroller_playButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
