/*
 * Binds the user_manual layout, a RelativeLayout root with a CircleIndicator, a BrateriaTextView
 * and an ImageViewPager found by ID. bind checks those three in order and throws naming the first
 * that is absent. The root itself doubles as userManualRootLayout, so that field and getRoot
 * return the same view.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldenor.orpheodroidui.BrateriaTextView;
import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidutils.slideshow.ImageViewPager;

import me.relex.circleindicator.CircleIndicator;

public final class UserManualBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleIndicator userManualIndicator;

  /**
   * Same object as rootView; bind casts the root to fill it instead of looking it up.
   */
  @NonNull
  public final RelativeLayout userManualRootLayout;

  @NonNull
  public final BrateriaTextView userManualTextview;

  @NonNull
  public final ImageViewPager userManualViewpager;

  private UserManualBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleIndicator userManualIndicator,
      @NonNull RelativeLayout userManualRootLayout,
      @NonNull BrateriaTextView userManualTextview,
      @NonNull ImageViewPager userManualViewpager) {
    this.rootView = rootView;
    this.userManualIndicator = userManualIndicator;
    this.userManualRootLayout = userManualRootLayout;
    this.userManualTextview = userManualTextview;
    this.userManualViewpager = userManualViewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserManualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps the RelativeLayout as the view handed to bind; addView attaches
    // it only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.user_manual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserManualBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its ID.
    int id;
    missingId: {
      // The indicator is checked first, so if both it and the text view are absent the error names
      // user_manual_indicator.
      id = R.id.user_manual_indicator;
      CircleIndicator userManualIndicator = ViewBindings.findChildViewById(rootView, id);
      if (userManualIndicator == null) {
        break missingId;
      }

      // A cast between lookups: a root that is not a RelativeLayout throws ClassCastException
      // here, after the indicator was found but before the text view is searched.
      RelativeLayout userManualRootLayout = (RelativeLayout) rootView;

      id = R.id.user_manual_textview;
      BrateriaTextView userManualTextview = ViewBindings.findChildViewById(rootView, id);
      if (userManualTextview == null) {
        break missingId;
      }

      id = R.id.user_manual_viewpager;
      ImageViewPager userManualViewpager = ViewBindings.findChildViewById(rootView, id);
      if (userManualViewpager == null) {
        break missingId;
      }

      return new UserManualBinding((RelativeLayout) rootView, userManualIndicator,
          userManualRootLayout, userManualTextview, userManualViewpager);
    }
    // Only a break reaches here; id still holds the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
