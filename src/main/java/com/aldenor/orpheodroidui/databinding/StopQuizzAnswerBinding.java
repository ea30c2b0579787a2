/*
 * Holds typed references to the views of R.layout.stop_quizz_answer: an ImageView and two
 * BrateriaTextView fields under a LinearLayout root. The inflate methods build the tree, and bind
 * checks the image, then the message, then the text. It returns a binding only when all three are
 * present and otherwise throws before any object is made.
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

public final class StopQuizzAnswerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView stopQuizzAnswerImage;

  @NonNull
  public final BrateriaTextView stopQuizzAnswerMessage;

  @NonNull
  public final BrateriaTextView stopQuizzAnswerText;

  private StopQuizzAnswerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView stopQuizzAnswerImage, @NonNull BrateriaTextView stopQuizzAnswerMessage,
      @NonNull BrateriaTextView stopQuizzAnswerText) {
    this.rootView = rootView;
    this.stopQuizzAnswerImage = stopQuizzAnswerImage;
    this.stopQuizzAnswerMessage = stopQuizzAnswerMessage;
    this.stopQuizzAnswerText = stopQuizzAnswerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopQuizzAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent: the root is neither attached nor given container
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopQuizzAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here; adding the root to it happens
    // next and requires a non-null parent.
    View root = inflater.inflate(R.layout.stop_quizz_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopQuizzAnswerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.stop_quizz_answer_image;
      ImageView stopQuizzAnswerImage = ViewBindings.findChildViewById(rootView, id);
      if (stopQuizzAnswerImage == null) {
        break missingId;
      }

      id = R.id.stop_quizz_answer_message;
      // The assignment casts to BrateriaTextView, so a view with this ID but another class throws
      // ClassCastException rather than being reported as missing.
      BrateriaTextView stopQuizzAnswerMessage = ViewBindings.findChildViewById(rootView, id);
      if (stopQuizzAnswerMessage == null) {
        break missingId;
      }

      id = R.id.stop_quizz_answer_text;
      BrateriaTextView stopQuizzAnswerText = ViewBindings.findChildViewById(rootView, id);
      if (stopQuizzAnswerText == null) {
        break missingId;
      }

      return new StopQuizzAnswerBinding((LinearLayout) rootView, stopQuizzAnswerImage,
          stopQuizzAnswerMessage, stopQuizzAnswerText);
    }
    // id holds the ID of the lookup that failed, e.g. stop_quizz_answer_message when the image was
    // found but the message was not; the text is then never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
