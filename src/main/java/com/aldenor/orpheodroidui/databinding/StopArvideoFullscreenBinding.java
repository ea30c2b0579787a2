/*
 * Binds the stop_arvideo_fullscreen content into a parent the caller supplies. Unlike the other
 * stop bindings, inflate always attaches the inflated views to that parent and then binds the
 * parent itself, so getRoot returns the parent. The only other reference is the VideoView found
 * beneath it, and its absence raises a NullPointerException naming its id.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldenor.orpheodroidui.R;

public final class StopArvideoFullscreenBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final VideoView arvideoSurfaceView;

  private StopArvideoFullscreenBinding(@NonNull View rootView,
      @NonNull VideoView arvideoSurfaceView) {
    this.rootView = rootView;
    this.arvideoSurfaceView = arvideoSurfaceView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StopArvideoFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at run time, so this check throws NullPointerException
    // with the message parent before any inflating happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument form attaches the new views to parent. bind then
    // searches the parent's children, which now include them.
    inflater.inflate(R.layout.stop_arvideo_fullscreen, parent);
    return bind(parent);
  }

  @NonNull
  public static StopArvideoFullscreenBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.arvideo_surface_view;
      VideoView arvideoSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (arvideoSurfaceView == null) {
        break missingId;
      }

      // rootView is kept as a plain View without a cast, so any container type can serve as the
      // root.
      return new StopArvideoFullscreenBinding(rootView, arvideoSurfaceView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
