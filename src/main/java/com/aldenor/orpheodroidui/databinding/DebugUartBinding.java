/*
 * Binds the debug_uart layout, a LinearLayout root with four required children: a console
 * TextView, a sync CheckBox, a sync EditText and a save Button. inflate creates the tree,
 * optionally attaches it and passes it to bind. bind resolves each child by id in a fixed order
 * and builds the binding only if all four are found.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldenor.orpheodroidui.R;

public final class DebugUartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView debugUartConsole;

  @NonNull
  public final CheckBox debugUartSyncCheckbox;

  @NonNull
  public final EditText debugUartSyncField;

  @NonNull
  public final Button debugUartSyncSave;

  private DebugUartBinding(@NonNull LinearLayout rootView, @NonNull TextView debugUartConsole,
      @NonNull CheckBox debugUartSyncCheckbox, @NonNull EditText debugUartSyncField,
      @NonNull Button debugUartSyncSave) {
    this.rootView = rootView;
    this.debugUartConsole = debugUartConsole;
    this.debugUartSyncCheckbox = debugUartSyncCheckbox;
    this.debugUartSyncField = debugUartSyncField;
    this.debugUartSyncSave = debugUartSyncSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugUartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugUartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params, and attaching is done separately, so
    // the same bind path runs either way; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.debug_uart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugUartBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order console, checkbox, field, save, and the first null breaks out with
    // id still set to that view's id. For example, if the checkbox exists but the field does not,
    // id is debug_uart_sync_field when the block ends.
    missingId: {
      id = R.id.debug_uart_console;
      TextView debugUartConsole = ViewBindings.findChildViewById(rootView, id);
      if (debugUartConsole == null) {
        break missingId;
      }

      id = R.id.debug_uart_sync_checkbox;
      CheckBox debugUartSyncCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (debugUartSyncCheckbox == null) {
        break missingId;
      }

      id = R.id.debug_uart_sync_field;
      EditText debugUartSyncField = ViewBindings.findChildViewById(rootView, id);
      if (debugUartSyncField == null) {
        break missingId;
      }

      id = R.id.debug_uart_sync_save;
      Button debugUartSyncSave = ViewBindings.findChildViewById(rootView, id);
      if (debugUartSyncSave == null) {
        break missingId;
      }

      // The root cast to LinearLayout throws ClassCastException if the layout root is of another
      // type.
      return new DebugUartBinding((LinearLayout) rootView, debugUartConsole, debugUartSyncCheckbox,
          debugUartSyncField, debugUartSyncSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
