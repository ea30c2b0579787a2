/*
 * Plays a Lottie animation named by the launching intent's "LOTTIE_JSON" extra, then replaces
 * itself with LanguagesActivity when the animation ends. It also logs an analytics screen view
 * each time it resumes.
 */
package com.aldenor.orpheodroidui.loading;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidui.languages.LanguagesActivity;

public class LottieActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lottie);

        try {
            // This may be null when the extra is absent. The same value goes to setAnimation,
            // which reads it as an asset file name, and it is echoed in the failure log.
            String lottieFile = getIntent().getStringExtra("LOTTIE_JSON");

            LottieAnimationView animationView = findViewById(R.id.lottie_view);
            // Lottie's default failure listener throws on the main thread: a failure is only logged
            animationView.setFailureListener(throwable -> Log.e("LottieActivity", "Animation failed: " + lottieFile, throwable));

            animationView.setAnimation(lottieFile);

            animationView.playAnimation();

            // Only the end callback acts, because the start, cancel and repeat callbacks are
            // empty. A cancelled animation therefore does not move on.
            animationView.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) { }

                @Override
                public void onAnimationEnd(Animator animation) {
                    Intent intent = new Intent(LottieActivity.this, LanguagesActivity.class);
                    // If a LanguagesActivity is already in the task, CLEAR_TOP removes the
                    // activities above it instead of stacking another copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    // Finishing here keeps Back from returning to the animation.
                    finish();
                }

                @Override
                public void onAnimationCancel(Animator animation) { }

                @Override
                public void onAnimationRepeat(Animator animation) { }
            });

        } catch (Exception e) {
            // Any setup failure is only printed, so the screen stays on the layout and never
            // starts the next activity.
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Log Analytics screen event
        Bundle eventProperties = new Bundle();
        // This runs in onResume, so every return to the screen counts as another screen view.
        eventProperties.putString(FirebaseAnalytics.Param.SCREEN_NAME, getResources().getString(R.string.analytics_screen_loading));
        eventProperties.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());
        FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, eventProperties);
    }
}
