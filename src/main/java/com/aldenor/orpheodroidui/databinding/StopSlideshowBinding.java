/*
 * Gives typed access to the views of the stop_slideshow layout. Each inflate overload builds the
 * view tree from that layout and hands it to bind. bind looks up fourteen child views by id, takes
 * the root itself as the fifteenth, and passes them all to the private constructor. If any lookup
 * returns null, bind throws before a binding exists, so a returned binding never has a null field.
 * Every field is final and set once, so the binding holds the tree as it stood when bind ran.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldenor.orpheodroidui.BrateriaTextView;
import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidutils.slideshow.ImageViewPager;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import me.relex.circleindicator.CircleIndicator;

public final class StopSlideshowBinding implements ViewBinding {
  /**
   * Top of the tree this binding covers. getRoot returns it, and stopSlideshowRootLayout holds the
   * very same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView stopSlideshowArrowLeft;

  @NonNull
  public final ImageView stopSlideshowArrowRight;

  @NonNull
  public final ImageView stopSlideshowBackgroundImageview;

  @NonNull
  public final BrateriaTextView stopSlideshowBtnSkip;

  @NonNull
  public final RelativeLayout stopSlideshowContainerSkip;

  @NonNull
  public final ImageView stopSlideshowImgInstructionSlideWithin;

  @NonNull
  public final CircleIndicator stopSlideshowIndicator;

  @NonNull
  public final RelativeLayout stopSlideshowMainContent;

  /**
   * Not found by id: bind casts the root view itself into this field, so it is identical to what
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout stopSlideshowRootLayout;

  @NonNull
  public final RelativeLayout stopSlideshowSlidingContent;

  @NonNull
  public final ImageView stopSlideshowSlidingContentImage;

  @NonNull
  public final ScrollView stopSlideshowSlidingContentScrollView;

  @NonNull
  public final BrateriaTextView stopSlideshowSlidingContentTextview;

  @NonNull
  public final SlidingUpPanelLayout stopSlideshowSlidingPanel;

  @NonNull
  public final ImageViewPager stopSlideshowViewpager;

  /**
   * Only bind calls this, and only after every argument has passed its null check. It stores the
   * references as given and does nothing to the views.
   */
  private StopSlideshowBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView stopSlideshowArrowLeft, @NonNull ImageView stopSlideshowArrowRight,
      @NonNull ImageView stopSlideshowBackgroundImageview,
      @NonNull BrateriaTextView stopSlideshowBtnSkip,
      @NonNull RelativeLayout stopSlideshowContainerSkip,
      @NonNull ImageView stopSlideshowImgInstructionSlideWithin,
      @NonNull CircleIndicator stopSlideshowIndicator,
      @NonNull RelativeLayout stopSlideshowMainContent,
      @NonNull RelativeLayout stopSlideshowRootLayout,
      @NonNull RelativeLayout stopSlideshowSlidingContent,
      @NonNull ImageView stopSlideshowSlidingContentImage,
      @NonNull ScrollView stopSlideshowSlidingContentScrollView,
      @NonNull BrateriaTextView stopSlideshowSlidingContentTextview,
      @NonNull SlidingUpPanelLayout stopSlideshowSlidingPanel,
      @NonNull ImageViewPager stopSlideshowViewpager) {
    this.rootView = rootView;
    this.stopSlideshowArrowLeft = stopSlideshowArrowLeft;
    this.stopSlideshowArrowRight = stopSlideshowArrowRight;
    this.stopSlideshowBackgroundImageview = stopSlideshowBackgroundImageview;
    this.stopSlideshowBtnSkip = stopSlideshowBtnSkip;
    this.stopSlideshowContainerSkip = stopSlideshowContainerSkip;
    this.stopSlideshowImgInstructionSlideWithin = stopSlideshowImgInstructionSlideWithin;
    this.stopSlideshowIndicator = stopSlideshowIndicator;
    this.stopSlideshowMainContent = stopSlideshowMainContent;
    this.stopSlideshowRootLayout = stopSlideshowRootLayout;
    this.stopSlideshowSlidingContent = stopSlideshowSlidingContent;
    this.stopSlideshowSlidingContentImage = stopSlideshowSlidingContentImage;
    this.stopSlideshowSlidingContentScrollView = stopSlideshowSlidingContentScrollView;
    this.stopSlideshowSlidingContentTextview = stopSlideshowSlidingContentTextview;
    this.stopSlideshowSlidingPanel = stopSlideshowSlidingPanel;
    this.stopSlideshowViewpager = stopSlideshowViewpager;
  }

  /**
   * Returns the RelativeLayout that was passed to bind, which is the top of the inflated
   * stop_slideshow tree.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater ignores the root's layout_* attributes and the returned
   * view is left detached.
   */
  @NonNull
  public static StopSlideshowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the parent only supplies layout params, then adds the root
   * by hand when attachToParent is true. This way the returned binding still wraps the layout's
   * own root rather than the parent. With attachToParent true the parent must be non-null, or
   * addView throws NullPointerException.
   */
  @NonNull
  public static StopSlideshowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stop_slideshow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The checks run in a fixed order, so the reported id depends on that order. For example, if
   * only stop_slideshow_btn_skip is absent, the first three lookups succeed, id is then set to
   * R.id.stop_slideshow_btn_skip, and the break sends that id to the throw below. rootView must be
   * a RelativeLayout, or the casts throw ClassCastException instead.
   */
  @NonNull
  public static StopSlideshowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is written before each lookup so that, whichever check breaks, it still names the view
      // that failed.
      id = R.id.stop_slideshow_arrow_left;
      ImageView stopSlideshowArrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (stopSlideshowArrowLeft == null) {
        break missingId;
      }

      id = R.id.stop_slideshow_arrow_right;
      ImageView stopSlideshowArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (stopSlideshowArrowRight == null) {
        break missingId;
      }

      id = R.id.stop_slideshow_background_imageview;
      ImageView stopSlideshowBackgroundImageview = ViewBindings.findChildViewById(rootView, id);
      if (stopSlideshowBackgroundImageview == null) {
        break missingId;
      }

      id = R.id.stop_slideshow_btn_skip;
      BrateriaTextView stopSlideshowBtnSkip = ViewBindings.findChildViewById(rootView, id);
      if (stopSlideshowBtnSkip == null) {
        break missingId;
      }

      id = R.id.stop_slideshow_container_skip;
      RelativeLayout stopSlideshowContainerSkip = ViewBindings.findChildViewById(rootView, id);
      if (stopSlideshowContainerSkip == null) {
        break missingId;
      }

      id = R.id.stop_slideshow_img_instruction_slide_within;
      ImageView stopSlideshowImgInstructionSlideWithin = ViewBindings.findChildViewById(rootView, id);
      if (stopSlideshowImgInstructionSlideWithin == null) {
        break missingId;
      }

      id = R.id.stop_slideshow_indicator;
      CircleIndicator stopSlideshowIndicator = ViewBindings.findChildViewById(rootView, id);
      if (stopSlideshowIndicator == null) {
        break missingId;
      }

      id = R.id.stop_slideshow_main_content;
      RelativeLayout stopSlideshowMainContent = ViewBindings.findChildViewById(rootView, id);
      if (stopSlideshowMainContent == null) {
        break missingId;
      }

      // No lookup and no id update here, because the root is cast directly. This step can never
      // take the missing-id path, but it throws ClassCastException if the root is not a
      // RelativeLayout.
      RelativeLayout stopSlideshowRootLayout = (RelativeLayout) rootView;

      id = R.id.stop_slideshow_sliding_content;
      RelativeLayout stopSlideshowSlidingContent = ViewBindings.findChildViewById(rootView, id);
      if (stopSlideshowSlidingContent == null) {
        break missingId;
      }

      id = R.id.stop_slideshow_sliding_content_image;
      ImageView stopSlideshowSlidingContentImage = ViewBindings.findChildViewById(rootView, id);
      if (stopSlideshowSlidingContentImage == null) {
        break missingId;
      }

      id = R.id.stop_slideshow_sliding_content_scroll_view;
      ScrollView stopSlideshowSlidingContentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (stopSlideshowSlidingContentScrollView == null) {
        break missingId;
      }

      id = R.id.stop_slideshow_sliding_content_textview;
      BrateriaTextView stopSlideshowSlidingContentTextview = ViewBindings.findChildViewById(rootView, id);
      if (stopSlideshowSlidingContentTextview == null) {
        break missingId;
      }

      id = R.id.stop_slideshow_sliding_panel;
      SlidingUpPanelLayout stopSlideshowSlidingPanel = ViewBindings.findChildViewById(rootView, id);
      if (stopSlideshowSlidingPanel == null) {
        break missingId;
      }

      id = R.id.stop_slideshow_viewpager;
      ImageViewPager stopSlideshowViewpager = ViewBindings.findChildViewById(rootView, id);
      if (stopSlideshowViewpager == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null. The second cast of rootView
      // yields the same object already stored as stopSlideshowRootLayout.
      return new StopSlideshowBinding((RelativeLayout) rootView, stopSlideshowArrowLeft,
          stopSlideshowArrowRight, stopSlideshowBackgroundImageview, stopSlideshowBtnSkip,
          stopSlideshowContainerSkip, stopSlideshowImgInstructionSlideWithin,
          stopSlideshowIndicator, stopSlideshowMainContent, stopSlideshowRootLayout,
          stopSlideshowSlidingContent, stopSlideshowSlidingContentImage,
          stopSlideshowSlidingContentScrollView, stopSlideshowSlidingContentTextview,
          stopSlideshowSlidingPanel, stopSlideshowViewpager);
    }
    // Runs only after a break. getResourceName turns the integer id into the package-qualified
    // entry name, so the message names the layout entry rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any binding is constructed, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
