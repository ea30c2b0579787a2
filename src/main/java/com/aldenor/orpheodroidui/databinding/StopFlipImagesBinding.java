/*
 * Binds the stop_flip_images layout. inflate builds it from R.layout.stop_flip_images, and bind
 * collects its image views, sliding panel and its content, scroll view, text view and progress bar
 * into final fields. The root RelativeLayout is stored twice, as rootView and as
 * stopFlipImagesContainer. bind looks the children up in a fixed order and throws on the first one
 * not found, so an instance always holds every view listed here.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldenor.orpheodroidui.BrateriaTextView;
import com.aldenor.orpheodroidui.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public final class StopFlipImagesBinding implements ViewBinding {
  /**
   * Same object as stopFlipImagesContainer; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout stopFlipImagesAnimationLayout;

  @NonNull
  public final ImageView stopFlipImagesBackgroundImageview;

  @NonNull
  public final RelativeLayout stopFlipImagesContainer;

  @NonNull
  public final ImageView stopFlipImagesImage1;

  @NonNull
  public final ImageView stopFlipImagesImage2;

  @NonNull
  public final RelativeLayout stopFlipImagesSlidingContent;

  @NonNull
  public final ImageView stopFlipImagesSlidingContentImage;

  @NonNull
  public final ScrollView stopFlipImagesSlidingContentScrollView;

  @NonNull
  public final BrateriaTextView stopFlipImagesSlidingContentTextview;

  /**
   * A SlidingUpPanelLayout from the com.sothree library rather than a platform view; the
   * assignment cast in bind requires that type, or a subclass, at this ID.
   */
  @NonNull
  public final SlidingUpPanelLayout stopFlipImagesSlidingPanel;

  @NonNull
  public final ProgressBar stopFlipProgressbar;

  private StopFlipImagesBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout stopFlipImagesAnimationLayout,
      @NonNull ImageView stopFlipImagesBackgroundImageview,
      @NonNull RelativeLayout stopFlipImagesContainer, @NonNull ImageView stopFlipImagesImage1,
      @NonNull ImageView stopFlipImagesImage2,
      @NonNull RelativeLayout stopFlipImagesSlidingContent,
      @NonNull ImageView stopFlipImagesSlidingContentImage,
      @NonNull ScrollView stopFlipImagesSlidingContentScrollView,
      @NonNull BrateriaTextView stopFlipImagesSlidingContentTextview,
      @NonNull SlidingUpPanelLayout stopFlipImagesSlidingPanel,
      @NonNull ProgressBar stopFlipProgressbar) {
    this.rootView = rootView;
    this.stopFlipImagesAnimationLayout = stopFlipImagesAnimationLayout;
    this.stopFlipImagesBackgroundImageview = stopFlipImagesBackgroundImageview;
    this.stopFlipImagesContainer = stopFlipImagesContainer;
    this.stopFlipImagesImage1 = stopFlipImagesImage1;
    this.stopFlipImagesImage2 = stopFlipImagesImage2;
    this.stopFlipImagesSlidingContent = stopFlipImagesSlidingContent;
    this.stopFlipImagesSlidingContentImage = stopFlipImagesSlidingContentImage;
    this.stopFlipImagesSlidingContentScrollView = stopFlipImagesSlidingContentScrollView;
    this.stopFlipImagesSlidingContentTextview = stopFlipImagesSlidingContentTextview;
    this.stopFlipImagesSlidingPanel = stopFlipImagesSlidingPanel;
    this.stopFlipProgressbar = stopFlipProgressbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopFlipImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopFlipImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not parent, comes back for bind; parent still
    // supplies the layout params.
    View root = inflater.inflate(R.layout.stop_flip_images, parent, false);
    // Only here is parent dereferenced, so a true attachToParent with a null parent fails at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopFlipImagesBinding bind(@NonNull View rootView) {
    // Holds the ID of the latest lookup so the exception below can name the view that broke out of
    // the block.
    int id;
    missingId: {
      id = R.id.stop_flip_images_animation_layout;
      // findChildViewById searches only the descendants of rootView. Its result is cast to the
      // declared type on assignment, so a matching ID on a view of another type throws
      // ClassCastException rather than reaching the null check.
      RelativeLayout stopFlipImagesAnimationLayout = ViewBindings.findChildViewById(rootView, id);
      if (stopFlipImagesAnimationLayout == null) {
        break missingId;
      }

      id = R.id.stop_flip_images_background_imageview;
      ImageView stopFlipImagesBackgroundImageview = ViewBindings.findChildViewById(rootView, id);
      if (stopFlipImagesBackgroundImageview == null) {
        break missingId;
      }

      // Filled from the root by cast, with no search, so it needs no null check; a root that is
      // not a RelativeLayout throws ClassCastException.
      RelativeLayout stopFlipImagesContainer = (RelativeLayout) rootView;

      id = R.id.stop_flip_images_image_1;
      // Both flip images are required; if either is absent, bind throws naming that ID.
      ImageView stopFlipImagesImage1 = ViewBindings.findChildViewById(rootView, id);
      if (stopFlipImagesImage1 == null) {
        break missingId;
      }

      id = R.id.stop_flip_images_image_2;
      ImageView stopFlipImagesImage2 = ViewBindings.findChildViewById(rootView, id);
      if (stopFlipImagesImage2 == null) {
        break missingId;
      }

      id = R.id.stop_flip_images_sliding_content;
      RelativeLayout stopFlipImagesSlidingContent = ViewBindings.findChildViewById(rootView, id);
      if (stopFlipImagesSlidingContent == null) {
        break missingId;
      }

      id = R.id.stop_flip_images_sliding_content_image;
      ImageView stopFlipImagesSlidingContentImage = ViewBindings.findChildViewById(rootView, id);
      if (stopFlipImagesSlidingContentImage == null) {
        break missingId;
      }

      id = R.id.stop_flip_images_sliding_content_scroll_view;
      ScrollView stopFlipImagesSlidingContentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (stopFlipImagesSlidingContentScrollView == null) {
        break missingId;
      }

      id = R.id.stop_flip_images_sliding_content_textview;
      BrateriaTextView stopFlipImagesSlidingContentTextview = ViewBindings.findChildViewById(rootView, id);
      if (stopFlipImagesSlidingContentTextview == null) {
        break missingId;
      }

      id = R.id.stop_flip_images_sliding_panel;
      // Looked up after its content views, so if both the panel and a content view are missing,
      // the message names the content view.
      SlidingUpPanelLayout stopFlipImagesSlidingPanel = ViewBindings.findChildViewById(rootView, id);
      if (stopFlipImagesSlidingPanel == null) {
        break missingId;
      }

      id = R.id.stop_flip_progressbar;
      ProgressBar stopFlipProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (stopFlipProgressbar == null) {
        break missingId;
      }

      // Arguments must follow the constructor's order; several share a type, such as the four
      // RelativeLayouts and four ImageViews, so a swap would still compile.
      return new StopFlipImagesBinding((RelativeLayout) rootView, stopFlipImagesAnimationLayout,
          stopFlipImagesBackgroundImageview, stopFlipImagesContainer, stopFlipImagesImage1,
          stopFlipImagesImage2, stopFlipImagesSlidingContent, stopFlipImagesSlidingContentImage,
          stopFlipImagesSlidingContentScrollView, stopFlipImagesSlidingContentTextview,
          stopFlipImagesSlidingPanel, stopFlipProgressbar);
    }
    // Converts id to a name in the form package:id/name, for example ending in
    // id/stop_flip_progressbar if that last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown here, not by the lookup, so the message carries the resource
    // name rather than a bare null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
