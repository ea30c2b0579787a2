/*
 * Binds the popup layout to typed fields: a RelativeLayout root, also exposed as PopupLayout, plus
 * title, message, ok and cancel text views, an image, a content layout, and title-line and
 * horizontal and vertical button-line layouts. The inflate methods load the layout and pass its
 * root to bind. bind resolves nine children by id in a fixed order and returns a binding only when
 * all are present; otherwise it throws a NullPointerException naming the first missing id. A
 * returned instance therefore never has a null field.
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

public final class PopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the root view itself, not a child; bind assigns it by casting the root.
   */
  @NonNull
  public final RelativeLayout PopupLayout;

  @NonNull
  public final LinearLayout popupButtonsHorizontalLine;

  @NonNull
  public final LinearLayout popupButtonsVerticalLine;

  @NonNull
  public final BrateriaTextView popupCancel;

  @NonNull
  public final ImageView popupImage;

  @NonNull
  public final LinearLayout popupLayoutContent;

  @NonNull
  public final BrateriaTextView popupMessage;

  @NonNull
  public final BrateriaTextView popupOk;

  @NonNull
  public final BrateriaTextView popupTitle;

  @NonNull
  public final LinearLayout popupTitleLine;

  private PopupBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout PopupLayout,
      @NonNull LinearLayout popupButtonsHorizontalLine,
      @NonNull LinearLayout popupButtonsVerticalLine, @NonNull BrateriaTextView popupCancel,
      @NonNull ImageView popupImage, @NonNull LinearLayout popupLayoutContent,
      @NonNull BrateriaTextView popupMessage, @NonNull BrateriaTextView popupOk,
      @NonNull BrateriaTextView popupTitle, @NonNull LinearLayout popupTitleLine) {
    this.rootView = rootView;
    this.PopupLayout = PopupLayout;
    this.popupButtonsHorizontalLine = popupButtonsHorizontalLine;
    this.popupButtonsVerticalLine = popupButtonsVerticalLine;
    this.popupCancel = popupCancel;
    this.popupImage = popupImage;
    this.popupLayoutContent = popupLayoutContent;
    this.popupMessage = popupMessage;
    this.popupOk = popupOk;
    this.popupTitle = popupTitle;
    this.popupTitleLine = popupTitleLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the returned view the popup root, which bind casts to
    // RelativeLayout; attaching is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be named in the exception.
    int id;
    // Every lookup that returns null breaks out here with id pointing at that view; reaching the
    // return means all nine were found.
    missingId: {
      // Throws ClassCastException if the root is not a RelativeLayout, before any child lookup.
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

      id = R.id.popup_image;
      ImageView popupImage = ViewBindings.findChildViewById(rootView, id);
      if (popupImage == null) {
        break missingId;
      }

      id = R.id.popup_layout_content;
      LinearLayout popupLayoutContent = ViewBindings.findChildViewById(rootView, id);
      if (popupLayoutContent == null) {
        break missingId;
      }

      id = R.id.popup_message;
      BrateriaTextView popupMessage = ViewBindings.findChildViewById(rootView, id);
      if (popupMessage == null) {
        break missingId;
      }

      id = R.id.popup_ok;
      BrateriaTextView popupOk = ViewBindings.findChildViewById(rootView, id);
      if (popupOk == null) {
        break missingId;
      }

      id = R.id.popup_title;
      BrateriaTextView popupTitle = ViewBindings.findChildViewById(rootView, id);
      if (popupTitle == null) {
        break missingId;
      }

      // popup_title_line is checked last, so it is reported only when every other view was found.
      id = R.id.popup_title_line;
      LinearLayout popupTitleLine = ViewBindings.findChildViewById(rootView, id);
      if (popupTitleLine == null) {
        break missingId;
      }

      return new PopupBinding((RelativeLayout) rootView, PopupLayout, popupButtonsHorizontalLine,
          popupButtonsVerticalLine, popupCancel, popupImage, popupLayoutContent, popupMessage,
          popupOk, popupTitle, popupTitleLine);
    }
    // Example: a layout without popup_ok leaves id equal to R.id.popup_ok, and getResourceName
    // gives a name of the form package:id/popup_ok for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
