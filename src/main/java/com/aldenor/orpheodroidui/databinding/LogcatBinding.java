/*
 * Binds the logcat layout, a LinearLayout root holding an apply Button, two CheckBoxes, an
 * EditText filter and a BrateriaTextView. bind resolves all five children in order. It either
 * returns a binding with every field set or throws naming the first missing child. The inflate
 * overloads only create the view tree and pass it to bind.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldenor.orpheodroidui.BrateriaTextView;
import com.aldenor.orpheodroidui.R;

public final class LogcatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button logcatApply;

  @NonNull
  public final CheckBox logcatAutoScroll;

  @NonNull
  public final EditText logcatFilter;

  @NonNull
  public final CheckBox logcatHideTags;

  @NonNull
  public final BrateriaTextView logcatTextview;

  /**
   * Reached only from bind, after every lookup has produced a non-null view.
   */
  private LogcatBinding(@NonNull LinearLayout rootView, @NonNull Button logcatApply,
      @NonNull CheckBox logcatAutoScroll, @NonNull EditText logcatFilter,
      @NonNull CheckBox logcatHideTags, @NonNull BrateriaTextView logcatTextview) {
    this.rootView = rootView;
    this.logcatApply = logcatApply;
    this.logcatAutoScroll = logcatAutoScroll;
    this.logcatFilter = logcatFilter;
    this.logcatHideTags = logcatHideTags;
    this.logcatTextview = logcatTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogcatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. With no parent to resolve against, LayoutInflater ignores the root
    // element's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogcatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.logcat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogcatBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each lookup stores its id before searching, so a break leaves id pointing at the view that
    // was not found. For example, a missing filter EditText leaves R.id.logcat_filter and skips
    // the last two lookups.
    missingId: {
      id = R.id.logcat_apply;
      Button logcatApply = ViewBindings.findChildViewById(rootView, id);
      if (logcatApply == null) {
        break missingId;
      }

      id = R.id.logcat_auto_scroll;
      CheckBox logcatAutoScroll = ViewBindings.findChildViewById(rootView, id);
      if (logcatAutoScroll == null) {
        break missingId;
      }

      id = R.id.logcat_filter;
      EditText logcatFilter = ViewBindings.findChildViewById(rootView, id);
      if (logcatFilter == null) {
        break missingId;
      }

      id = R.id.logcat_hide_tags;
      CheckBox logcatHideTags = ViewBindings.findChildViewById(rootView, id);
      if (logcatHideTags == null) {
        break missingId;
      }

      id = R.id.logcat_textview;
      BrateriaTextView logcatTextview = ViewBindings.findChildViewById(rootView, id);
      if (logcatTextview == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; another type throws ClassCastException rather than
      // the missing-view error.
      return new LogcatBinding((LinearLayout) rootView, logcatApply, logcatAutoScroll, logcatFilter,
          logcatHideTags, logcatTextview);
    }
    // Reached only through a break, so id always names a looked-up child, never the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
