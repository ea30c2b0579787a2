/*
 * Binds the navigation_base layout to typed fields: a RelativeLayout root containing a
 * LinearLayout named bubbles, a FrameLayout content container and a background ImageView. Both
 * inflate overloads end in bind, which finds each child by id and either returns a complete
 * binding or throws a NullPointerException naming the first id not found.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldenor.orpheodroidui.R;

public final class NavigationBaseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bubbles;

  @NonNull
  public final FrameLayout navigationContent;

  @NonNull
  public final ImageView navigationImgBackground;

  private NavigationBaseBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bubbles,
      @NonNull FrameLayout navigationContent, @NonNull ImageView navigationImgBackground) {
    this.rootView = rootView;
    this.bubbles = bubbles;
    this.navigationContent = navigationContent;
    this.navigationImgBackground = navigationImgBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated without container layout params and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root instead of parent; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.navigation_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationBaseBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be named in the exception.
    int id;
    // Lookup order is bubbles, content, background; the first null breaks out with id set to that
    // view's id.
    missingId: {
      id = R.id.bubbles;
      LinearLayout bubbles = ViewBindings.findChildViewById(rootView, id);
      if (bubbles == null) {
        break missingId;
      }

      id = R.id.navigation_content;
      FrameLayout navigationContent = ViewBindings.findChildViewById(rootView, id);
      if (navigationContent == null) {
        break missingId;
      }

      id = R.id.navigation_img_background;
      ImageView navigationImgBackground = ViewBindings.findChildViewById(rootView, id);
      if (navigationImgBackground == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a RelativeLayout throws ClassCastException
      // only after all three children were found.
      return new NavigationBaseBinding((RelativeLayout) rootView, bubbles, navigationContent,
          navigationImgBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
