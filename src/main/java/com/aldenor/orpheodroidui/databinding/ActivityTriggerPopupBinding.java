/*
 * Binds the activity_trigger_popup layout, whose root is a RelativeLayout, to typed fields for its
 * close button, images, bottom bar and two text views. inflate builds the tree and passes the root
 * to bind. bind looks up seven child ids in order and throws NullPointerException naming the first
 * one it cannot find. The root fills two fields: rootView, and popupTriggeringLayoutContent, which
 * bind takes from the root rather than from a lookup.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldenor.orpheodroidui.BrateriaTextView;
import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidutils.ui.SquareImageView;

public final class ActivityTriggerPopupBinding implements ViewBinding {
  /**
   * Same object as popupTriggeringLayoutContent, because bind casts the root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView popupTriggeringBtnClose;

  @NonNull
  public final ImageView popupTriggeringImgBackground;

  @NonNull
  public final ImageView popupTriggeringImgPlay;

  /**
   * Declared as SquareImageView, so the view under popup_triggering_img_thumbnail must be that
   * class or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final SquareImageView popupTriggeringImgThumbnail;

  @NonNull
  public final LinearLayout popupTriggeringLayoutBottom;

  @NonNull
  public final RelativeLayout popupTriggeringLayoutContent;

  @NonNull
  public final BrateriaTextView popupTriggeringTxtDescription;

  @NonNull
  public final BrateriaTextView popupTriggeringTxtTitle;

  /**
   * Private; bind calls it only after all seven lookups have succeeded.
   */
  private ActivityTriggerPopupBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView popupTriggeringBtnClose, @NonNull ImageView popupTriggeringImgBackground,
      @NonNull ImageView popupTriggeringImgPlay,
      @NonNull SquareImageView popupTriggeringImgThumbnail,
      @NonNull LinearLayout popupTriggeringLayoutBottom,
      @NonNull RelativeLayout popupTriggeringLayoutContent,
      @NonNull BrateriaTextView popupTriggeringTxtDescription,
      @NonNull BrateriaTextView popupTriggeringTxtTitle) {
    this.rootView = rootView;
    this.popupTriggeringBtnClose = popupTriggeringBtnClose;
    this.popupTriggeringImgBackground = popupTriggeringImgBackground;
    this.popupTriggeringImgPlay = popupTriggeringImgPlay;
    this.popupTriggeringImgThumbnail = popupTriggeringImgThumbnail;
    this.popupTriggeringLayoutBottom = popupTriggeringLayoutBottom;
    this.popupTriggeringLayoutContent = popupTriggeringLayoutContent;
    this.popupTriggeringTxtDescription = popupTriggeringTxtDescription;
    this.popupTriggeringTxtTitle = popupTriggeringTxtTitle;
  }

  /**
   * Covariant override of ViewBinding.getRoot, so callers receive a RelativeLayout without
   * casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTriggerPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root receives no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTriggerPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, and the root is added afterwards instead. A
    // true flag with a null parent therefore throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_trigger_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTriggerPopupBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a break it holds the id that was not found.
    int id;
    // Leaving this labeled block early skips the return and reaches the exception below.
    missingId: {
      id = R.id.popup_triggering_btn_close;
      ImageView popupTriggeringBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (popupTriggeringBtnClose == null) {
        break missingId;
      }

      id = R.id.popup_triggering_img_background;
      ImageView popupTriggeringImgBackground = ViewBindings.findChildViewById(rootView, id);
      if (popupTriggeringImgBackground == null) {
        break missingId;
      }

      id = R.id.popup_triggering_img_play;
      ImageView popupTriggeringImgPlay = ViewBindings.findChildViewById(rootView, id);
      if (popupTriggeringImgPlay == null) {
        break missingId;
      }

      id = R.id.popup_triggering_img_thumbnail;
      SquareImageView popupTriggeringImgThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (popupTriggeringImgThumbnail == null) {
        break missingId;
      }

      id = R.id.popup_triggering_layout_bottom;
      LinearLayout popupTriggeringLayoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (popupTriggeringLayoutBottom == null) {
        break missingId;
      }

      // This step needs no lookup because the content layout is the root itself. It cannot fail as
      // a missing view and leaves id unchanged; a root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout popupTriggeringLayoutContent = (RelativeLayout) rootView;

      id = R.id.popup_triggering_txt_description;
      BrateriaTextView popupTriggeringTxtDescription = ViewBindings.findChildViewById(rootView, id);
      if (popupTriggeringTxtDescription == null) {
        break missingId;
      }

      id = R.id.popup_triggering_txt_title;
      BrateriaTextView popupTriggeringTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (popupTriggeringTxtTitle == null) {
        break missingId;
      }

      // Several arguments share a type (ImageView, BrateriaTextView), so their order must match
      // the constructor's parameters, or views would be swapped without a compile error.
      return new ActivityTriggerPopupBinding((RelativeLayout) rootView, popupTriggeringBtnClose,
          popupTriggeringImgBackground, popupTriggeringImgPlay, popupTriggeringImgThumbnail,
          popupTriggeringLayoutBottom, popupTriggeringLayoutContent, popupTriggeringTxtDescription,
          popupTriggeringTxtTitle);
    }
    // Converts the failing id to its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
