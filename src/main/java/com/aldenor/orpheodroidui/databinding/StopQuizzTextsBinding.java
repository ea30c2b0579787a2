/*
 * Binds the views of the stop_quizz_texts layout: a LinearLayout root with a question text, a
 * question image, a progress bar and a RecyclerView of propositions, each with an enclosing frame.
 * The inflate overloads build the layout and pass its root to bind, which looks up the six
 * children in a fixed order and builds the binding only when all are present. The first missing
 * child stops binding with a NullPointerException carrying its resource name, so every field on a
 * returned binding is non-null.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldenor.orpheodroidui.BrateriaTextView;
import com.aldenor.orpheodroidui.R;

/**
 * This class provides a type-safe method to get rid of findViewById calls.
 */
public final class StopQuizzTextsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout stopQuizzTextsLayoutPropositions;

  @NonNull
  public final ProgressBar stopQuizzTextsPg;

  @NonNull
  public final BrateriaTextView stopQuizzTextsQuestion;

  @NonNull
  public final ImageView stopQuizzTextsQuestionImage;

  @NonNull
  public final FrameLayout stopQuizzTextsQuestionLayoutImage;

  /**
   * This binding sets no adapter on the list; filling it with propositions is left to the caller.
   */
  @NonNull
  public final RecyclerView stopQuizzTextsRecyclerPropositions;

  private StopQuizzTextsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout stopQuizzTextsLayoutPropositions,
      @NonNull ProgressBar stopQuizzTextsPg, @NonNull BrateriaTextView stopQuizzTextsQuestion,
      @NonNull ImageView stopQuizzTextsQuestionImage,
      @NonNull FrameLayout stopQuizzTextsQuestionLayoutImage,
      @NonNull RecyclerView stopQuizzTextsRecyclerPropositions) {
    this.rootView = rootView;
    this.stopQuizzTextsLayoutPropositions = stopQuizzTextsLayoutPropositions;
    this.stopQuizzTextsPg = stopQuizzTextsPg;
    this.stopQuizzTextsQuestion = stopQuizzTextsQuestion;
    this.stopQuizzTextsQuestionImage = stopQuizzTextsQuestionImage;
    this.stopQuizzTextsQuestionLayoutImage = stopQuizzTextsQuestionLayoutImage;
    this.stopQuizzTextsRecyclerPropositions = stopQuizzTextsRecyclerPropositions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopQuizzTextsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent's layout params; the caller attaches getRoot() where
    // it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopQuizzTextsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false keeps the parent's layout params on the root while
    // returning the root itself; the addView that follows throws NullPointerException if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.stop_quizz_texts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopQuizzTextsBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, after a break, it identifies exactly the child
    // that was absent; for example, if the progress bar is missing, id equals
    // R.id.stop_quizz_texts_pg when the block exits.
    missingId: {
      id = R.id.stop_quizz_texts_layout_propositions;
      FrameLayout stopQuizzTextsLayoutPropositions = ViewBindings.findChildViewById(rootView, id);
      if (stopQuizzTextsLayoutPropositions == null) {
        break missingId;
      }

      id = R.id.stop_quizz_texts_pg;
      ProgressBar stopQuizzTextsPg = ViewBindings.findChildViewById(rootView, id);
      if (stopQuizzTextsPg == null) {
        break missingId;
      }

      id = R.id.stop_quizz_texts_question;
      BrateriaTextView stopQuizzTextsQuestion = ViewBindings.findChildViewById(rootView, id);
      if (stopQuizzTextsQuestion == null) {
        break missingId;
      }

      id = R.id.stop_quizz_texts_question_image;
      ImageView stopQuizzTextsQuestionImage = ViewBindings.findChildViewById(rootView, id);
      if (stopQuizzTextsQuestionImage == null) {
        break missingId;
      }

      id = R.id.stop_quizz_texts_question_layout_image;
      FrameLayout stopQuizzTextsQuestionLayoutImage = ViewBindings.findChildViewById(rootView, id);
      if (stopQuizzTextsQuestionLayoutImage == null) {
        break missingId;
      }

      id = R.id.stop_quizz_texts_recycler_propositions;
      RecyclerView stopQuizzTextsRecyclerPropositions = ViewBindings.findChildViewById(rootView, id);
      if (stopQuizzTextsRecyclerPropositions == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a LinearLayout; any other root type fails here
      // with ClassCastException.
      return new StopQuizzTextsBinding((LinearLayout) rootView, stopQuizzTextsLayoutPropositions,
          stopQuizzTextsPg, stopQuizzTextsQuestion, stopQuizzTextsQuestionImage,
          stopQuizzTextsQuestionLayoutImage, stopQuizzTextsRecyclerPropositions);
    }
    // Resolves the id left by the failed lookup to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
