/*
 * Binds the view_bubble layout, a LinearLayout root holding an ImageView and a TextView. bind
 * finds the image, then the text, by ID and throws on the first that is absent, so both public
 * fields are non-null in any instance.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldenor.orpheodroidui.R;

public final class ViewBubbleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bubbleImage;

  @NonNull
  public final TextView bubbleText;

  private ViewBubbleBinding(@NonNull LinearLayout rootView, @NonNull ImageView bubbleImage,
      @NonNull TextView bubbleText) {
    this.rootView = rootView;
    this.bubbleImage = bubbleImage;
    this.bubbleText = bubbleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation so bind receives the LinearLayout root; addView attaches it only on
    // request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBubbleBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its ID.
    int id;
    missingId: {
      // Image before text: when both are missing the error names bubble_image, and bubble_text is
      // reported only once the image has been found.
      id = R.id.bubble_image;
      ImageView bubbleImage = ViewBindings.findChildViewById(rootView, id);
      if (bubbleImage == null) {
        break missingId;
      }

      id = R.id.bubble_text;
      TextView bubbleText = ViewBindings.findChildViewById(rootView, id);
      if (bubbleText == null) {
        break missingId;
      }

      // Reached only with both views found; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ViewBubbleBinding((LinearLayout) rootView, bubbleImage, bubbleText);
    }
    // getResourceName turns the numeric ID of the failed lookup into a name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
