/*
 * Binds the activity_matching layout: a RelativeLayout root holding two RecyclerViews, their
 * containers, a ProgressBar and a BrateriaTextView. inflate builds the tree and hands it to bind.
 * bind finds the six child ids in order and throws on the first one that is absent. The root
 * appears twice in the result: once as the private rootView returned by getRoot, and once as the
 * public wrapperRelativeLayout.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldenor.orpheodroidui.BrateriaTextView;
import com.aldenor.orpheodroidui.R;

public final class ActivityMatchingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView answersRecyclerView;

  @NonNull
  public final RelativeLayout answersRelativeLayout;

  @NonNull
  public final FrameLayout optionsLayout;

  @NonNull
  public final RecyclerView optionsRecyclerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final BrateriaTextView questionTextView;

  /**
   * Same object as rootView. bind assigns the root to it directly instead of searching, because
   * the child lookup does not test the root view itself.
   */
  @NonNull
  public final RelativeLayout wrapperRelativeLayout;

  private ActivityMatchingBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView answersRecyclerView, @NonNull RelativeLayout answersRelativeLayout,
      @NonNull FrameLayout optionsLayout, @NonNull RecyclerView optionsRecyclerView,
      @NonNull ProgressBar progressBar, @NonNull BrateriaTextView questionTextView,
      @NonNull RelativeLayout wrapperRelativeLayout) {
    this.rootView = rootView;
    this.answersRecyclerView = answersRecyclerView;
    this.answersRelativeLayout = answersRelativeLayout;
    this.optionsLayout = optionsLayout;
    this.optionsRecyclerView = optionsRecyclerView;
    this.progressBar = progressBar;
    this.questionTextView = questionTextView;
    this.wrapperRelativeLayout = wrapperRelativeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMatchingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params; attachment is done below
    // so bind receives the layout's root rather than the parent.
    View root = inflater.inflate(R.layout.activity_matching, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatchingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each lookup sets id first; a break leaves the missing id in it for the error message after
      // the block.
      id = R.id.answersRecyclerView;
      RecyclerView answersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (answersRecyclerView == null) {
        break missingId;
      }

      id = R.id.answersRelativeLayout;
      RelativeLayout answersRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (answersRelativeLayout == null) {
        break missingId;
      }

      id = R.id.optionsLayout;
      FrameLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.optionsRecyclerView;
      RecyclerView optionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (optionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.questionTextView;
      BrateriaTextView questionTextView = ViewBindings.findChildViewById(rootView, id);
      if (questionTextView == null) {
        break missingId;
      }

      // No lookup or null check here, since the root is used directly. The cast throws a
      // ClassCastException if the tree's root is not a RelativeLayout, and that is checked only
      // after all six children were found.
      RelativeLayout wrapperRelativeLayout = (RelativeLayout) rootView;

      return new ActivityMatchingBinding((RelativeLayout) rootView, answersRecyclerView,
          answersRelativeLayout, optionsLayout, optionsRecyclerView, progressBar, questionTextView,
          wrapperRelativeLayout);
    }
    // For example, if progressBar is absent, the search stops there and questionTextView is never
    // looked up. The message then ends with the full resource name of progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
