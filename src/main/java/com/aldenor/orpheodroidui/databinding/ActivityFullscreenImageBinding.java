/*
 * Binds the activity_fullscreen_image layout, whose root is a RelativeLayout, to three typed
 * references: a close ImageView, a zoomable PhotoView and an ExpandableTextView. inflate creates
 * the tree and passes it to bind. bind looks up the three ids in order and either returns a new
 * instance or throws naming the first id it could not find.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidui.stop.audio.ExpandableTextView;

public final class ActivityFullscreenImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fullscreenImageBtnClose;

  @NonNull
  public final PhotoView fullscreenImagePhoto;

  @NonNull
  public final ExpandableTextView fullscreenImageTxtDescription;

  private ActivityFullscreenImageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView fullscreenImageBtnClose, @NonNull PhotoView fullscreenImagePhoto,
      @NonNull ExpandableTextView fullscreenImageTxtDescription) {
    this.rootView = rootView;
    this.fullscreenImageBtnClose = fullscreenImageBtnClose;
    this.fullscreenImagePhoto = fullscreenImagePhoto;
    this.fullscreenImageTxtDescription = fullscreenImageTxtDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullscreenImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullscreenImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build matching layout params; adding the view
    // to the parent is done separately so that bind gets the layout's own root.
    View root = inflater.inflate(R.layout.activity_fullscreen_image, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullscreenImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.fullscreen_image_btn_close;
      // The lookup's return type is inferred from the variable, so a view of another class under
      // this id fails here with a ClassCastException instead of reaching the missing-id error.
      ImageView fullscreenImageBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenImageBtnClose == null) {
        break missingId;
      }

      id = R.id.fullscreen_image_photo;
      PhotoView fullscreenImagePhoto = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenImagePhoto == null) {
        break missingId;
      }

      id = R.id.fullscreen_image_txt_description;
      ExpandableTextView fullscreenImageTxtDescription = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenImageTxtDescription == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast, and only after all three children
      // were found.
      return new ActivityFullscreenImageBinding((RelativeLayout) rootView, fullscreenImageBtnClose,
          fullscreenImagePhoto, fullscreenImageTxtDescription);
    }
    // id still holds the last id tried, which is the missing one, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
