/*
 * Binds the views of the stop_score layout under a LinearLayout root: a button, a WebView for the
 * description, an image, and two text views for the label and unit. The inflate overloads create
 * the layout and pass its root to bind. bind requires all five children and returns a binding
 * whose fields are never null. The first absent child stops binding with a NullPointerException
 * that names its resource id.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldenor.orpheodroidui.BrateriaButton;
import com.aldenor.orpheodroidui.BrateriaTextView;
import com.aldenor.orpheodroidui.R;

/**
 * This class provides a type-safe method to get rid of findViewById calls.
 */
public final class StopScoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BrateriaButton scoreBag;

  /**
   * bind only locates this WebView; the caller supplies its content.
   */
  @NonNull
  public final WebView scoreDescription;

  @NonNull
  public final ImageView scoreImage;

  @NonNull
  public final BrateriaTextView scoreLabel;

  @NonNull
  public final BrateriaTextView scoreUnit;

  private StopScoreBinding(@NonNull LinearLayout rootView, @NonNull BrateriaButton scoreBag,
      @NonNull WebView scoreDescription, @NonNull ImageView scoreImage,
      @NonNull BrateriaTextView scoreLabel, @NonNull BrateriaTextView scoreUnit) {
    this.rootView = rootView;
    this.scoreBag = scoreBag;
    this.scoreDescription = scoreDescription;
    this.scoreImage = scoreImage;
    this.scoreLabel = scoreLabel;
    this.scoreUnit = scoreUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the root itself rather than the parent by keeping attach false, while the parent,
    // when given, still supplies layout params; attaching with a null parent throws at addView.
    View root = inflater.inflate(R.layout.stop_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopScoreBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and the first null one breaks out here, leaving id set to that
    // child's id for the error below.
    missingId: {
      id = R.id.score_bag;
      BrateriaButton scoreBag = ViewBindings.findChildViewById(rootView, id);
      if (scoreBag == null) {
        break missingId;
      }

      id = R.id.score_description;
      WebView scoreDescription = ViewBindings.findChildViewById(rootView, id);
      if (scoreDescription == null) {
        break missingId;
      }

      id = R.id.score_image;
      ImageView scoreImage = ViewBindings.findChildViewById(rootView, id);
      if (scoreImage == null) {
        break missingId;
      }

      id = R.id.score_label;
      BrateriaTextView scoreLabel = ViewBindings.findChildViewById(rootView, id);
      if (scoreLabel == null) {
        break missingId;
      }

      id = R.id.score_unit;
      BrateriaTextView scoreUnit = ViewBindings.findChildViewById(rootView, id);
      if (scoreUnit == null) {
        break missingId;
      }

      // Fails with ClassCastException if the view passed to bind is not a LinearLayout.
      return new StopScoreBinding((LinearLayout) rootView, scoreBag, scoreDescription, scoreImage,
          scoreLabel, scoreUnit);
    }
    // Converts the failed id to its resource name so the exception states which score view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
