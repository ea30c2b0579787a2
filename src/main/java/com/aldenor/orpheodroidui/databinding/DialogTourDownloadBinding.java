/*
 * Binds the dialog_tour_download layout: a RelativeLayout root with a close ImageView, a
 * CircleProgress and a ProgressBar spinner, all required. Callers get the binding from an inflate
 * overload or from bind on an existing view. Both paths end in bind, which resolves the three
 * children and throws, naming the first one missing.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidutils.ui.CircleProgress;

public final class DialogTourDownloadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dialogTourDownloadBtnClose;

  @NonNull
  public final CircleProgress dialogTourDownloadCircleProgress;

  @NonNull
  public final ProgressBar dialogTourDownloadSpinner;

  private DialogTourDownloadBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dialogTourDownloadBtnClose,
      @NonNull CircleProgress dialogTourDownloadCircleProgress,
      @NonNull ProgressBar dialogTourDownloadSpinner) {
    this.rootView = rootView;
    this.dialogTourDownloadBtnClose = dialogTourDownloadBtnClose;
    this.dialogTourDownloadCircleProgress = dialogTourDownloadCircleProgress;
    this.dialogTourDownloadSpinner = dialogTourDownloadSpinner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTourDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTourDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_tour_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTourDownloadBinding bind(@NonNull View rootView) {
    int id;
    // findChildViewById searches the root's children, not the root itself. Each miss breaks out of
    // the labelled block with id left at the id being sought, so views later in the order are
    // never looked up.
    missingId: {
      id = R.id.dialog_tour_download_btn_close;
      ImageView dialogTourDownloadBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogTourDownloadBtnClose == null) {
        break missingId;
      }

      id = R.id.dialog_tour_download_circle_progress;
      CircleProgress dialogTourDownloadCircleProgress = ViewBindings.findChildViewById(rootView, id);
      if (dialogTourDownloadCircleProgress == null) {
        break missingId;
      }

      id = R.id.dialog_tour_download_spinner;
      ProgressBar dialogTourDownloadSpinner = ViewBindings.findChildViewById(rootView, id);
      if (dialogTourDownloadSpinner == null) {
        break missingId;
      }

      // This line is reached only once all three lookups returned non-null, which keeps the
      // @NonNull fields true.
      return new DialogTourDownloadBinding((RelativeLayout) rootView, dialogTourDownloadBtnClose,
          dialogTourDownloadCircleProgress, dialogTourDownloadSpinner);
    }
    // The NullPointerException carries the full resource name, for example one ending in
    // id/dialog_tour_download_spinner when only the spinner is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
