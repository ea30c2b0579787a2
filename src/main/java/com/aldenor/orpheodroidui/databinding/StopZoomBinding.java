/*
 * Holds typed references to the views of the stop_zoom layout: a RelativeLayout root with a
 * MyTileView, a RecyclerView, a player container, a WebView and a SlidingUpPanelLayout whose
 * content has an expand ImageView and a ScrollView. Callers either call inflate, which always ends
 * in bind, or pass bind a root they have already inflated. bind looks up each of the eight child
 * views by ID in a fixed order. It builds an instance only when all eight are present, so every
 * public field is non-null in any instance.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidui.stop.map.tileview.MyTileView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public final class StopZoomBinding implements ViewBinding {
  /**
   * The layout's outermost view, kept private and reached only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout stopZoomContainerPlayer;

  @NonNull
  public final RecyclerView stopZoomRecyclerPoints;

  @NonNull
  public final LinearLayout stopZoomSlidingContent;

  @NonNull
  public final ImageView stopZoomSlidingContentImgExpand;

  @NonNull
  public final ScrollView stopZoomSlidingContentScrollview;

  @NonNull
  public final SlidingUpPanelLayout stopZoomSlidingLayout;

  @NonNull
  public final WebView stopZoomTextDescription;

  @NonNull
  public final MyTileView stopZoomTileview;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded; the constructor
   * stores the views without checking them again.
   */
  private StopZoomBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout stopZoomContainerPlayer,
      @NonNull RecyclerView stopZoomRecyclerPoints,
      @NonNull LinearLayout stopZoomSlidingContent,
      @NonNull ImageView stopZoomSlidingContentImgExpand,
      @NonNull ScrollView stopZoomSlidingContentScrollview,
      @NonNull SlidingUpPanelLayout stopZoomSlidingLayout,
      @NonNull WebView stopZoomTextDescription,
      @NonNull MyTileView stopZoomTileview) {
    this.rootView = rootView;
    this.stopZoomContainerPlayer = stopZoomContainerPlayer;
    this.stopZoomRecyclerPoints = stopZoomRecyclerPoints;
    this.stopZoomSlidingContent = stopZoomSlidingContent;
    this.stopZoomSlidingContentImgExpand = stopZoomSlidingContentImgExpand;
    this.stopZoomSlidingContentScrollview = stopZoomSlidingContentScrollview;
    this.stopZoomSlidingLayout = stopZoomSlidingLayout;
    this.stopZoomTextDescription = stopZoomTextDescription;
    this.stopZoomTileview = stopZoomTileview;
  }

  /**
   * Returns the RelativeLayout that bind received, which is the view a caller attaches when
   * inflate was not asked to do it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout parameters from a
   * container.
   */
  @NonNull
  public static StopZoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopZoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView afterwards lets the parent supply layout parameters during
    // inflation while bind still receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.stop_zoom, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout; a root of another type fails at the final cast with
   * ClassCastException, and only after all eight lookups have succeeded.
   */
  @NonNull
  public static StopZoomBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its ID.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still holds the ID of the first view not
      // found; for example, with the scrollview absent the first four lookups pass and the error
      // names stop_zoom_sliding_content_scrollview.
      id = R.id.stop_zoom_container_player;
      // findChildViewById searches the views under rootView and returns null rather than throwing
      // when none has the ID.
      RelativeLayout stopZoomContainerPlayer = ViewBindings.findChildViewById(rootView, id);
      if (stopZoomContainerPlayer == null) {
        break missingId;
      }

      id = R.id.stop_zoom_recycler_points;
      RecyclerView stopZoomRecyclerPoints = ViewBindings.findChildViewById(rootView, id);
      if (stopZoomRecyclerPoints == null) {
        break missingId;
      }

      id = R.id.stop_zoom_sliding_content;
      LinearLayout stopZoomSlidingContent = ViewBindings.findChildViewById(rootView, id);
      if (stopZoomSlidingContent == null) {
        break missingId;
      }

      id = R.id.stop_zoom_sliding_content_img_expand;
      ImageView stopZoomSlidingContentImgExpand = ViewBindings.findChildViewById(rootView, id);
      if (stopZoomSlidingContentImgExpand == null) {
        break missingId;
      }

      id = R.id.stop_zoom_sliding_content_scrollview;
      ScrollView stopZoomSlidingContentScrollview = ViewBindings.findChildViewById(rootView, id);
      if (stopZoomSlidingContentScrollview == null) {
        break missingId;
      }

      id = R.id.stop_zoom_sliding_layout;
      SlidingUpPanelLayout stopZoomSlidingLayout = ViewBindings.findChildViewById(rootView, id);
      if (stopZoomSlidingLayout == null) {
        break missingId;
      }

      id = R.id.stop_zoom_text_description;
      WebView stopZoomTextDescription = ViewBindings.findChildViewById(rootView, id);
      if (stopZoomTextDescription == null) {
        break missingId;
      }

      id = R.id.stop_zoom_tileview;
      MyTileView stopZoomTileview = ViewBindings.findChildViewById(rootView, id);
      if (stopZoomTileview == null) {
        break missingId;
      }

      // Reached only when all eight views were found.
      return new StopZoomBinding((RelativeLayout) rootView, stopZoomContainerPlayer,
          stopZoomRecyclerPoints, stopZoomSlidingContent, stopZoomSlidingContentImgExpand,
          stopZoomSlidingContentScrollview, stopZoomSlidingLayout, stopZoomTextDescription,
          stopZoomTileview);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
