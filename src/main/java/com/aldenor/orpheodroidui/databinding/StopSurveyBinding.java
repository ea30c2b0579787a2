/*
 * Binds the views of the stop_survey layout to typed fields. inflate builds the tree and calls
 * bind, which checks four required children by id. bind then passes them, together with an
 * optional answers group, to the private constructor. A missing required view makes bind throw
 * with that view's resource name, while a missing answers group only leaves its field null.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldenor.orpheodroidui.BrateriaButton;
import com.aldenor.orpheodroidui.BrateriaTextView;
import com.aldenor.orpheodroidui.R;

public final class StopSurveyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only nullable field. bind looks it up but never checks it, so any code using it must test
   * for null first.
   */
  @Nullable
  public final RadioGroup stopSurveyAnswers;

  @NonNull
  public final BrateriaButton stopSurveyBtnSend;

  @NonNull
  public final ImageView stopSurveyImg;

  @NonNull
  public final RatingBar stopSurveyRatingBar;

  @NonNull
  public final BrateriaTextView stopSurveyTxtQuestion;

  /**
   * Takes stopSurveyAnswers as possibly null; every other argument has already passed a null check
   * in bind.
   */
  private StopSurveyBinding(@NonNull RelativeLayout rootView, @Nullable RadioGroup stopSurveyAnswers,
      @NonNull BrateriaButton stopSurveyBtnSend, @NonNull ImageView stopSurveyImg,
      @NonNull RatingBar stopSurveyRatingBar, @NonNull BrateriaTextView stopSurveyTxtQuestion) {
    this.rootView = rootView;
    this.stopSurveyAnswers = stopSurveyAnswers;
    this.stopSurveyBtnSend = stopSurveyBtnSend;
    this.stopSurveyImg = stopSurveyImg;
    this.stopSurveyRatingBar = stopSurveyRatingBar;
    this.stopSurveyTxtQuestion = stopSurveyTxtQuestion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopSurveyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopSurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's root, not the parent, is what gets bound. Calling
    // with attachToParent true and a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.stop_survey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopSurveyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The answers group is optional in the layout.
      RadioGroup stopSurveyAnswers = ViewBindings.findChildViewById(rootView, R.id.stop_survey_answers);

      // id is first assigned here, after the optional lookup, so the answers group can never be
      // the id reported as missing.
      id = R.id.stop_survey_btn_send;
      BrateriaButton stopSurveyBtnSend = ViewBindings.findChildViewById(rootView, id);
      if (stopSurveyBtnSend == null) {
        break missingId;
      }

      id = R.id.stop_survey_img;
      ImageView stopSurveyImg = ViewBindings.findChildViewById(rootView, id);
      if (stopSurveyImg == null) {
        break missingId;
      }

      id = R.id.stop_survey_rating_bar;
      RatingBar stopSurveyRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (stopSurveyRatingBar == null) {
        break missingId;
      }

      id = R.id.stop_survey_txt_question;
      BrateriaTextView stopSurveyTxtQuestion = ViewBindings.findChildViewById(rootView, id);
      if (stopSurveyTxtQuestion == null) {
        break missingId;
      }

      // All four required views are non-null at this point. The cast throws ClassCastException if
      // the layout root is not a RelativeLayout.
      return new StopSurveyBinding((RelativeLayout) rootView, stopSurveyAnswers, stopSurveyBtnSend,
          stopSurveyImg, stopSurveyRatingBar, stopSurveyTxtQuestion);
    }
    // Reached only through a break, when id holds the last id assigned, which is the view found
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
