/*
 * Binds R.layout.stop_quizz_images, which holds a question text, a question image and its
 * FrameLayout, plus four numbered image views and four numbered container views. It also holds a
 * container for the set of images and five progress bars, one unnumbered. The inflate methods
 * build the tree and hand its root to bind, which runs 17 lookups in a fixed order. bind builds
 * the binding only when every lookup succeeds, and otherwise throws NullPointerException naming
 * the first ID not found. The root is kept as a plain View, so any top-level class is accepted.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldenor.orpheodroidui.BrateriaTextView;
import com.aldenor.orpheodroidui.R;

public final class StopQuizzImagesBinding implements ViewBinding {
  /**
   * Typed View, not a layout class, because bind passes rootView through uncast; getRoot therefore
   * returns a plain View.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView stopQuizzImagesImage1;

  @NonNull
  public final ImageView stopQuizzImagesImage2;

  @NonNull
  public final ImageView stopQuizzImagesImage3;

  @NonNull
  public final ImageView stopQuizzImagesImage4;

  /**
   * This and the next four container fields are typed View, so the layout can give them any view
   * class without a ClassCastException in bind.
   */
  @NonNull
  public final View stopQuizzImagesLayoutImage1;

  @NonNull
  public final View stopQuizzImagesLayoutImage2;

  @NonNull
  public final View stopQuizzImagesLayoutImage3;

  @NonNull
  public final View stopQuizzImagesLayoutImage4;

  @NonNull
  public final View stopQuizzImagesLayoutImages;

  @NonNull
  public final ProgressBar stopQuizzImagesPg;

  @NonNull
  public final ProgressBar stopQuizzImagesPg1;

  @NonNull
  public final ProgressBar stopQuizzImagesPg2;

  @NonNull
  public final ProgressBar stopQuizzImagesPg3;

  @NonNull
  public final ProgressBar stopQuizzImagesPg4;

  @NonNull
  public final BrateriaTextView stopQuizzImagesQuestion;

  @NonNull
  public final ImageView stopQuizzImagesQuestionImage;

  /**
   * The only FrameLayout-typed field; bind casts the looked-up view to FrameLayout, so a different
   * class there throws ClassCastException.
   */
  @NonNull
  public final FrameLayout stopQuizzImagesQuestionLayoutImage;

  /**
   * Takes the views in the same order bind finds them and stores each unchanged; being private, it
   * is reached only through bind.
   */
  private StopQuizzImagesBinding(@NonNull View rootView, @NonNull ImageView stopQuizzImagesImage1,
      @NonNull ImageView stopQuizzImagesImage2, @NonNull ImageView stopQuizzImagesImage3,
      @NonNull ImageView stopQuizzImagesImage4, @NonNull View stopQuizzImagesLayoutImage1,
      @NonNull View stopQuizzImagesLayoutImage2, @NonNull View stopQuizzImagesLayoutImage3,
      @NonNull View stopQuizzImagesLayoutImage4, @NonNull View stopQuizzImagesLayoutImages,
      @NonNull ProgressBar stopQuizzImagesPg, @NonNull ProgressBar stopQuizzImagesPg1,
      @NonNull ProgressBar stopQuizzImagesPg2, @NonNull ProgressBar stopQuizzImagesPg3,
      @NonNull ProgressBar stopQuizzImagesPg4, @NonNull BrateriaTextView stopQuizzImagesQuestion,
      @NonNull ImageView stopQuizzImagesQuestionImage,
      @NonNull FrameLayout stopQuizzImagesQuestionLayoutImage) {
    this.rootView = rootView;
    this.stopQuizzImagesImage1 = stopQuizzImagesImage1;
    this.stopQuizzImagesImage2 = stopQuizzImagesImage2;
    this.stopQuizzImagesImage3 = stopQuizzImagesImage3;
    this.stopQuizzImagesImage4 = stopQuizzImagesImage4;
    this.stopQuizzImagesLayoutImage1 = stopQuizzImagesLayoutImage1;
    this.stopQuizzImagesLayoutImage2 = stopQuizzImagesLayoutImage2;
    this.stopQuizzImagesLayoutImage3 = stopQuizzImagesLayoutImage3;
    this.stopQuizzImagesLayoutImage4 = stopQuizzImagesLayoutImage4;
    this.stopQuizzImagesLayoutImages = stopQuizzImagesLayoutImages;
    this.stopQuizzImagesPg = stopQuizzImagesPg;
    this.stopQuizzImagesPg1 = stopQuizzImagesPg1;
    this.stopQuizzImagesPg2 = stopQuizzImagesPg2;
    this.stopQuizzImagesPg3 = stopQuizzImagesPg3;
    this.stopQuizzImagesPg4 = stopQuizzImagesPg4;
    this.stopQuizzImagesQuestion = stopQuizzImagesQuestion;
    this.stopQuizzImagesQuestionImage = stopQuizzImagesQuestionImage;
    this.stopQuizzImagesQuestionLayoutImage = stopQuizzImagesQuestionLayoutImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StopQuizzImagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and gets no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopQuizzImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the inflater returns the new root itself. Attaching
    // happens only via addView below, which fails with NullPointerException when attachToParent is
    // true and parent is null.
    View root = inflater.inflate(R.layout.stop_quizz_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopQuizzImagesBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // Lookups run image1 to image4 first, then the containers, the progress bars and the
      // question views; when several IDs are absent, the earliest in this order is the one
      // reported.
      id = R.id.stop_quizz_images_image1;
      ImageView stopQuizzImagesImage1 = ViewBindings.findChildViewById(rootView, id);
      if (stopQuizzImagesImage1 == null) {
        break missingId;
      }

      id = R.id.stop_quizz_images_image2;
      ImageView stopQuizzImagesImage2 = ViewBindings.findChildViewById(rootView, id);
      if (stopQuizzImagesImage2 == null) {
        break missingId;
      }

      id = R.id.stop_quizz_images_image3;
      ImageView stopQuizzImagesImage3 = ViewBindings.findChildViewById(rootView, id);
      if (stopQuizzImagesImage3 == null) {
        break missingId;
      }

      id = R.id.stop_quizz_images_image4;
      ImageView stopQuizzImagesImage4 = ViewBindings.findChildViewById(rootView, id);
      if (stopQuizzImagesImage4 == null) {
        break missingId;
      }

      id = R.id.stop_quizz_images_layout_image1;
      View stopQuizzImagesLayoutImage1 = ViewBindings.findChildViewById(rootView, id);
      if (stopQuizzImagesLayoutImage1 == null) {
        break missingId;
      }

      id = R.id.stop_quizz_images_layout_image2;
      View stopQuizzImagesLayoutImage2 = ViewBindings.findChildViewById(rootView, id);
      if (stopQuizzImagesLayoutImage2 == null) {
        break missingId;
      }

      id = R.id.stop_quizz_images_layout_image3;
      View stopQuizzImagesLayoutImage3 = ViewBindings.findChildViewById(rootView, id);
      if (stopQuizzImagesLayoutImage3 == null) {
        break missingId;
      }

      id = R.id.stop_quizz_images_layout_image4;
      View stopQuizzImagesLayoutImage4 = ViewBindings.findChildViewById(rootView, id);
      if (stopQuizzImagesLayoutImage4 == null) {
        break missingId;
      }

      id = R.id.stop_quizz_images_layout_images;
      View stopQuizzImagesLayoutImages = ViewBindings.findChildViewById(rootView, id);
      if (stopQuizzImagesLayoutImages == null) {
        break missingId;
      }

      // The progress bars are fetched as ProgressBar, so a view with one of these IDs but another
      // class throws ClassCastException at the assignment instead of reaching the missing-ID
      // message.
      id = R.id.stop_quizz_images_pg;
      ProgressBar stopQuizzImagesPg = ViewBindings.findChildViewById(rootView, id);
      if (stopQuizzImagesPg == null) {
        break missingId;
      }

      id = R.id.stop_quizz_images_pg1;
      ProgressBar stopQuizzImagesPg1 = ViewBindings.findChildViewById(rootView, id);
      if (stopQuizzImagesPg1 == null) {
        break missingId;
      }

      id = R.id.stop_quizz_images_pg2;
      ProgressBar stopQuizzImagesPg2 = ViewBindings.findChildViewById(rootView, id);
      if (stopQuizzImagesPg2 == null) {
        break missingId;
      }

      id = R.id.stop_quizz_images_pg3;
      ProgressBar stopQuizzImagesPg3 = ViewBindings.findChildViewById(rootView, id);
      if (stopQuizzImagesPg3 == null) {
        break missingId;
      }

      id = R.id.stop_quizz_images_pg4;
      ProgressBar stopQuizzImagesPg4 = ViewBindings.findChildViewById(rootView, id);
      if (stopQuizzImagesPg4 == null) {
        break missingId;
      }

      id = R.id.stop_quizz_images_question;
      BrateriaTextView stopQuizzImagesQuestion = ViewBindings.findChildViewById(rootView, id);
      if (stopQuizzImagesQuestion == null) {
        break missingId;
      }

      id = R.id.stop_quizz_images_question_image;
      ImageView stopQuizzImagesQuestionImage = ViewBindings.findChildViewById(rootView, id);
      if (stopQuizzImagesQuestionImage == null) {
        break missingId;
      }

      // This is the last lookup: reaching the return below means all 17 IDs were found under
      // rootView.
      id = R.id.stop_quizz_images_question_layout_image;
      FrameLayout stopQuizzImagesQuestionLayoutImage = ViewBindings.findChildViewById(rootView, id);
      if (stopQuizzImagesQuestionLayoutImage == null) {
        break missingId;
      }

      // No cast is applied to rootView, so a root of any class is accepted, as long as it is a
      // ViewGroup whose children hold the IDs; a root that is not a ViewGroup makes the first
      // lookup come back empty.
      return new StopQuizzImagesBinding(rootView, stopQuizzImagesImage1, stopQuizzImagesImage2,
          stopQuizzImagesImage3, stopQuizzImagesImage4, stopQuizzImagesLayoutImage1,
          stopQuizzImagesLayoutImage2, stopQuizzImagesLayoutImage3, stopQuizzImagesLayoutImage4,
          stopQuizzImagesLayoutImages, stopQuizzImagesPg, stopQuizzImagesPg1, stopQuizzImagesPg2,
          stopQuizzImagesPg3, stopQuizzImagesPg4, stopQuizzImagesQuestion,
          stopQuizzImagesQuestionImage, stopQuizzImagesQuestionLayoutImage);
    }
    // Example: if only stop_quizz_images_pg3 is absent, the first 12 lookups succeed, id is left
    // at R.id.stop_quizz_images_pg3, and the message ends in package:id/stop_quizz_images_pg3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
