/*
 * Binds the stop_keyboard layout to typed fields for its ConstraintLayout root and eight
 * descendants: two ImageViews, a FrameLayout, three BrateriaTextViews, a RelativeLayout and a
 * KeyboardView. The inflate overloads inflate the layout and pass its root to bind, which can also
 * be called on a root built elsewhere. bind resolves the children by id in a fixed order and
 * throws a NullPointerException naming the first id it cannot find, so a returned binding never
 * has a null field.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldenor.orpheodroidui.BrateriaTextView;
import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidui.stop.keyboard.KeyboardView;

public final class StopKeyboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView stopKeyboardBackgroundImageview;

  /**
   * The root view itself, stored by a cast in bind; the same object as getRoot's result.
   */
  @NonNull
  public final ConstraintLayout stopKeyboardLayout;

  @NonNull
  public final FrameLayout stopKeyboardLayoutContainerOk;

  @NonNull
  public final ImageView stopKeyboardLayoutKeycodeC;

  @NonNull
  public final BrateriaTextView stopKeyboardLayoutKeycodeOk;

  @NonNull
  public final BrateriaTextView stopKeyboardLayoutText;

  @NonNull
  public final RelativeLayout stopKeyboardLayoutTextLayout;

  @NonNull
  public final BrateriaTextView stopKeyboardTxtDescription;

  @NonNull
  public final KeyboardView stopKeyboardView;

  /**
   * Private: only bind creates instances, and only after every lookup has succeeded.
   */
  private StopKeyboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView stopKeyboardBackgroundImageview, @NonNull ConstraintLayout stopKeyboardLayout,
      @NonNull FrameLayout stopKeyboardLayoutContainerOk,
      @NonNull ImageView stopKeyboardLayoutKeycodeC, @NonNull BrateriaTextView stopKeyboardLayoutKeycodeOk,
      @NonNull BrateriaTextView stopKeyboardLayoutText,
      @NonNull RelativeLayout stopKeyboardLayoutTextLayout,
      @NonNull BrateriaTextView stopKeyboardTxtDescription, @NonNull KeyboardView stopKeyboardView) {
    this.rootView = rootView;
    this.stopKeyboardBackgroundImageview = stopKeyboardBackgroundImageview;
    this.stopKeyboardLayout = stopKeyboardLayout;
    this.stopKeyboardLayoutContainerOk = stopKeyboardLayoutContainerOk;
    this.stopKeyboardLayoutKeycodeC = stopKeyboardLayoutKeycodeC;
    this.stopKeyboardLayoutKeycodeOk = stopKeyboardLayoutKeycodeOk;
    this.stopKeyboardLayoutText = stopKeyboardLayoutText;
    this.stopKeyboardLayoutTextLayout = stopKeyboardLayoutTextLayout;
    this.stopKeyboardTxtDescription = stopKeyboardTxtDescription;
    this.stopKeyboardView = stopKeyboardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes have no container to produce
    // layout params, and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false in every case, so the returned view is the layout root itself. If it
    // were true, the inflater would return parent and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.stop_keyboard, parent, false);
    // Requires a non-null parent when attachToParent is true, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopKeyboardBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup so that a break leaves id pointing at the view that
    // was not found. The order below decides which id is reported when several are missing.
    missingId: {
      id = R.id.stop_keyboard_background_imageview;
      ImageView stopKeyboardBackgroundImageview = ViewBindings.findChildViewById(rootView, id);
      if (stopKeyboardBackgroundImageview == null) {
        break missingId;
      }

      // Cast after the background lookup: a missing background image is reported as a
      // NullPointerException before a wrong root type can raise ClassCastException.
      ConstraintLayout stopKeyboardLayout = (ConstraintLayout) rootView;

      id = R.id.stop_keyboard_layout_container_ok;
      FrameLayout stopKeyboardLayoutContainerOk = ViewBindings.findChildViewById(rootView, id);
      if (stopKeyboardLayoutContainerOk == null) {
        break missingId;
      }

      id = R.id.stop_keyboard_layout_keycode_c;
      ImageView stopKeyboardLayoutKeycodeC = ViewBindings.findChildViewById(rootView, id);
      if (stopKeyboardLayoutKeycodeC == null) {
        break missingId;
      }

      id = R.id.stop_keyboard_layout_keycode_ok;
      BrateriaTextView stopKeyboardLayoutKeycodeOk = ViewBindings.findChildViewById(rootView, id);
      if (stopKeyboardLayoutKeycodeOk == null) {
        break missingId;
      }

      id = R.id.stop_keyboard_layout_text;
      BrateriaTextView stopKeyboardLayoutText = ViewBindings.findChildViewById(rootView, id);
      if (stopKeyboardLayoutText == null) {
        break missingId;
      }

      id = R.id.stop_keyboard_layout_text_layout;
      RelativeLayout stopKeyboardLayoutTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (stopKeyboardLayoutTextLayout == null) {
        break missingId;
      }

      id = R.id.stop_keyboard_txt_description;
      BrateriaTextView stopKeyboardTxtDescription = ViewBindings.findChildViewById(rootView, id);
      if (stopKeyboardTxtDescription == null) {
        break missingId;
      }

      id = R.id.stop_keyboard_view;
      // Cast to KeyboardView, so a view of another class with this id throws ClassCastException
      // rather than breaking.
      KeyboardView stopKeyboardView = ViewBindings.findChildViewById(rootView, id);
      if (stopKeyboardView == null) {
        break missingId;
      }

      return new StopKeyboardBinding((ConstraintLayout) rootView, stopKeyboardBackgroundImageview,
          stopKeyboardLayout, stopKeyboardLayoutContainerOk, stopKeyboardLayoutKeycodeC,
          stopKeyboardLayoutKeycodeOk, stopKeyboardLayoutText, stopKeyboardLayoutTextLayout,
          stopKeyboardTxtDescription, stopKeyboardView);
    }
    // For example, a layout lacking stop_keyboard_txt_description passes the six lookups before it
    // and breaks with id set to that resource. The message then carries its full name from
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
