/*
 * Binds the stop_audio layout. The RelativeLayout root holds two arrow images, a background image,
 * an ExpandableTextView description, an instruction image, a CircleIndicator and an
 * ImageViewPager, and the root is also exposed as stopAudioRootLayout. inflate builds the tree and
 * hands its root to bind, or bind works on a tree that already exists. bind resolves the seven
 * children by id in a fixed order, casts the root partway through, and throws a
 * NullPointerException naming the first id it does not find.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidui.stop.audio.ExpandableTextView;
import com.aldenor.orpheodroidutils.slideshow.ImageViewPager;

import me.relex.circleindicator.CircleIndicator;

public final class StopAudioBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field name is spelled Letf, and it matches the id stop_audio_arrow_letf used in bind.
   */
  @NonNull
  public final ImageView stopAudioArrowLetf;

  @NonNull
  public final ImageView stopAudioArrowRight;

  @NonNull
  public final ImageView stopAudioBackgroundImageview;

  @NonNull
  public final ExpandableTextView stopAudioDescription;

  @NonNull
  public final ImageView stopAudioImgInstructionSlideWithin;

  @NonNull
  public final CircleIndicator stopAudioIndicator;

  /**
   * This is the same instance as rootView. bind fills it by casting, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout stopAudioRootLayout;

  @NonNull
  public final ImageViewPager stopAudioViewpager;

  /**
   * The constructor is private, so a binding is built only by bind after all seven looked-up
   * children are known to be non-null.
   */
  private StopAudioBinding(@NonNull RelativeLayout rootView, @NonNull ImageView stopAudioArrowLetf,
      @NonNull ImageView stopAudioArrowRight, @NonNull ImageView stopAudioBackgroundImageview,
      @NonNull ExpandableTextView stopAudioDescription,
      @NonNull ImageView stopAudioImgInstructionSlideWithin,
      @NonNull CircleIndicator stopAudioIndicator, @NonNull RelativeLayout stopAudioRootLayout,
      @NonNull ImageViewPager stopAudioViewpager) {
    this.rootView = rootView;
    this.stopAudioArrowLetf = stopAudioArrowLetf;
    this.stopAudioArrowRight = stopAudioArrowRight;
    this.stopAudioBackgroundImageview = stopAudioBackgroundImageview;
    this.stopAudioDescription = stopAudioDescription;
    this.stopAudioImgInstructionSlideWithin = stopAudioImgInstructionSlideWithin;
    this.stopAudioIndicator = stopAudioIndicator;
    this.stopAudioRootLayout = stopAudioRootLayout;
    this.stopAudioViewpager = stopAudioViewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent, so the layout params from the layout's root tag are not
    // applied until the caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root, and addView below does the attaching
    // instead. That is why parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.stop_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopAudioBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // The lookups run in field name order. If both arrows are present but the background image
      // is absent, the exception names stop_audio_background_imageview and the later lookups are
      // skipped.
      id = R.id.stop_audio_arrow_letf;
      ImageView stopAudioArrowLetf = ViewBindings.findChildViewById(rootView, id);
      if (stopAudioArrowLetf == null) {
        break missingId;
      }

      id = R.id.stop_audio_arrow_right;
      ImageView stopAudioArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (stopAudioArrowRight == null) {
        break missingId;
      }

      id = R.id.stop_audio_background_imageview;
      ImageView stopAudioBackgroundImageview = ViewBindings.findChildViewById(rootView, id);
      if (stopAudioBackgroundImageview == null) {
        break missingId;
      }

      id = R.id.stop_audio_description;
      // The generic lookup result is cast to ExpandableTextView on assignment. A view of another
      // class under this id throws ClassCastException rather than the missing-view error.
      ExpandableTextView stopAudioDescription = ViewBindings.findChildViewById(rootView, id);
      if (stopAudioDescription == null) {
        break missingId;
      }

      id = R.id.stop_audio_img_instruction_slide_within;
      ImageView stopAudioImgInstructionSlideWithin = ViewBindings.findChildViewById(rootView, id);
      if (stopAudioImgInstructionSlideWithin == null) {
        break missingId;
      }

      id = R.id.stop_audio_indicator;
      CircleIndicator stopAudioIndicator = ViewBindings.findChildViewById(rootView, id);
      if (stopAudioIndicator == null) {
        break missingId;
      }

      // The root cast sits between lookups. A root that is not a RelativeLayout throws
      // ClassCastException only after the first six children are found, and a missing child among
      // those six is reported first.
      RelativeLayout stopAudioRootLayout = (RelativeLayout) rootView;

      id = R.id.stop_audio_viewpager;
      // The view pager is checked last, so its absence is reported only when every earlier view
      // was found.
      ImageViewPager stopAudioViewpager = ViewBindings.findChildViewById(rootView, id);
      if (stopAudioViewpager == null) {
        break missingId;
      }

      return new StopAudioBinding((RelativeLayout) rootView, stopAudioArrowLetf, stopAudioArrowRight,
          stopAudioBackgroundImageview, stopAudioDescription, stopAudioImgInstructionSlideWithin,
          stopAudioIndicator, stopAudioRootLayout, stopAudioViewpager);
    }
    // id still holds the id of the failed lookup, and it is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
