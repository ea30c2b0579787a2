/*
 * Binds the stop_card_list layout. inflate builds it from R.layout.stop_card_list, and bind checks
 * for its two required children, the list layout and the title, before returning a holder. The
 * holder's root LinearLayout also fills stopCardListRootLayout. A missing child makes bind throw
 * with that child's resource name.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldenor.orpheodroidui.BrateriaTextView;
import com.aldenor.orpheodroidui.R;

public final class StopCardListBinding implements ViewBinding {
  /**
   * Same instance as stopCardListRootLayout; both come from the view passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout stopCardListLayout;

  @NonNull
  public final LinearLayout stopCardListRootLayout;

  @NonNull
  public final BrateriaTextView stopCardListTitle;

  private StopCardListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout stopCardListLayout, @NonNull LinearLayout stopCardListRootLayout,
      @NonNull BrateriaTextView stopCardListTitle) {
    this.rootView = rootView;
    this.stopCardListLayout = stopCardListLayout;
    this.stopCardListRootLayout = stopCardListRootLayout;
    this.stopCardListTitle = stopCardListTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopCardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is left to the addView below.
    View root = inflater.inflate(R.layout.stop_card_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopCardListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.stop_card_list_layout;
      // Searched among the views under rootView, not the root itself.
      LinearLayout stopCardListLayout = ViewBindings.findChildViewById(rootView, id);
      if (stopCardListLayout == null) {
        break missingId;
      }

      // The root itself, cast rather than searched; a root that is not a LinearLayout throws
      // ClassCastException.
      LinearLayout stopCardListRootLayout = (LinearLayout) rootView;

      id = R.id.stop_card_list_title;
      BrateriaTextView stopCardListTitle = ViewBindings.findChildViewById(rootView, id);
      if (stopCardListTitle == null) {
        break missingId;
      }

      return new StopCardListBinding((LinearLayout) rootView, stopCardListLayout,
          stopCardListRootLayout, stopCardListTitle);
    }
    // Reached only by a break, with id holding stop_card_list_layout or stop_card_list_title,
    // whichever lookup first returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
