/*
 * Binds the activity_trigger_popup_old layout, whose RelativeLayout root is also exposed as
 * PopupLayout. The layout holds OK and Cancel text views, divider lines, a thumbnail and title and
 * description text. inflate builds the tree and hands its root to bind, which checks nine child
 * ids in a fixed order. bind throws NullPointerException naming the first id it cannot find;
 * otherwise it passes every view to the private constructor. Here the content area is a
 * LinearLayout child found by id, not the root.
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

public final class ActivityTriggerPopupOldBinding implements ViewBinding {
  /**
   * Same object as PopupLayout, because bind casts the root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout PopupLayout;

  @NonNull
  public final LinearLayout popupButtonsHorizontalLine;

  @NonNull
  public final LinearLayout popupButtonsVerticalLine;

  @NonNull
  public final BrateriaTextView popupCancel;

  @NonNull
  public final BrateriaTextView popupOk;

  @NonNull
  public final LinearLayout popupTitleLine;

  @NonNull
  public final ImageView popupTriggeringImgThumbnail;

  @NonNull
  public final LinearLayout popupTriggeringLayoutContent;

  @NonNull
  public final BrateriaTextView popupTriggeringTxtDescription;

  @NonNull
  public final BrateriaTextView popupTriggeringTxtTitle;

  /**
   * Private and reached only from bind once all nine lookups have returned views, so every field
   * of a built binding is non-null.
   */
  private ActivityTriggerPopupOldBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout PopupLayout, @NonNull LinearLayout popupButtonsHorizontalLine,
      @NonNull LinearLayout popupButtonsVerticalLine, @NonNull BrateriaTextView popupCancel,
      @NonNull BrateriaTextView popupOk, @NonNull LinearLayout popupTitleLine,
      @NonNull ImageView popupTriggeringImgThumbnail,
      @NonNull LinearLayout popupTriggeringLayoutContent,
      @NonNull BrateriaTextView popupTriggeringTxtDescription,
      @NonNull BrateriaTextView popupTriggeringTxtTitle) {
    this.rootView = rootView;
    this.PopupLayout = PopupLayout;
    this.popupButtonsHorizontalLine = popupButtonsHorizontalLine;
    this.popupButtonsVerticalLine = popupButtonsVerticalLine;
    this.popupCancel = popupCancel;
    this.popupOk = popupOk;
    this.popupTitleLine = popupTitleLine;
    this.popupTriggeringImgThumbnail = popupTriggeringImgThumbnail;
    this.popupTriggeringLayoutContent = popupTriggeringLayoutContent;
    this.popupTriggeringTxtDescription = popupTriggeringTxtDescription;
    this.popupTriggeringTxtTitle = popupTriggeringTxtTitle;
  }

  /**
   * Covariant override returning the RelativeLayout root, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTriggerPopupOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTriggerPopupOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root for bind. When attachToParent is
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_trigger_popup_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTriggerPopupOldBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it names the view that was not found.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the return and reaching the
    // exception below.
    missingId: {
      // The root serves as PopupLayout. A root of another class fails with ClassCastException
      // before any lookup, and id is never read on that path.
      RelativeLayout PopupLayout = (RelativeLayout) rootView;

      id = R.id.popup_buttons_horizontal_line;
      LinearLayout popupButtonsHorizontalLine = ViewBindings.findChildViewById(rootView, id);
      if (popupButtonsHorizontalLine == null) {
        break missingId;
      }

      id = R.id.popup_buttons_vertical_line;
      LinearLayout popupButtonsVerticalLine = ViewBindings.findChildViewById(rootView, id);
      if (popupButtonsVerticalLine == null) {
        break missingId;
      }

      id = R.id.popup_cancel;
      BrateriaTextView popupCancel = ViewBindings.findChildViewById(rootView, id);
      if (popupCancel == null) {
        break missingId;
      }

      // Order matters for error reporting: if both popup_ok and popup_title_line were absent, only
      // popup_ok is named, because the search stops at the first miss.
      id = R.id.popup_ok;
      BrateriaTextView popupOk = ViewBindings.findChildViewById(rootView, id);
      if (popupOk == null) {
        break missingId;
      }

      id = R.id.popup_title_line;
      LinearLayout popupTitleLine = ViewBindings.findChildViewById(rootView, id);
      if (popupTitleLine == null) {
        break missingId;
      }

      // Typed as plain ImageView, so any ImageView subclass under this id is accepted.
      id = R.id.popup_triggering_img_thumbnail;
      ImageView popupTriggeringImgThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (popupTriggeringImgThumbnail == null) {
        break missingId;
      }

      // Unlike PopupLayout, this is a child found by id, so the layout must declare
      // popup_triggering_layout_content on a LinearLayout or a subclass.
      id = R.id.popup_triggering_layout_content;
      LinearLayout popupTriggeringLayoutContent = ViewBindings.findChildViewById(rootView, id);
      if (popupTriggeringLayoutContent == null) {
        break missingId;
      }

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

      // Several arguments share a type (LinearLayout, BrateriaTextView), so their order must
      // follow the constructor's parameters, or fields would get the wrong views silently.
      return new ActivityTriggerPopupOldBinding((RelativeLayout) rootView, PopupLayout,
          popupButtonsHorizontalLine, popupButtonsVerticalLine, popupCancel, popupOk,
          popupTitleLine, popupTriggeringImgThumbnail, popupTriggeringLayoutContent,
          popupTriggeringTxtDescription, popupTriggeringTxtTitle);
    }
    // getResourceName gives the package:type/entry name of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
