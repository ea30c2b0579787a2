/*
 * Binds the stop_card layout to typed fields. inflate builds the view tree from R.layout.stop_card
 * and hands its root to bind. bind looks up each required child by ID in a fixed order and passes
 * them all to the private constructor. The result holds the card's web views, text views and
 * layouts in final fields, and getRoot gives the top RelativeLayout. If any required ID is absent
 * from the tree, bind throws instead of returning a partly filled object.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldenor.orpheodroidui.BrateriaTextView;
import com.aldenor.orpheodroidui.R;

public final class StopCardBinding implements ViewBinding {
  /**
   * Same object as stopCardRootLayout, because bind fills both from the view it was given.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView stopCardAudioTranscription;

  @NonNull
  public final RelativeLayout stopCardAudioTranscriptionSeparator;

  @NonNull
  public final LinearLayout stopCardCartel;

  @NonNull
  public final BrateriaTextView stopCardCartelAuthor;

  @NonNull
  public final BrateriaTextView stopCardCartelAuthorInfos;

  @NonNull
  public final BrateriaTextView stopCardCartelCopyright;

  @NonNull
  public final BrateriaTextView stopCardCartelDate;

  @NonNull
  public final BrateriaTextView stopCardCartelDimensions;

  @NonNull
  public final RelativeLayout stopCardCartelSeparator;

  @NonNull
  public final BrateriaTextView stopCardCartelTechniques;

  @NonNull
  public final BrateriaTextView stopCardCartelTitle;

  @NonNull
  public final WebView stopCardDescription;

  @NonNull
  public final RelativeLayout stopCardDescriptionSeparator;

  @NonNull
  public final RelativeLayout stopCardMediacontroller;

  /**
   * Not searched for like the other views: bind casts the root itself into this field, so it is
   * the instance getRoot returns.
   */
  @NonNull
  public final RelativeLayout stopCardRootLayout;

  @NonNull
  public final LinearLayout stopCardScrollLayout;

  @NonNull
  public final ScrollView stopCardScrollview;

  @NonNull
  public final RelativeLayout stopCardStopAudioLayout;

  private StopCardBinding(@NonNull RelativeLayout rootView,
      @NonNull WebView stopCardAudioTranscription,
      @NonNull RelativeLayout stopCardAudioTranscriptionSeparator,
      @NonNull LinearLayout stopCardCartel, @NonNull BrateriaTextView stopCardCartelAuthor,
      @NonNull BrateriaTextView stopCardCartelAuthorInfos,
      @NonNull BrateriaTextView stopCardCartelCopyright, @NonNull BrateriaTextView stopCardCartelDate,
      @NonNull BrateriaTextView stopCardCartelDimensions,
      @NonNull RelativeLayout stopCardCartelSeparator,
      @NonNull BrateriaTextView stopCardCartelTechniques, @NonNull BrateriaTextView stopCardCartelTitle,
      @NonNull WebView stopCardDescription,
      @NonNull RelativeLayout stopCardDescriptionSeparator,
      @NonNull RelativeLayout stopCardMediacontroller, @NonNull RelativeLayout stopCardRootLayout,
      @NonNull LinearLayout stopCardScrollLayout, @NonNull ScrollView stopCardScrollview,
      @NonNull RelativeLayout stopCardStopAudioLayout) {
    this.rootView = rootView;
    this.stopCardAudioTranscription = stopCardAudioTranscription;
    this.stopCardAudioTranscriptionSeparator = stopCardAudioTranscriptionSeparator;
    this.stopCardCartel = stopCardCartel;
    this.stopCardCartelAuthor = stopCardCartelAuthor;
    this.stopCardCartelAuthorInfos = stopCardCartelAuthorInfos;
    this.stopCardCartelCopyright = stopCardCartelCopyright;
    this.stopCardCartelDate = stopCardCartelDate;
    this.stopCardCartelDimensions = stopCardCartelDimensions;
    this.stopCardCartelSeparator = stopCardCartelSeparator;
    this.stopCardCartelTechniques = stopCardCartelTechniques;
    this.stopCardCartelTitle = stopCardCartelTitle;
    this.stopCardDescription = stopCardDescription;
    this.stopCardDescriptionSeparator = stopCardDescriptionSeparator;
    this.stopCardMediacontroller = stopCardMediacontroller;
    this.stopCardRootLayout = stopCardRootLayout;
    this.stopCardScrollLayout = stopCardScrollLayout;
    this.stopCardScrollview = stopCardScrollview;
    this.stopCardStopAudioLayout = stopCardStopAudioLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind received, which the ViewBinding interface exposes as
    // the whole card.
    return rootView;
  }

  @NonNull
  public static StopCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout_ attributes are not turned
    // into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so the inflater uses parent only to
    // build layout params and returns the inflated root, which bind needs, rather than parent.
    View root = inflater.inflate(R.layout.stop_card, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopCardBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after a break, it still holds the ID of the view that
    // was not found.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the exception;
    // reaching the end of it returns the binding.
    missingId: {
      id = R.id.stop_card_audio_transcription;
      // findChildViewById searches the views below rootView. Its generic result is cast to WebView
      // on assignment, so a view with this ID but another type throws ClassCastException before
      // the null check.
      WebView stopCardAudioTranscription = ViewBindings.findChildViewById(rootView, id);
      if (stopCardAudioTranscription == null) {
        break missingId;
      }

      id = R.id.stop_card_audio_transcription_separator;
      RelativeLayout stopCardAudioTranscriptionSeparator = ViewBindings.findChildViewById(rootView, id);
      if (stopCardAudioTranscriptionSeparator == null) {
        break missingId;
      }

      id = R.id.stop_card_cartel;
      LinearLayout stopCardCartel = ViewBindings.findChildViewById(rootView, id);
      if (stopCardCartel == null) {
        break missingId;
      }

      id = R.id.stop_card_cartel_author;
      // The cartel text fields are typed BrateriaTextView, so each of these lookups also fails
      // with ClassCastException if the layout uses a plain TextView for the ID.
      BrateriaTextView stopCardCartelAuthor = ViewBindings.findChildViewById(rootView, id);
      if (stopCardCartelAuthor == null) {
        break missingId;
      }

      id = R.id.stop_card_cartel_author_infos;
      BrateriaTextView stopCardCartelAuthorInfos = ViewBindings.findChildViewById(rootView, id);
      if (stopCardCartelAuthorInfos == null) {
        break missingId;
      }

      id = R.id.stop_card_cartel_copyright;
      BrateriaTextView stopCardCartelCopyright = ViewBindings.findChildViewById(rootView, id);
      if (stopCardCartelCopyright == null) {
        break missingId;
      }

      id = R.id.stop_card_cartel_date;
      BrateriaTextView stopCardCartelDate = ViewBindings.findChildViewById(rootView, id);
      if (stopCardCartelDate == null) {
        break missingId;
      }

      id = R.id.stop_card_cartel_dimensions;
      BrateriaTextView stopCardCartelDimensions = ViewBindings.findChildViewById(rootView, id);
      if (stopCardCartelDimensions == null) {
        break missingId;
      }

      id = R.id.stop_card_cartel_separator;
      RelativeLayout stopCardCartelSeparator = ViewBindings.findChildViewById(rootView, id);
      if (stopCardCartelSeparator == null) {
        break missingId;
      }

      id = R.id.stop_card_cartel_techniques;
      BrateriaTextView stopCardCartelTechniques = ViewBindings.findChildViewById(rootView, id);
      if (stopCardCartelTechniques == null) {
        break missingId;
      }

      id = R.id.stop_card_cartel_title;
      BrateriaTextView stopCardCartelTitle = ViewBindings.findChildViewById(rootView, id);
      if (stopCardCartelTitle == null) {
        break missingId;
      }

      id = R.id.stop_card_description;
      WebView stopCardDescription = ViewBindings.findChildViewById(rootView, id);
      if (stopCardDescription == null) {
        break missingId;
      }

      id = R.id.stop_card_description_separator;
      RelativeLayout stopCardDescriptionSeparator = ViewBindings.findChildViewById(rootView, id);
      if (stopCardDescriptionSeparator == null) {
        break missingId;
      }

      id = R.id.stop_card_mediacontroller;
      RelativeLayout stopCardMediacontroller = ViewBindings.findChildViewById(rootView, id);
      if (stopCardMediacontroller == null) {
        break missingId;
      }

      // Taken from the root rather than searched; a root that is not a RelativeLayout throws
      // ClassCastException here, after the earlier lookups have passed.
      RelativeLayout stopCardRootLayout = (RelativeLayout) rootView;

      id = R.id.stop_card_scroll_layout;
      LinearLayout stopCardScrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (stopCardScrollLayout == null) {
        break missingId;
      }

      id = R.id.stop_card_scrollview;
      ScrollView stopCardScrollview = ViewBindings.findChildViewById(rootView, id);
      if (stopCardScrollview == null) {
        break missingId;
      }

      id = R.id.stop_card_stop_audio_layout;
      RelativeLayout stopCardStopAudioLayout = ViewBindings.findChildViewById(rootView, id);
      if (stopCardStopAudioLayout == null) {
        break missingId;
      }

      return new StopCardBinding((RelativeLayout) rootView, stopCardAudioTranscription,
          stopCardAudioTranscriptionSeparator, stopCardCartel, stopCardCartelAuthor,
          stopCardCartelAuthorInfos, stopCardCartelCopyright, stopCardCartelDate,
          stopCardCartelDimensions, stopCardCartelSeparator, stopCardCartelTechniques,
          stopCardCartelTitle, stopCardDescription, stopCardDescriptionSeparator,
          stopCardMediacontroller, stopCardRootLayout, stopCardScrollLayout, stopCardScrollview,
          stopCardStopAudioLayout);
    }
    // Converts the numeric id to its full resource name, in the form package:id/name, for example
    // ending in id/stop_card_mediacontroller when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Checks stop at the first absent view, so only that ID is reported even when later ones are
    // also missing; reordering the lookups changes which one the message names.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
