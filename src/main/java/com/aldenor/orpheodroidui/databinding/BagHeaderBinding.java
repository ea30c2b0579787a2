/*
 * Wraps the bag_header layout, whose only view is a WebView. The root serves as both rootView and
 * bagHeaderText, so bind does no child lookup.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldenor.orpheodroidui.R;

public final class BagHeaderBinding implements ViewBinding {
  @NonNull
  private final WebView rootView;

  @NonNull
  public final WebView bagHeaderText;

  private BagHeaderBinding(@NonNull WebView rootView, @NonNull WebView bagHeaderText) {
    this.rootView = rootView;
    this.bagHeaderText = bagHeaderText;
  }

  @Override
  @NonNull
  public WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static BagHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BagHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only after inflation. attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.bag_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BagHeaderBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null argument would yield a binding
    // whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a WebView.
    WebView bagHeaderText = (WebView) rootView;

    return new BagHeaderBinding((WebView) rootView, bagHeaderText);
  }
}
