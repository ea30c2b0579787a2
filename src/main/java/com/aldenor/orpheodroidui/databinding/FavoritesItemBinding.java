/*
 * Binds the favorites_item layout: a LinearLayout row with three BrateriaTextView fields for
 * artiste, date and title, plus an ImageView. bind resolves them in the order artiste, date,
 * image, title. It builds the binding only when all four are present and otherwise throws with the
 * first missing id. The inflate overloads create the row, optionally add it to a parent, and call
 * bind.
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

public final class FavoritesItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BrateriaTextView favoritesArtiste;

  @NonNull
  public final BrateriaTextView favoritesDate;

  @NonNull
  public final ImageView favoritesImage;

  @NonNull
  public final BrateriaTextView favoritesTitle;

  private FavoritesItemBinding(@NonNull LinearLayout rootView,
      @NonNull BrateriaTextView favoritesArtiste, @NonNull BrateriaTextView favoritesDate,
      @NonNull ImageView favoritesImage, @NonNull BrateriaTextView favoritesTitle) {
    this.rootView = rootView;
    this.favoritesArtiste = favoritesArtiste;
    this.favoritesDate = favoritesDate;
    this.favoritesImage = favoritesImage;
    this.favoritesTitle = favoritesTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoritesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoritesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the row gets layout params for it while attach stays false. If
    // attachToParent is true, addView attaches the row afterwards, and a null parent then fails.
    View root = inflater.inflate(R.layout.favorites_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoritesItemBinding bind(@NonNull View rootView) {
    int id;
    // Each check breaks out on a null lookup; for a row missing both date and title, the exception
    // names favorites_date because that check runs first.
    missingId: {
      id = R.id.favorites_artiste;
      BrateriaTextView favoritesArtiste = ViewBindings.findChildViewById(rootView, id);
      if (favoritesArtiste == null) {
        break missingId;
      }

      id = R.id.favorites_date;
      BrateriaTextView favoritesDate = ViewBindings.findChildViewById(rootView, id);
      if (favoritesDate == null) {
        break missingId;
      }

      id = R.id.favorites_image;
      ImageView favoritesImage = ViewBindings.findChildViewById(rootView, id);
      if (favoritesImage == null) {
        break missingId;
      }

      id = R.id.favorites_title;
      BrateriaTextView favoritesTitle = ViewBindings.findChildViewById(rootView, id);
      if (favoritesTitle == null) {
        break missingId;
      }

      // The fields are final and set only here, so a binding holds exactly the four views found in
      // this pass.
      return new FavoritesItemBinding((LinearLayout) rootView, favoritesArtiste, favoritesDate,
          favoritesImage, favoritesTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
