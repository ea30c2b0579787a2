/*
 * Binds R.layout.stop_quizz_code, a LinearLayout holding an ImageView and a BrateriaTextView.
 * inflate creates the tree and passes it to bind, which finds the image and then the question
 * text. bind returns the binding, or throws NullPointerException naming the first ID it could not
 * find.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldenor.orpheodroidui.BrateriaTextView;
import com.aldenor.orpheodroidui.R;

public final class StopQuizzCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView stopQuizzCodeImage;

  @NonNull
  public final BrateriaTextView stopQuizzCodeQuestion;

  private StopQuizzCodeBinding(@NonNull LinearLayout rootView, @NonNull ImageView stopQuizzCodeImage,
      @NonNull BrateriaTextView stopQuizzCodeQuestion) {
    this.rootView = rootView;
    this.stopQuizzCodeImage = stopQuizzCodeImage;
    this.stopQuizzCodeQuestion = stopQuizzCodeQuestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopQuizzCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root comes back detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopQuizzCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stop_quizz_code, parent, false);
    // Attaching needs a non-null parent; with parent null and attachToParent true, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopQuizzCodeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.stop_quizz_code_image;
      // The search covers the children of rootView and their descendants, so an ID carried by
      // rootView itself would not satisfy it.
      ImageView stopQuizzCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (stopQuizzCodeImage == null) {
        break missingId;
      }

      id = R.id.stop_quizz_code_question;
      BrateriaTextView stopQuizzCodeQuestion = ViewBindings.findChildViewById(rootView, id);
      if (stopQuizzCodeQuestion == null) {
        break missingId;
      }

      return new StopQuizzCodeBinding((LinearLayout) rootView, stopQuizzCodeImage,
          stopQuizzCodeQuestion);
    }
    // If the image is missing, the question is never looked up, so the message names
    // stop_quizz_code_image even when both views are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
