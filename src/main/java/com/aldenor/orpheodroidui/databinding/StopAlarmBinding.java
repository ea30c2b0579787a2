/*
 * Binds the stop_alarm layout to final fields: nine keypad buttons, a password display, a
 * description text, a validation button and a warning image, alongside the RelativeLayout root.
 * Instances come from inflate, which builds the tree and hands its root to bind, or from bind on a
 * tree that already exists. bind resolves the thirteen children in a fixed order and throws on the
 * first one that is absent, so a partly filled binding is never returned.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldenor.orpheodroidui.BrateriaTextView;
import com.aldenor.orpheodroidui.R;

public final class StopAlarmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final Button button4;

  @NonNull
  public final Button button5;

  @NonNull
  public final Button button6;

  @NonNull
  public final Button button7;

  @NonNull
  public final Button button8;

  @NonNull
  public final Button button9;

  /**
   * findChildViewById returns a generic View type, and the result is cast to BrateriaTextView on
   * assignment. A view of another class under this id therefore fails with ClassCastException
   * instead of the missing-view error.
   */
  @NonNull
  public final BrateriaTextView passwordDisplay;

  @NonNull
  public final BrateriaTextView stopAlarmTxtDescription;

  @NonNull
  public final Button validationButton;

  @NonNull
  public final ImageView warningSign;

  /**
   * The constructor is private, so a binding is created only by bind, after every reference has
   * been checked to be non-null.
   */
  private StopAlarmBinding(@NonNull RelativeLayout rootView, @NonNull Button button1,
      @NonNull Button button2, @NonNull Button button3, @NonNull Button button4,
      @NonNull Button button5, @NonNull Button button6, @NonNull Button button7,
      @NonNull Button button8, @NonNull Button button9, @NonNull BrateriaTextView passwordDisplay,
      @NonNull BrateriaTextView stopAlarmTxtDescription, @NonNull Button validationButton,
      @NonNull ImageView warningSign) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.button6 = button6;
    this.button7 = button7;
    this.button8 = button8;
    this.button9 = button9;
    this.passwordDisplay = passwordDisplay;
    this.stopAlarmTxtDescription = stopAlarmTxtDescription;
    this.validationButton = validationButton;
    this.warningSign = warningSign;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent and without attaching. The root's container layout params are
    // not applied until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because the false flag keeps the inflater from
    // attaching. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.stop_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopAlarmBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // The buttons are resolved from one to nine in order. If button4 is missing, buttons 1 to 3
      // have already been found, the rest are skipped, and the exception names button4.
      id = R.id.button1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button3;
      Button button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.button4;
      Button button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.button5;
      Button button5 = ViewBindings.findChildViewById(rootView, id);
      if (button5 == null) {
        break missingId;
      }

      id = R.id.button6;
      Button button6 = ViewBindings.findChildViewById(rootView, id);
      if (button6 == null) {
        break missingId;
      }

      id = R.id.button7;
      Button button7 = ViewBindings.findChildViewById(rootView, id);
      if (button7 == null) {
        break missingId;
      }

      id = R.id.button8;
      Button button8 = ViewBindings.findChildViewById(rootView, id);
      if (button8 == null) {
        break missingId;
      }

      id = R.id.button9;
      Button button9 = ViewBindings.findChildViewById(rootView, id);
      if (button9 == null) {
        break missingId;
      }

      // The non-button views are looked up after the keypad in this order: password display,
      // description, validation button, warning sign.
      id = R.id.passwordDisplay;
      BrateriaTextView passwordDisplay = ViewBindings.findChildViewById(rootView, id);
      if (passwordDisplay == null) {
        break missingId;
      }

      id = R.id.stop_alarm_txt_description;
      BrateriaTextView stopAlarmTxtDescription = ViewBindings.findChildViewById(rootView, id);
      if (stopAlarmTxtDescription == null) {
        break missingId;
      }

      id = R.id.validationButton;
      Button validationButton = ViewBindings.findChildViewById(rootView, id);
      if (validationButton == null) {
        break missingId;
      }

      id = R.id.warningSign;
      ImageView warningSign = ViewBindings.findChildViewById(rootView, id);
      if (warningSign == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here. A root of another type passes all thirteen
      // lookups and then fails with ClassCastException.
      return new StopAlarmBinding((RelativeLayout) rootView, button1, button2, button3, button4,
          button5, button6, button7, button8, button9, passwordDisplay, stopAlarmTxtDescription,
          validationButton, warningSign);
    }
    // id holds the id of the lookup that broke out, and getResourceName turns it into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
