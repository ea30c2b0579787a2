/*
 * Binds the views of the stop_quizz_puzzle layout to typed fields so callers can reach them
 * without repeated lookups. Either inflate overload creates the layout and hands its root to bind.
 * bind looks up each child by id, checks that every required one is present, and passes them all
 * to the private constructor. The two scroll views are the only fields that may be null, so
 * callers must check them before use. A missing required child ends binding with a
 * NullPointerException naming that id, so a layout change that drops or renames one fails at bind
 * time rather than at first use.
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
import com.aldenor.orpheodroidui.stop.quizz.LockableHorizontallScrollView;
import com.aldenor.orpheodroidui.stop.quizz.LockableVerticalScrollView;

/**
 * This class provides a type-safe method to get rid of findViewById calls.
 */
public final class StopQuizzPuzzleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout stopQuizzPuzzleDragLayout;

  /**
   * Null when the inflated layout has no horizontal scroll view, because bind never rejects its
   * absence.
   */
  @Nullable
  public final LockableHorizontallScrollView stopQuizzPuzzleDragScrollviewHorizontal;

  /**
   * Like the horizontal one, this is null whenever the layout lacks it.
   */
  @Nullable
  public final LockableVerticalScrollView stopQuizzPuzzleDragScrollviewVertical;

  @NonNull
  public final ImageView stopQuizzPuzzleDraggedImage;

  @NonNull
  public final RelativeLayout stopQuizzPuzzleDropContainer;

  @NonNull
  public final ImageView stopQuizzPuzzleDropImage;

  @NonNull
  public final LinearLayout stopQuizzPuzzleDropLayout;

  @NonNull
  public final BrateriaTextView stopQuizzPuzzleQuestion;

  /**
   * Refers to the same object as rootView, because bind casts the root itself instead of looking
   * up a child.
   */
  @NonNull
  public final RelativeLayout stopQuizzPuzzleRootLayout;

  private StopQuizzPuzzleBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout stopQuizzPuzzleDragLayout,
      @Nullable LockableHorizontallScrollView stopQuizzPuzzleDragScrollviewHorizontal,
      @Nullable LockableVerticalScrollView stopQuizzPuzzleDragScrollviewVertical,
      @NonNull ImageView stopQuizzPuzzleDraggedImage,
      @NonNull RelativeLayout stopQuizzPuzzleDropContainer,
      @NonNull ImageView stopQuizzPuzzleDropImage,
      @NonNull LinearLayout stopQuizzPuzzleDropLayout,
      @NonNull BrateriaTextView stopQuizzPuzzleQuestion,
      @NonNull RelativeLayout stopQuizzPuzzleRootLayout) {
    this.rootView = rootView;
    this.stopQuizzPuzzleDragLayout = stopQuizzPuzzleDragLayout;
    this.stopQuizzPuzzleDragScrollviewHorizontal = stopQuizzPuzzleDragScrollviewHorizontal;
    this.stopQuizzPuzzleDragScrollviewVertical = stopQuizzPuzzleDragScrollviewVertical;
    this.stopQuizzPuzzleDraggedImage = stopQuizzPuzzleDraggedImage;
    this.stopQuizzPuzzleDropContainer = stopQuizzPuzzleDropContainer;
    this.stopQuizzPuzzleDropImage = stopQuizzPuzzleDropImage;
    this.stopQuizzPuzzleDropLayout = stopQuizzPuzzleDropLayout;
    this.stopQuizzPuzzleQuestion = stopQuizzPuzzleQuestion;
    this.stopQuizzPuzzleRootLayout = stopQuizzPuzzleRootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopQuizzPuzzleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the returned root is detached and the caller
    // must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopQuizzPuzzleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that the inflated root, not the parent, comes back and can be
    // bound; passing the parent still lets its layout params apply to the root. Attaching then
    // happens by hand, which needs a non-null parent whenever attachToParent is true, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.stop_quizz_puzzle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopQuizzPuzzleBinding bind(@NonNull View rootView) {
    int id;
    // Each required lookup that returns null breaks out of this labelled block, and id still holds
    // the last id tried, so the code after the block can name the view that was missing.
    missingId: {
      id = R.id.stop_quizz_puzzle_drag_layout;
      LinearLayout stopQuizzPuzzleDragLayout = ViewBindings.findChildViewById(rootView, id);
      if (stopQuizzPuzzleDragLayout == null) {
        break missingId;
      }

      // The scroll views are optional and may be absent from the layout
      id = R.id.stop_quizz_puzzle_drag_scrollview_horizontal;
      LockableHorizontallScrollView stopQuizzPuzzleDragScrollviewHorizontal =
          ViewBindings.findChildViewById(rootView, id);

      id = R.id.stop_quizz_puzzle_drag_scrollview_vertical;
      LockableVerticalScrollView stopQuizzPuzzleDragScrollviewVertical =
          ViewBindings.findChildViewById(rootView, id);

      id = R.id.stop_quizz_puzzle_dragged_image;
      ImageView stopQuizzPuzzleDraggedImage = ViewBindings.findChildViewById(rootView, id);
      if (stopQuizzPuzzleDraggedImage == null) {
        break missingId;
      }

      id = R.id.stop_quizz_puzzle_drop_container;
      RelativeLayout stopQuizzPuzzleDropContainer = ViewBindings.findChildViewById(rootView, id);
      if (stopQuizzPuzzleDropContainer == null) {
        break missingId;
      }

      id = R.id.stop_quizz_puzzle_drop_image;
      ImageView stopQuizzPuzzleDropImage = ViewBindings.findChildViewById(rootView, id);
      if (stopQuizzPuzzleDropImage == null) {
        break missingId;
      }

      id = R.id.stop_quizz_puzzle_drop_layout;
      LinearLayout stopQuizzPuzzleDropLayout = ViewBindings.findChildViewById(rootView, id);
      if (stopQuizzPuzzleDropLayout == null) {
        break missingId;
      }

      id = R.id.stop_quizz_puzzle_question;
      BrateriaTextView stopQuizzPuzzleQuestion = ViewBindings.findChildViewById(rootView, id);
      if (stopQuizzPuzzleQuestion == null) {
        break missingId;
      }

      // The cast throws ClassCastException, not the missing-id error, if the view given to bind is
      // not a RelativeLayout.
      RelativeLayout stopQuizzPuzzleRootLayout = (RelativeLayout) rootView;

      return new StopQuizzPuzzleBinding((RelativeLayout) rootView, stopQuizzPuzzleDragLayout,
          stopQuizzPuzzleDragScrollviewHorizontal, stopQuizzPuzzleDragScrollviewVertical,
          stopQuizzPuzzleDraggedImage, stopQuizzPuzzleDropContainer, stopQuizzPuzzleDropImage,
          stopQuizzPuzzleDropLayout, stopQuizzPuzzleQuestion, stopQuizzPuzzleRootLayout);
    }
    // Turns the numeric id into its resource name in package:type/entry form, so the message names
    // the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
