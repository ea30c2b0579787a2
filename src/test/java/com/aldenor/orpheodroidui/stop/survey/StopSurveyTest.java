/*
 * Opens the survey stops of the quiz tour. It checks that sending with no choice only shows a
 * toast, and that a chosen answer is logged as an analytics event and opens the next stop. It also
 * checks that a stop with no answers shows a rating bar instead. logged reads Robolectric's
 * captured log for the FirebaseAnalytics tag.
 */
package com.aldenor.orpheodroidui.stop.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;

import com.aldenor.orpheodroidui.AppRunner;
import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidui.StopRunner;
import com.aldenor.orpheodroidui.stop.StopFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The survey stops of the sample quiz tour, through the stop screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StopSurveyTest {

    @Rule
    public StopRunner runner = new StopRunner("quizz-en");

    @Test
    public void theSurveyRefusesNoAnswerSendsTheChosenOneAndOpensItsNextStop() throws Exception {
        Activity screen = runner.open("survey-answers");
        View send = screen.findViewById(R.id.stop_survey_btn_send);
        send.performClick();
        assertEquals("Please choose an answer before sending.", ShadowToast.getTextOfLatestToast());
        // Nothing started: a refused send leaves the screen in place.
        assertNull(AppRunner.peekStarted());

        RadioGroup answers = screen.findViewById(R.id.stop_survey_answers);
        // Checking the child at index 1 sends answer 2.0, its one-based number as a float.
        assertEquals(3, answers.getChildCount());
        ((RadioButton) answers.getChildAt(1)).setChecked(true);
        send.performClick();
        assertTrue(logged("answer=2.0"));
        assertTrue(screen.isFinishing());
        // peekStarted leaves the intent in place, so startNext below opens that survey-stars stop.
        assertEquals("survey-stars", AppRunner.peekStarted().getStringExtra(StopFragment.ARG_STOP_ID));

        // no answers: stars
        Activity stars = runner.startNext();
        RatingBar ratingBar = stars.findViewById(R.id.stop_survey_rating_bar);
        assertEquals(View.VISIBLE, ratingBar.getVisibility());
        // A rating of 4 is sent as 4.0.
        ratingBar.setRating(4);
        stars.findViewById(R.id.stop_survey_btn_send).performClick();
        assertTrue(logged("answer=4.0"));
    }

    private static boolean logged(String answer) {
        // Matches an entry whose message starts with survey_answer and holds both the answer and
        // the tour id, each preceded by a space.
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(item -> item.msg.startsWith("survey_answer")
                && item.msg.contains(" " + answer) && item.msg.contains(" tour_id=quizz-en"));
    }
}
