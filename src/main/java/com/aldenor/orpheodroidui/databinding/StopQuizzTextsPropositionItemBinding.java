/*
 * Binds one proposition row of the stop_quizz_texts_proposition_item layout: a container, a filter
 * view, a vignette image and a text. Either inflate overload builds the row and hands its root to
 * bind. The container field is the root itself, and the other three are required children. A
 * missing child ends binding with a NullPointerException naming its id.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldenor.orpheodroidui.BrateriaTextView;
import com.aldenor.orpheodroidui.R;

/**
 * This class provides a type-safe method to get rid of findViewById calls.
 */
public final class StopQuizzTextsPropositionItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, since bind uses the root as the container instead of looking it up.
   */
  @NonNull
  public final RelativeLayout stopQuizzTextsPropContainer;

  /**
   * Typed only as View, so any widget-specific use needs a cast by the caller.
   */
  @NonNull
  public final View stopQuizzTextsPropFilter;

  @NonNull
  public final ImageView stopQuizzTextsPropImgVignette;

  @NonNull
  public final BrateriaTextView stopQuizzTextsPropText;

  private StopQuizzTextsPropositionItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout stopQuizzTextsPropContainer, @NonNull View stopQuizzTextsPropFilter,
      @NonNull ImageView stopQuizzTextsPropImgVignette,
      @NonNull BrateriaTextView stopQuizzTextsPropText) {
    this.rootView = rootView;
    this.stopQuizzTextsPropContainer = stopQuizzTextsPropContainer;
    this.stopQuizzTextsPropFilter = stopQuizzTextsPropFilter;
    this.stopQuizzTextsPropImgVignette = stopQuizzTextsPropImgVignette;
    this.stopQuizzTextsPropText = stopQuizzTextsPropText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopQuizzTextsPropositionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the row without a parent, so no parent layout params are applied to it; the
    // three-argument form with a parent and attachToParent false keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopQuizzTextsPropositionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the row's root is returned for binding; adding it to parent is done
    // separately below.
    View root = inflater.inflate(R.layout.stop_quizz_texts_proposition_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopQuizzTextsPropositionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before id is ever assigned, so a root that is not a RelativeLayout ends
      // with ClassCastException rather than the missing-view message.
      RelativeLayout stopQuizzTextsPropContainer = (RelativeLayout) rootView;

      id = R.id.stop_quizz_texts_prop_filter;
      View stopQuizzTextsPropFilter = ViewBindings.findChildViewById(rootView, id);
      if (stopQuizzTextsPropFilter == null) {
        break missingId;
      }

      id = R.id.stop_quizz_texts_prop_img_vignette;
      ImageView stopQuizzTextsPropImgVignette = ViewBindings.findChildViewById(rootView, id);
      if (stopQuizzTextsPropImgVignette == null) {
        break missingId;
      }

      id = R.id.stop_quizz_texts_prop_text;
      BrateriaTextView stopQuizzTextsPropText = ViewBindings.findChildViewById(rootView, id);
      if (stopQuizzTextsPropText == null) {
        break missingId;
      }

      return new StopQuizzTextsPropositionItemBinding((RelativeLayout) rootView,
          stopQuizzTextsPropContainer, stopQuizzTextsPropFilter, stopQuizzTextsPropImgVignette,
          stopQuizzTextsPropText);
    }
    // Looks up the name of whichever of the three child ids failed, so the message points at the
    // exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
