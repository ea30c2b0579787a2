/*
 * Plays the matching game of the "quizz-en" tour through its stop screen by sending drag events
 * straight to the target rows. The answer strip starts with three images and the target list with
 * two. A right drop takes its image out of the strip and shows it on the target. A wrong drop
 * leaves both as they were. Matching every target starts the answer screen with the right-answer
 * flag set. A second test makes the question's sound fail, or leaves it without a source, and
 * checks that the game still appears with no RxJava error left unhandled.
 */
package com.aldenor.orpheodroidui.stop.draganddrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.DragEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager;
import com.aldenor.orpheodroidui.AppRunner;
import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidui.StopRunner;
import com.aldenor.orpheodroidui.stop.draganddrop.view_model.DragLocalState;
import com.aldenor.orpheodroidui.stop.quizz.StopQuizzAnswerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * The matching game of the sample quiz tour (two pairs and a decoy), through the stop screen;
 * drops reach the targets as the platform delivers them.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchingGameTest {

    @Rule
    public StopRunner runner = new StopRunner("quizz-en");

    @Test
    public void aRightDropStaysWithItsFoundImageAWrongOneGoesBackAndAllMatchedEndsTheGame() throws Exception {
        // the question's sound, for the shadow media player
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // The media info set just above gives every source a 500 ms length and no preparation
        // delay, so the sound plays out in the shadow player.
        Activity screen = runner.open("matching");
        RecyclerView strip = screen.findViewById(R.id.answersRecyclerView);
        RecyclerView targets = screen.findViewById(R.id.optionsRecyclerView);
        // The game is ready once three strip images and two targets are laid out. The wait allows
        // up to 30 seconds for this.
        assertTrue(AppRunner.runUntil(() -> strip.getChildCount() == 3 && targets.getChildCount() == 2, 30_000, true));

        // targets are in order: the first expects answer 1
        drop(targets.findViewHolderForAdapterPosition(0).itemView, strip.getChildAt(0), 1);
        // Success means the strip is down to two children and the first target now shows a bitmap
        // 64 pixels wide.
        assertTrue(AppRunner.runUntil(() -> strip.getChildCount() == 2 && shown(targets, 0) != null
                && shown(targets, 0).getWidth() == 64, 10_000, true));

        // the decoy (-3) on the second target: taken, then back in the strip
        drop(targets.findViewHolderForAdapterPosition(1).itemView, strip.getChildAt(0), -3);
        // The strip still has two children, so the decoy went back, and target 1 shows no bitmap.
        assertTrue(AppRunner.runUntil(() -> strip.getChildCount() == 2 && shown(targets, 1) == null, 10_000, true));
        // A wrong drop starts no screen.
        assertNull(AppRunner.peekStarted());

        drop(targets.findViewHolderForAdapterPosition(1).itemView, strip.getChildAt(0), 2);
        // The second right drop completes both pairs, which starts StopQuizzAnswerActivity with
        // EXTRA_IS_RIGHT set to true.
        Intent end = AppRunner.nextStarted();
        assertEquals(StopQuizzAnswerActivity.class.getName(), end.getComponent().getClassName());
        assertTrue(end.getBooleanExtra(StopQuizzAnswerActivity.EXTRA_IS_RIGHT, false));
    }

    @Test
    public void aQuestionSoundThatFailsToPlayOrHasNoSourceIsSkippedAndTheGameShown() throws Exception {
        List<Throwable> unhandled = new ArrayList<>();
        // Errors that reach RxJava's global handler are collected here rather than thrown, so the
        // test can assert that there were none. The finally block restores the default handler.
        RxJavaPlugins.setErrorHandler(unhandled::add);
        try {
            // the sound fails as it plays
            ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
                ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(500, 0);
                // Schedules MEDIA_ERROR_UNKNOWN at 100 ms into the 500 ms sound.
                info.scheduleErrorAtOffset(100, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                return info;
            });
            RecyclerView strip = runner.open("matching").findViewById(R.id.answersRecyclerView);
            assertTrue(AppRunner.runUntil(() -> strip.getChildCount() == 3, 30_000, true));
            // Runs a further 500 ms so the error scheduled at 100 ms has fired before the check.
            AppRunner.runUntil(() -> false, 500, true);
            assertEquals(List.of(), unhandled);

            // a sound with no source
            TourMLManager.getInstance().getAsset(runner.tour, TourMLManager.getInstance().getStopById(runner.tour, "matching"), "matching_question_audio").getSourceList().clear();
            // The asset's source list was emptied just above, so this second screen has a question
            // sound with nothing to play.
            RecyclerView other = runner.open("matching").findViewById(R.id.answersRecyclerView);
            assertTrue(AppRunner.runUntil(() -> other.getChildCount() == 3, 30_000, true));
            assertEquals(List.of(), unhandled);
        } finally {
            RxJavaPlugins.reset();
        }
    }

    /**
     * @return the image shown on the target at this position
     */
    private static Bitmap shown(RecyclerView targets, int position) {
        // Returns null when the target's answer image holds no bitmap drawable, which is how an
        // empty target is told apart from a filled one.
        Drawable drawable = ((ImageView) targets.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.userAnswerImageView)).getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    private static void drop(View target, View source, int answerIndex) {
        // One state object serves both events and carries the source view and the answer index.
        // The target must accept ACTION_DRAG_STARTED, or it would not receive the drop.
        DragLocalState state = new DragLocalState(source, false, answerIndex);
        assertTrue(target.dispatchDragEvent(DragEvent.obtain(DragEvent.ACTION_DRAG_STARTED, 0, 0, 0, 0, 0, state, null, null, null, null, false)));
        // The drop's return value is not checked. The state's isDropped flag is checked instead,
        // for right and wrong answers alike.
        target.dispatchDragEvent(DragEvent.obtain(DragEvent.ACTION_DROP, 0, 0, 0, 0, 0, state, null, null, null, null, true));
        assertTrue(state.isDropped());
    }
}
