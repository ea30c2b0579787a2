/*
 * Wraps the inflated bag_section layout, whose root view is itself a BrateriaTextView, so the root
 * and the header text field are one object; both inflate overloads end in bind, which only casts
 * the root.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldenor.orpheodroidui.BrateriaTextView;
import com.aldenor.orpheodroidui.R;

public final class BagSectionBinding implements ViewBinding {
  @NonNull
  private final BrateriaTextView rootView;

  @NonNull
  public final BrateriaTextView bagSectionHeaderText;

  private BagSectionBinding(@NonNull BrateriaTextView rootView,
      @NonNull BrateriaTextView bagSectionHeaderText) {
    this.rootView = rootView;
    this.bagSectionHeaderText = bagSectionHeaderText;
  }

  @Override
  @NonNull
  public BrateriaTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BagSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BagSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for that
    // parent without adding the view; addView below attaches it only when asked, and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.bag_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BagSectionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is made because the header is the root itself, so a root of another type
    // fails here with ClassCastException.
    BrateriaTextView bagSectionHeaderText = (BrateriaTextView) rootView;

    return new BagSectionBinding((BrateriaTextView) rootView, bagSectionHeaderText);
  }
}
