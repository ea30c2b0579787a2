/*
 * Binds the stop_interactive layout to typed fields for its LinearLayout root, a GridLayout and
 * one BrateriaTextView. Both inflate overloads end in bind. bind looks up the two children by id
 * and throws a NullPointerException naming the first one missing.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldenor.orpheodroidui.BrateriaTextView;
import com.aldenor.orpheodroidui.R;

public final class StopInteractiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridLayout stopInteractiveGridLayout;

  /**
   * Holds the root view itself, the same LinearLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout stopInteractiveRootLayout;

  @NonNull
  public final BrateriaTextView stopInteractiveText;

  private StopInteractiveBinding(@NonNull LinearLayout rootView,
      @NonNull GridLayout stopInteractiveGridLayout,
      @NonNull LinearLayout stopInteractiveRootLayout,
      @NonNull BrateriaTextView stopInteractiveText) {
    this.rootView = rootView;
    this.stopInteractiveGridLayout = stopInteractiveGridLayout;
    this.stopInteractiveRootLayout = stopInteractiveRootLayout;
    this.stopInteractiveText = stopInteractiveText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopInteractiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopInteractiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated without attaching, so the returned view is the layout root. When attaching
    // is requested, addView does it below.
    View root = inflater.inflate(R.layout.stop_interactive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopInteractiveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If the grid is missing, the exception names stop_interactive_grid_layout even when the
      // text view is missing too, because lookups stop at the first failure.
      id = R.id.stop_interactive_grid_layout;
      GridLayout stopInteractiveGridLayout = ViewBindings.findChildViewById(rootView, id);
      if (stopInteractiveGridLayout == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException, but only after the grid lookup has
      // succeeded.
      LinearLayout stopInteractiveRootLayout = (LinearLayout) rootView;

      id = R.id.stop_interactive_text;
      BrateriaTextView stopInteractiveText = ViewBindings.findChildViewById(rootView, id);
      if (stopInteractiveText == null) {
        break missingId;
      }

      return new StopInteractiveBinding((LinearLayout) rootView, stopInteractiveGridLayout,
          stopInteractiveRootLayout, stopInteractiveText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
