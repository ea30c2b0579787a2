/*
 * Gives typed access to the home_block layout: its root LinearLayout, a background ImageView and a
 * title BrateriaTextView. Both inflate overloads end in bind, so a binding exists only once every
 * required child has been found.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldenor.orpheodroidui.BrateriaTextView;
import com.aldenor.orpheodroidui.R;

public final class HomeBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView homeBlockImgBackground;

  @NonNull
  public final BrateriaTextView homeBlockTxtTitle;

  private HomeBlockBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView homeBlockImgBackground, @NonNull BrateriaTextView homeBlockTxtTitle) {
    this.rootView = rootView;
    this.homeBlockImgBackground = homeBlockImgBackground;
    this.homeBlockTxtTitle = homeBlockTxtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can take layout parameters from it. The view is
    // never attached here, which is why parent may be null when attachToParent is false.
    View root = inflater.inflate(R.layout.home_block, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBlockBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block while id still holds the id it searched for. A full
    // set of lookups returns from inside the block, so the throw below runs only on a miss.
    missingId: {
      id = R.id.home_block_img_background;
      ImageView homeBlockImgBackground = ViewBindings.findChildViewById(rootView, id);
      if (homeBlockImgBackground == null) {
        break missingId;
      }

      id = R.id.home_block_txt_title;
      BrateriaTextView homeBlockTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeBlockTxtTitle == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout; any other root fails here with
      // ClassCastException rather than the missing-view error.
      return new HomeBlockBinding((LinearLayout) rootView, homeBlockImgBackground,
          homeBlockTxtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
