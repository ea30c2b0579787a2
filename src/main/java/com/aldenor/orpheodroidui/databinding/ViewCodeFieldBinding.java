/*
 * Binds the view_code_field layout, a LinearLayout root holding a FrameLayout area, a back
 * ImageView and a FlexboxLayout of keys. Callers get an instance from inflate, which ends in bind,
 * or by calling bind on a view already inflated. bind looks up the three views in a fixed order
 * and throws naming the first one missing, so every public field is non-null in any instance.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.aldenor.orpheodroidui.R;

public final class ViewCodeFieldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout codeFieldArea;

  @NonNull
  public final ImageView codeFieldBack;

  @NonNull
  public final FlexboxLayout codeFieldKeys;

  /**
   * Private, so the fields are filled only by bind after its checks.
   */
  private ViewCodeFieldBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout codeFieldArea,
      @NonNull ImageView codeFieldBack, @NonNull FlexboxLayout codeFieldKeys) {
    this.rootView = rootView;
    this.codeFieldArea = codeFieldArea;
    this.codeFieldBack = codeFieldBack;
    this.codeFieldKeys = codeFieldKeys;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCodeFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCodeFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here so inflate returns the LinearLayout itself for bind; addView
    // attaches it afterwards only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.view_code_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCodeFieldBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its ID.
    int id;
    missingId: {
      // The order is area, back, keys; with only code_field_keys absent, the first two checks pass
      // and the error names code_field_keys.
      id = R.id.code_field_area;
      FrameLayout codeFieldArea = ViewBindings.findChildViewById(rootView, id);
      if (codeFieldArea == null) {
        break missingId;
      }

      id = R.id.code_field_back;
      ImageView codeFieldBack = ViewBindings.findChildViewById(rootView, id);
      if (codeFieldBack == null) {
        break missingId;
      }

      id = R.id.code_field_keys;
      FlexboxLayout codeFieldKeys = ViewBindings.findChildViewById(rootView, id);
      if (codeFieldKeys == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, and only after all three
      // lookups have succeeded.
      return new ViewCodeFieldBinding((LinearLayout) rootView, codeFieldArea, codeFieldBack,
          codeFieldKeys);
    }
    // Reached only by a break; id holds the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
