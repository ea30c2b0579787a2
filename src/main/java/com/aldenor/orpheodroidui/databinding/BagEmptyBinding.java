/*
 * Wraps the bag_empty layout, whose whole tree is one BrateriaTextView. The root doubles as
 * bagEmptyText, so bind looks nothing up and only checks and casts the view it is given.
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

public final class BagEmptyBinding implements ViewBinding {
  /**
   * Same object as bagEmptyText, because bind passes the one cast root to both parameters.
   */
  @NonNull
  private final BrateriaTextView rootView;

  @NonNull
  public final BrateriaTextView bagEmptyText;

  private BagEmptyBinding(@NonNull BrateriaTextView rootView, @NonNull BrateriaTextView bagEmptyText) {
    this.rootView = rootView;
    this.bagEmptyText = bagEmptyText;
  }

  @Override
  @NonNull
  public BrateriaTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BagEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BagEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root. A true attachToParent
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.bag_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With no child lookups, the only checks are the null test and the cast, which throws
   * ClassCastException if the root is not an BrateriaTextView.
   */
  @NonNull
  public static BagEmptyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    BrateriaTextView bagEmptyText = (BrateriaTextView) rootView;

    return new BagEmptyBinding((BrateriaTextView) rootView, bagEmptyText);
  }
}
