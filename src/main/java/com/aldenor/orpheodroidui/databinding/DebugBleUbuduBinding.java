/*
 * Binds the debug_ble_ubudu layout: a LinearLayout root holding one required TextView with the id
 * console. inflate builds the view tree and hands it to bind, which looks the child up and throws
 * at once if it is absent.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldenor.orpheodroidui.R;

public final class DebugBleUbuduBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView console;

  private DebugBleUbuduBinding(@NonNull LinearLayout rootView, @NonNull TextView console) {
    this.rootView = rootView;
    this.console = console;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugBleUbuduBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugBleUbuduBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.debug_ble_ubudu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugBleUbuduBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block exits early on a missing view, and id keeps the id last tried so the
    // message after the block can name it.
    missingId: {
      id = R.id.console;
      TextView console = ViewBindings.findChildViewById(rootView, id);
      if (console == null) {
        break missingId;
      }

      return new DebugBleUbuduBinding((LinearLayout) rootView, console);
    }
    // getResourceName gives the package:type/entry name, which reads better in the exception than
    // the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
