/*
 * Binds the expandable_text_view layout: a LinearLayout root with a required ImageView button and
 * a BrateriaTextView for the text. bind checks the button first, then the text, and throws naming
 * whichever is missing first. The inflate overloads only create the tree and delegate to bind.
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

public final class ExpandableTextViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView expandableTextviewBtn;

  @NonNull
  public final BrateriaTextView expandableTextviewText;

  private ExpandableTextViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView expandableTextviewBtn,
      @NonNull BrateriaTextView expandableTextviewText) {
    this.rootView = rootView;
    this.expandableTextviewBtn = expandableTextviewBtn;
    this.expandableTextviewText = expandableTextviewText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandableTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation through addView, so the returned binding's root
    // may already sit in parent; parent must be non-null when the flag is true.
    View root = inflater.inflate(R.layout.expandable_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandableTextViewBinding bind(@NonNull View rootView) {
    int id;
    // If both views are missing, the message names expandable_textview_btn, because its check
    // comes first and ends the block.
    missingId: {
      id = R.id.expandable_textview_btn;
      ImageView expandableTextviewBtn = ViewBindings.findChildViewById(rootView, id);
      if (expandableTextviewBtn == null) {
        break missingId;
      }

      id = R.id.expandable_textview_text;
      BrateriaTextView expandableTextviewText = ViewBindings.findChildViewById(rootView, id);
      if (expandableTextviewText == null) {
        break missingId;
      }

      // A root of another type fails this cast with ClassCastException.
      return new ExpandableTextViewBinding((LinearLayout) rootView, expandableTextviewBtn,
          expandableTextviewText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
