/*
 * Binds the floor_selector layout: a RelativeLayout root with a LinearLayout that holds the floors
 * and a FloorSelectorItem trigger. bind looks up both children by id and throws, naming the first
 * missing one. The inflate overloads create the tree and delegate to bind.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidui.stop.map.tileview.FloorSelectorItem;

public final class FloorSelectorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout floorSelectorFloors;

  @NonNull
  public final FloorSelectorItem floorSelectorTrigger;

  private FloorSelectorBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout floorSelectorFloors,
      @NonNull FloorSelectorItem floorSelectorTrigger) {
    this.rootView = rootView;
    this.floorSelectorFloors = floorSelectorFloors;
    this.floorSelectorTrigger = floorSelectorTrigger;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloorSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloorSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.floor_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloorSelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The floors container is checked before the trigger, so a layout missing both reports
      // floor_selector_floors.
      id = R.id.floor_selector_floors;
      LinearLayout floorSelectorFloors = ViewBindings.findChildViewById(rootView, id);
      if (floorSelectorFloors == null) {
        break missingId;
      }

      id = R.id.floor_selector_trigger;
      // The generic lookup result is cast to FloorSelectorItem on assignment, so a view of another
      // type with this id throws ClassCastException here.
      FloorSelectorItem floorSelectorTrigger = ViewBindings.findChildViewById(rootView, id);
      if (floorSelectorTrigger == null) {
        break missingId;
      }

      return new FloorSelectorBinding((RelativeLayout) rootView, floorSelectorFloors,
          floorSelectorTrigger);
    }
    // id still holds the id that failed, and it is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
