/*
 * Binds the loading layout, a RelativeLayout root that holds a background image, two text views, a
 * progress bar and two RelativeLayout groups, one of which is accompanied by three
 * LottieAnimationViews. bind checks nine children in a fixed order and builds the binding only
 * when every one is found. Otherwise it throws, naming the first one it could not find. Both
 * inflate overloads create the tree and then hand it to bind, so they share the same checks.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.aldenor.orpheodroidui.BrateriaTextView;
import com.aldenor.orpheodroidui.R;

public final class LoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView loadingBackground;

  @NonNull
  public final RelativeLayout loadingDefaultLayout;

  @NonNull
  public final BrateriaTextView loadingInfos;

  @NonNull
  public final BrateriaTextView loadingInfosUrl;

  @NonNull
  public final RelativeLayout loadingLottieLayout;

  @NonNull
  public final LottieAnimationView loadingLottieViewIntro;

  @NonNull
  public final LottieAnimationView loadingLottieViewLoop;

  @NonNull
  public final LottieAnimationView loadingLottieViewOutro;

  @NonNull
  public final ProgressBar loadingProgressCircle;

  private LoadingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView loadingBackground,
      @NonNull RelativeLayout loadingDefaultLayout, @NonNull BrateriaTextView loadingInfos,
      @NonNull BrateriaTextView loadingInfosUrl, @NonNull RelativeLayout loadingLottieLayout,
      @NonNull LottieAnimationView loadingLottieViewIntro,
      @NonNull LottieAnimationView loadingLottieViewLoop,
      @NonNull LottieAnimationView loadingLottieViewOutro,
      @NonNull ProgressBar loadingProgressCircle) {
    // Each argument has already been checked as non-null by bind. The private constructor means
    // bind is the only way to obtain an instance.
    this.rootView = rootView;
    this.loadingBackground = loadingBackground;
    this.loadingDefaultLayout = loadingDefaultLayout;
    this.loadingInfos = loadingInfos;
    this.loadingInfosUrl = loadingInfosUrl;
    this.loadingLottieLayout = loadingLottieLayout;
    this.loadingLottieViewIntro = loadingLottieViewIntro;
    this.loadingLottieViewLoop = loadingLottieViewLoop;
    this.loadingLottieViewOutro = loadingLottieViewOutro;
    this.loadingProgressCircle = loadingProgressCircle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. The view is not attached until the optional
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Nine lookups each guard a break. For example, if only the loop animation is absent, six
    // lookups succeed, id becomes R.id.loading_lottie_view_loop and the break skips the outro and
    // progress lookups. The exception then reports that loop view alone.
    missingId: {
      id = R.id.loading_background;
      ImageView loadingBackground = ViewBindings.findChildViewById(rootView, id);
      if (loadingBackground == null) {
        break missingId;
      }

      id = R.id.loading_default_layout;
      RelativeLayout loadingDefaultLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingDefaultLayout == null) {
        break missingId;
      }

      id = R.id.loading_infos;
      BrateriaTextView loadingInfos = ViewBindings.findChildViewById(rootView, id);
      if (loadingInfos == null) {
        break missingId;
      }

      id = R.id.loading_infos_url;
      BrateriaTextView loadingInfosUrl = ViewBindings.findChildViewById(rootView, id);
      if (loadingInfosUrl == null) {
        break missingId;
      }

      id = R.id.loading_lottie_layout;
      RelativeLayout loadingLottieLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLottieLayout == null) {
        break missingId;
      }

      // The intro, loop and outro animations are looked up separately; all three must be present
      // or bind fails.
      id = R.id.loading_lottie_view_intro;
      LottieAnimationView loadingLottieViewIntro = ViewBindings.findChildViewById(rootView, id);
      if (loadingLottieViewIntro == null) {
        break missingId;
      }

      id = R.id.loading_lottie_view_loop;
      LottieAnimationView loadingLottieViewLoop = ViewBindings.findChildViewById(rootView, id);
      if (loadingLottieViewLoop == null) {
        break missingId;
      }

      id = R.id.loading_lottie_view_outro;
      LottieAnimationView loadingLottieViewOutro = ViewBindings.findChildViewById(rootView, id);
      if (loadingLottieViewOutro == null) {
        break missingId;
      }

      id = R.id.loading_progress_circle;
      ProgressBar loadingProgressCircle = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressCircle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type makes this cast throw
      // ClassCastException.
      return new LoadingBinding((RelativeLayout) rootView, loadingBackground,
          loadingDefaultLayout, loadingInfos, loadingInfosUrl, loadingLottieLayout,
          loadingLottieViewIntro, loadingLottieViewLoop, loadingLottieViewOutro,
          loadingProgressCircle);
    }
    // The id left by the failing lookup is turned into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
