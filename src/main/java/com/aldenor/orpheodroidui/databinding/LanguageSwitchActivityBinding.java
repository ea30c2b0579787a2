/*
 * Binds the language_switch_activity layout, whose LinearLayout root holds three
 * BrateriaTextViews, an ImageView and a ProgressBar. Inflation and wrapping an existing view both
 * go through bind. bind checks all five children in a fixed order and either returns a complete
 * binding or throws naming the first child it could not find. The fields are final, so a binding
 * always refers to the same views as its root.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldenor.orpheodroidui.BrateriaTextView;
import com.aldenor.orpheodroidui.R;

public final class LanguageSwitchActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BrateriaTextView switchErrorMsg;

  @NonNull
  public final ImageView switchFlag;

  @NonNull
  public final BrateriaTextView switchLanguage;

  @NonNull
  public final ProgressBar switchProgress;

  @NonNull
  public final BrateriaTextView switchTourTitle;

  private LanguageSwitchActivityBinding(@NonNull LinearLayout rootView,
      @NonNull BrateriaTextView switchErrorMsg, @NonNull ImageView switchFlag,
      @NonNull BrateriaTextView switchLanguage, @NonNull ProgressBar switchProgress,
      @NonNull BrateriaTextView switchTourTitle) {
    this.rootView = rootView;
    this.switchErrorMsg = switchErrorMsg;
    this.switchFlag = switchFlag;
    this.switchLanguage = switchLanguage;
    this.switchProgress = switchProgress;
    this.switchTourTitle = switchTourTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageSwitchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageSwitchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent set to false lets the inflater use the parent's layout
    // parameters without attaching. Attaching is done separately just below.
    View root = inflater.inflate(R.layout.language_switch_activity, parent, false);
    // Attaching requires a non-null parent; addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageSwitchActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in declaration order. For example, if the flag view is absent, the error text
    // lookup succeeds and id is set to R.id.switch_flag. The break then skips the last three
    // lookups, so the message names switch_flag even if later views are also missing.
    missingId: {
      id = R.id.switch_error_msg;
      BrateriaTextView switchErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (switchErrorMsg == null) {
        break missingId;
      }

      id = R.id.switch_flag;
      ImageView switchFlag = ViewBindings.findChildViewById(rootView, id);
      if (switchFlag == null) {
        break missingId;
      }

      id = R.id.switch_language;
      BrateriaTextView switchLanguage = ViewBindings.findChildViewById(rootView, id);
      if (switchLanguage == null) {
        break missingId;
      }

      id = R.id.switch_progress;
      ProgressBar switchProgress = ViewBindings.findChildViewById(rootView, id);
      if (switchProgress == null) {
        break missingId;
      }

      id = R.id.switch_tour_title;
      BrateriaTextView switchTourTitle = ViewBindings.findChildViewById(rootView, id);
      if (switchTourTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException at this cast.
      return new LanguageSwitchActivityBinding((LinearLayout) rootView, switchErrorMsg, switchFlag,
          switchLanguage, switchProgress, switchTourTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the exception shows
    // a readable identifier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
