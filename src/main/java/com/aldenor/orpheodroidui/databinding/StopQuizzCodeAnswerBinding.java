/*
 * Binds R.layout.stop_quizz_code_answer, whose LinearLayout root holds a CodeField, a CodeKeyboard
 * and a BrateriaButton. Inflation always goes through bind, which checks the three IDs in that
 * order and builds the binding only when each one is found. The first absent ID ends the search
 * and is reported by resource name.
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

import com.aldenor.orpheodroidui.BrateriaButton;
import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidui.stop.quizz.code.CodeField;
import com.aldenor.orpheodroidui.stop.quizz.code.CodeKeyboard;

public final class StopQuizzCodeAnswerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CodeField stopQuizzCodeField;

  @NonNull
  public final CodeKeyboard stopQuizzCodeKeyboard;

  @NonNull
  public final BrateriaButton stopQuizzCodeValidate;

  private StopQuizzCodeAnswerBinding(@NonNull LinearLayout rootView,
      @NonNull CodeField stopQuizzCodeField, @NonNull CodeKeyboard stopQuizzCodeKeyboard,
      @NonNull BrateriaButton stopQuizzCodeValidate) {
    this.rootView = rootView;
    this.stopQuizzCodeField = stopQuizzCodeField;
    this.stopQuizzCodeKeyboard = stopQuizzCodeKeyboard;
    this.stopQuizzCodeValidate = stopQuizzCodeValidate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopQuizzCodeAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the caller to place the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopQuizzCodeAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout parameters from it while attachToRoot stays
    // false; the explicit addView below is the only place the root joins parent.
    View root = inflater.inflate(R.layout.stop_quizz_code_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopQuizzCodeAnswerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.stop_quizz_code_field;
      CodeField stopQuizzCodeField = ViewBindings.findChildViewById(rootView, id);
      if (stopQuizzCodeField == null) {
        break missingId;
      }

      id = R.id.stop_quizz_code_keyboard;
      // Each lookup is cast to the field's declared type, so a view with this ID but a different
      // class fails with ClassCastException, not with the missing-view message.
      CodeKeyboard stopQuizzCodeKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (stopQuizzCodeKeyboard == null) {
        break missingId;
      }

      id = R.id.stop_quizz_code_validate;
      BrateriaButton stopQuizzCodeValidate = ViewBindings.findChildViewById(rootView, id);
      if (stopQuizzCodeValidate == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException even after all
      // three views were found.
      return new StopQuizzCodeAnswerBinding((LinearLayout) rootView, stopQuizzCodeField,
          stopQuizzCodeKeyboard, stopQuizzCodeValidate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
