/*
 * Binds the keyboard layout: inflate builds the view tree from R.layout.view_keyboard and passes
 * it to bind, which requires fourteen children under a LinearLayout root, ten BrateriaTextView
 * keys suffixed 0 to 9 and four LinearLayout lines numbered 1 to 4. The resulting object holds
 * each child in its own public final field; there is no array of keys, so code that picks a key by
 * digit must map the digit to a field itself. Binding is all or nothing: the first child whose id
 * is not found raises a NullPointerException naming that id, and nothing is built.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldenor.orpheodroidui.BrateriaTextView;
import com.aldenor.orpheodroidui.R;

/**
 * Created only by bind through the private constructor, so the root and all fourteen child fields
 * are set once and are never null.
 */
public final class ViewKeyboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The ten key fields, keyboardLayoutKeycode0 to keyboardLayoutKeycode9, are passed to the
   * constructor in digit order, matching the order in which bind finds them.
   */
  @NonNull
  public final BrateriaTextView keyboardLayoutKeycode0;

  @NonNull
  public final BrateriaTextView keyboardLayoutKeycode1;

  @NonNull
  public final BrateriaTextView keyboardLayoutKeycode2;

  @NonNull
  public final BrateriaTextView keyboardLayoutKeycode3;

  @NonNull
  public final BrateriaTextView keyboardLayoutKeycode4;

  @NonNull
  public final BrateriaTextView keyboardLayoutKeycode5;

  @NonNull
  public final BrateriaTextView keyboardLayoutKeycode6;

  @NonNull
  public final BrateriaTextView keyboardLayoutKeycode7;

  @NonNull
  public final BrateriaTextView keyboardLayoutKeycode8;

  @NonNull
  public final BrateriaTextView keyboardLayoutKeycode9;

  /**
   * The four line layouts come after the keys in both the constructor and bind, so a missing line
   * is reported only when all ten keys were found.
   */
  @NonNull
  public final LinearLayout keyboardLayoutKeycodesLine1;

  @NonNull
  public final LinearLayout keyboardLayoutKeycodesLine2;

  @NonNull
  public final LinearLayout keyboardLayoutKeycodesLine3;

  @NonNull
  public final LinearLayout keyboardLayoutKeycodesLine4;

  private ViewKeyboardBinding(@NonNull LinearLayout rootView,
      @NonNull BrateriaTextView keyboardLayoutKeycode0,
      @NonNull BrateriaTextView keyboardLayoutKeycode1,
      @NonNull BrateriaTextView keyboardLayoutKeycode2,
      @NonNull BrateriaTextView keyboardLayoutKeycode3,
      @NonNull BrateriaTextView keyboardLayoutKeycode4,
      @NonNull BrateriaTextView keyboardLayoutKeycode5,
      @NonNull BrateriaTextView keyboardLayoutKeycode6,
      @NonNull BrateriaTextView keyboardLayoutKeycode7,
      @NonNull BrateriaTextView keyboardLayoutKeycode8,
      @NonNull BrateriaTextView keyboardLayoutKeycode9,
      @NonNull LinearLayout keyboardLayoutKeycodesLine1,
      @NonNull LinearLayout keyboardLayoutKeycodesLine2,
      @NonNull LinearLayout keyboardLayoutKeycodesLine3,
      @NonNull LinearLayout keyboardLayoutKeycodesLine4) {
    this.rootView = rootView;
    this.keyboardLayoutKeycode0 = keyboardLayoutKeycode0;
    this.keyboardLayoutKeycode1 = keyboardLayoutKeycode1;
    this.keyboardLayoutKeycode2 = keyboardLayoutKeycode2;
    this.keyboardLayoutKeycode3 = keyboardLayoutKeycode3;
    this.keyboardLayoutKeycode4 = keyboardLayoutKeycode4;
    this.keyboardLayoutKeycode5 = keyboardLayoutKeycode5;
    this.keyboardLayoutKeycode6 = keyboardLayoutKeycode6;
    this.keyboardLayoutKeycode7 = keyboardLayoutKeycode7;
    this.keyboardLayoutKeycode8 = keyboardLayoutKeycode8;
    this.keyboardLayoutKeycode9 = keyboardLayoutKeycode9;
    this.keyboardLayoutKeycodesLine1 = keyboardLayoutKeycodesLine1;
    this.keyboardLayoutKeycodesLine2 = keyboardLayoutKeycodesLine2;
    this.keyboardLayoutKeycodesLine3 = keyboardLayoutKeycodesLine3;
    this.keyboardLayoutKeycodesLine4 = keyboardLayoutKeycodesLine4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the inflated root detached and without layout params from a container; the caller
   * attaches getRoot() where it is needed.
   */
  @NonNull
  public static ViewKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false with the real parent still lets the parent build the root's layout
    // params, and makes inflate return the root itself, which is what bind expects.
    View root = inflater.inflate(R.layout.view_keyboard, parent, false);
    if (attachToParent) {
      // Setting attachToParent to true with a null parent fails here, as addView is called
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewKeyboardBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id still set, so the error can name it.
    int id;
    missingId: {
      id = R.id.keyboard_layout_keycode_0;
      BrateriaTextView keyboardLayoutKeycode0 = ViewBindings.findChildViewById(rootView, id);
      if (keyboardLayoutKeycode0 == null) {
        break missingId;
      }

      id = R.id.keyboard_layout_keycode_1;
      BrateriaTextView keyboardLayoutKeycode1 = ViewBindings.findChildViewById(rootView, id);
      if (keyboardLayoutKeycode1 == null) {
        break missingId;
      }

      id = R.id.keyboard_layout_keycode_2;
      BrateriaTextView keyboardLayoutKeycode2 = ViewBindings.findChildViewById(rootView, id);
      if (keyboardLayoutKeycode2 == null) {
        break missingId;
      }

      id = R.id.keyboard_layout_keycode_3;
      BrateriaTextView keyboardLayoutKeycode3 = ViewBindings.findChildViewById(rootView, id);
      if (keyboardLayoutKeycode3 == null) {
        break missingId;
      }

      id = R.id.keyboard_layout_keycode_4;
      BrateriaTextView keyboardLayoutKeycode4 = ViewBindings.findChildViewById(rootView, id);
      if (keyboardLayoutKeycode4 == null) {
        break missingId;
      }

      id = R.id.keyboard_layout_keycode_5;
      BrateriaTextView keyboardLayoutKeycode5 = ViewBindings.findChildViewById(rootView, id);
      if (keyboardLayoutKeycode5 == null) {
        break missingId;
      }

      id = R.id.keyboard_layout_keycode_6;
      BrateriaTextView keyboardLayoutKeycode6 = ViewBindings.findChildViewById(rootView, id);
      if (keyboardLayoutKeycode6 == null) {
        break missingId;
      }

      id = R.id.keyboard_layout_keycode_7;
      BrateriaTextView keyboardLayoutKeycode7 = ViewBindings.findChildViewById(rootView, id);
      if (keyboardLayoutKeycode7 == null) {
        break missingId;
      }

      id = R.id.keyboard_layout_keycode_8;
      BrateriaTextView keyboardLayoutKeycode8 = ViewBindings.findChildViewById(rootView, id);
      if (keyboardLayoutKeycode8 == null) {
        break missingId;
      }

      id = R.id.keyboard_layout_keycode_9;
      BrateriaTextView keyboardLayoutKeycode9 = ViewBindings.findChildViewById(rootView, id);
      if (keyboardLayoutKeycode9 == null) {
        break missingId;
      }

      id = R.id.keyboard_layout_keycodes_line1;
      LinearLayout keyboardLayoutKeycodesLine1 = ViewBindings.findChildViewById(rootView, id);
      if (keyboardLayoutKeycodesLine1 == null) {
        break missingId;
      }

      id = R.id.keyboard_layout_keycodes_line2;
      LinearLayout keyboardLayoutKeycodesLine2 = ViewBindings.findChildViewById(rootView, id);
      if (keyboardLayoutKeycodesLine2 == null) {
        break missingId;
      }

      id = R.id.keyboard_layout_keycodes_line3;
      LinearLayout keyboardLayoutKeycodesLine3 = ViewBindings.findChildViewById(rootView, id);
      if (keyboardLayoutKeycodesLine3 == null) {
        break missingId;
      }

      id = R.id.keyboard_layout_keycodes_line4;
      LinearLayout keyboardLayoutKeycodesLine4 = ViewBindings.findChildViewById(rootView, id);
      if (keyboardLayoutKeycodesLine4 == null) {
        break missingId;
      }

      // All fourteen lookups succeeded; the root is cast to LinearLayout only now, so a root of
      // another type gives ClassCastException after the children were found.
      return new ViewKeyboardBinding((LinearLayout) rootView, keyboardLayoutKeycode0,
          keyboardLayoutKeycode1, keyboardLayoutKeycode2, keyboardLayoutKeycode3,
          keyboardLayoutKeycode4, keyboardLayoutKeycode5, keyboardLayoutKeycode6,
          keyboardLayoutKeycode7, keyboardLayoutKeycode8, keyboardLayoutKeycode9,
          keyboardLayoutKeycodesLine1, keyboardLayoutKeycodesLine2, keyboardLayoutKeycodesLine3,
          keyboardLayoutKeycodesLine4);
    }
    // On the error path, if keyboard_layout_keycode_3 is absent the search stops there with id
    // equal to R.id.keyboard_layout_keycode_3, later keys and lines are never looked up, and that
    // id's resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
