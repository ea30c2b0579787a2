/*
 * Binds the sound_control layout to typed fields: a LinearLayout root with earpiece, headset and
 * speaker buttons, a seek bar and a toggle layout. Callers get an instance from inflate, which
 * loads the layout and calls bind, or from bind on an existing root. bind checks the five children
 * in a fixed order and throws a NullPointerException naming the first id it cannot find, so a
 * returned binding has every field set.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldenor.orpheodroidui.R;

public final class SoundControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button soundControlEarpiece;

  @NonNull
  public final Button soundControlHeadset;

  @NonNull
  public final SeekBar soundControlSeekbar;

  @NonNull
  public final Button soundControlSpeaker;

  @NonNull
  public final LinearLayout soundControlToggleLayout;

  private SoundControlBinding(@NonNull LinearLayout rootView, @NonNull Button soundControlEarpiece,
      @NonNull Button soundControlHeadset, @NonNull SeekBar soundControlSeekbar,
      @NonNull Button soundControlSpeaker, @NonNull LinearLayout soundControlToggleLayout) {
    this.rootView = rootView;
    this.soundControlEarpiece = soundControlEarpiece;
    this.soundControlHeadset = soundControlHeadset;
    this.soundControlSeekbar = soundControlSeekbar;
    this.soundControlSpeaker = soundControlSpeaker;
    this.soundControlToggleLayout = soundControlToggleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SoundControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SoundControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means inflate returns the layout root rather than parent; addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.sound_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SoundControlBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be named in the exception.
    int id;
    // Lookup order is earpiece, headset, seek bar, speaker, toggle layout; a null breaks out with
    // id naming that view, for example R.id.sound_control_speaker when only the speaker is
    // missing.
    missingId: {
      id = R.id.sound_control_earpiece;
      Button soundControlEarpiece = ViewBindings.findChildViewById(rootView, id);
      if (soundControlEarpiece == null) {
        break missingId;
      }

      id = R.id.sound_control_headset;
      Button soundControlHeadset = ViewBindings.findChildViewById(rootView, id);
      if (soundControlHeadset == null) {
        break missingId;
      }

      id = R.id.sound_control_seekbar;
      SeekBar soundControlSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (soundControlSeekbar == null) {
        break missingId;
      }

      id = R.id.sound_control_speaker;
      Button soundControlSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (soundControlSpeaker == null) {
        break missingId;
      }

      id = R.id.sound_control_toggle_layout;
      LinearLayout soundControlToggleLayout = ViewBindings.findChildViewById(rootView, id);
      if (soundControlToggleLayout == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new SoundControlBinding((LinearLayout) rootView, soundControlEarpiece,
          soundControlHeadset, soundControlSeekbar, soundControlSpeaker, soundControlToggleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
