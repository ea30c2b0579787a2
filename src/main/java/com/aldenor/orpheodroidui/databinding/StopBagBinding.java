/*
 * Binds the stop_bag layout, whose ScrollView root holds a BagHeaderView and two sections. Each
 * section has a BagSectionHeaderView and a LinearLayout. inflate builds the tree, may add it to a
 * parent, then passes the root to bind. bind finds all five children by id in a fixed order and
 * throws a NullPointerException naming the first one that is absent. The ScrollView root is
 * reached only through getRoot.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidui.scenarios.bag.BagHeaderView;
import com.aldenor.orpheodroidui.scenarios.bag.BagSectionHeaderView;

public final class StopBagBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final BagHeaderView bagHeader;

  /**
   * This LinearLayout pairs with bagIndicesHeader, and bagObjects pairs with bagObjectsHeader.
   * Each container is bound separately from its header.
   */
  @NonNull
  public final LinearLayout bagIndices;

  @NonNull
  public final BagSectionHeaderView bagIndicesHeader;

  @NonNull
  public final LinearLayout bagObjects;

  @NonNull
  public final BagSectionHeaderView bagObjectsHeader;

  /**
   * The constructor is private, so only bind can create a binding, and it does so only once all
   * five children have been found.
   */
  private StopBagBinding(@NonNull ScrollView rootView, @NonNull BagHeaderView bagHeader,
      @NonNull LinearLayout bagIndices, @NonNull BagSectionHeaderView bagIndicesHeader,
      @NonNull LinearLayout bagObjects, @NonNull BagSectionHeaderView bagObjectsHeader) {
    this.rootView = rootView;
    this.bagHeader = bagHeader;
    this.bagIndices = bagIndices;
    this.bagIndicesHeader = bagIndicesHeader;
    this.bagObjects = bagObjects;
    this.bagObjectsHeader = bagObjectsHeader;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static StopBagBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent and no attaching, so the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopBagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params without attaching the root. Attaching happens only through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.stop_bag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopBagBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // The order is header, indices container, indices header, objects container, objects header.
      // If only bag_objects is missing, the first three are found and the message names
      // bag_objects.
      id = R.id.bag_header;
      BagHeaderView bagHeader = ViewBindings.findChildViewById(rootView, id);
      if (bagHeader == null) {
        break missingId;
      }

      id = R.id.bag_indices;
      LinearLayout bagIndices = ViewBindings.findChildViewById(rootView, id);
      if (bagIndices == null) {
        break missingId;
      }

      id = R.id.bag_indices_header;
      BagSectionHeaderView bagIndicesHeader = ViewBindings.findChildViewById(rootView, id);
      if (bagIndicesHeader == null) {
        break missingId;
      }

      id = R.id.bag_objects;
      LinearLayout bagObjects = ViewBindings.findChildViewById(rootView, id);
      if (bagObjects == null) {
        break missingId;
      }

      id = R.id.bag_objects_header;
      BagSectionHeaderView bagObjectsHeader = ViewBindings.findChildViewById(rootView, id);
      if (bagObjectsHeader == null) {
        break missingId;
      }

      // The root is cast to ScrollView only here, after all lookups. A root of another type passes
      // every lookup and then throws ClassCastException.
      return new StopBagBinding((ScrollView) rootView, bagHeader, bagIndices, bagIndicesHeader,
          bagObjects, bagObjectsHeader);
    }
    // Only a break reaches this line, and id identifies the failed lookup, whose resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
