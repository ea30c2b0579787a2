/*
 * Opens the image, text and code quiz stops of the quiz tour through StopRunner and checks that
 * each answer opens StopQuizzAnswerActivity marked right or wrong. It also checks that a found
 * answer stays marked when the stop is opened again. Images are found by their tag, text
 * propositions by the tag of their row in the RecyclerView, and the code is typed on the on-screen
 * keyboard by key text. assertAnswer takes the next started intent and reads its right flag.
 */
package com.aldenor.orpheodroidui.stop.quizz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager;
import com.aldenor.orpheodroidui.AppRunner;
import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidui.StopRunner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The image, text and code quizzes of the sample quiz tour, through the stop screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StopQuizzTest {

    /**
     * The four image slots; each carries its proposition number as a tag, so tests pick a
     * proposition by tag rather than by slot.
     */
    private static final int[] IMAGES = {R.id.stop_quizz_images_image1, R.id.stop_quizz_images_image2,
            R.id.stop_quizz_images_image3, R.id.stop_quizz_images_image4};

    @Rule
    public StopRunner runner = new StopRunner("quizz-en");

    @Test
    public void theRightImageOpensTheAnswerAsRightAndStaysGreenTheWrongOneOpensItAsWrong() throws Exception {
        // In this tour the image tagged 2 is the right one.
        View right = withTag(runner.open("quizz-images"), IMAGES, "2");
        right.performClick();
        Activity answer = runner.startNext();
        assertEquals("Right answer!", ((TextView) answer.findViewById(R.id.stop_quizz_answer_message)).getText().toString());
        assertEquals("The second stop is the sound.", ((TextView) answer.findViewById(R.id.stop_quizz_answer_text)).getText().toString());

        // The 500 ms run lets the reopened screen apply its marks: only the found image carries a
        // colour filter.
        Activity reopened = runner.open("quizz-images");
        AppRunner.runUntil(() -> false, 500, true);
        for (String tag : new String[]{"1", "3", "4"}) {
            assertNull(((android.widget.ImageView) withTag(reopened, IMAGES, tag)).getColorFilter());
        }
        assertNotNull(((android.widget.ImageView) withTag(reopened, IMAGES, "2")).getColorFilter());

        // A wrong image still opens the answer screen, marked wrong.
        withTag(reopened, IMAGES, "1").performClick();
        assertAnswer(false);
    }

    @Test
    public void aTextAnswerOpensTheAnswerScreenAndAFoundOneStaysGreen() throws Exception {
        proposition(runner.open("quizz-texts-grid"), "3").performClick();
        assertAnswer(true);

        // The filter is a sibling of the proposition text in its row; a green background marks the
        // found answer when the stop is opened again.
        View filter = ((View) proposition(runner.open("quizz-texts-grid"), "3").getParent()).findViewById(R.id.stop_quizz_texts_prop_filter);
        assertEquals(Color.GREEN, ((ColorDrawable) filter.getBackground()).getColor());

        // list mode, with a thumbnail
        proposition(runner.open("quizz-texts-list"), "2").performClick();
        // In list mode proposition 2 is a wrong answer.
        assertAnswer(false);
    }

    @Test
    public void theTextQuizKeepsItsPropositionsWhenItsViewIsMadeAgainAndOneWithNoneOpens() throws Exception {
        Activity screen = runner.open("quizz-texts-grid");
        FragmentManager fragments = ((FragmentActivity) screen).getSupportFragmentManager();
        Fragment quiz = fragments.findFragmentById(R.id.stop_content);
        // Detaching and attaching rebuilds the fragment's view while keeping the fragment, so the
        // rebuilt list must still hold all four propositions.
        fragments.beginTransaction().detach(quiz).commitNow();
        fragments.beginTransaction().attach(quiz).commitNow();
        RecyclerView recycler = screen.findViewById(R.id.stop_quizz_texts_recycler_propositions);
        assertEquals(4, recycler.getAdapter().getItemCount());

        // Removing the text propositions from the in-memory stop, then opening it again, gives a
        // quiz with no propositions that must still open, with an empty list.
        TourMLManager.getInstance().getStopById(runner.tour, "quizz-texts-grid").getPropertySet().getList()
                .removeIf(property -> property.getName().startsWith("quizz_proposition_text_"));
        RecyclerView none = runner.open("quizz-texts-grid").findViewById(R.id.stop_quizz_texts_recycler_propositions);
        AppRunner.runUntil(() -> false, 500, true);
        assertEquals(0, none.getAdapter().getItemCount());
    }

    @Test
    public void theCodeQuizValidatesAFullCodeWinsOnTheRightWordAndClearsAWrongOne() throws Exception {
        Activity screen = runner.open("quizz-code");
        ViewGroup keyboard = screen.findViewById(R.id.stop_quizz_code_keyboard);
        View validate = screen.findViewById(R.id.stop_quizz_code_validate);
        View back = screen.findViewById(R.id.code_field_back);
        assertTrue(back.getWidth() > 0 && back.getHeight() > 0);
        // Keys are read in layout order, so the string shows both the key set and its sort.
        StringBuilder keys = new StringBuilder();
        for (int i = 0; i < keyboard.getChildCount(); i++) {
            keys.append(((TextView) keyboard.getChildAt(i)).getText());
        }
        // the answer's letters and the extra keys, unique and sorted
        assertEquals("ELOTZais", keys.toString());

        // Six letters fill the field and enable validate; a wrong full code starts no screen, sets
        // an animation on the field and disables validate again, as the field is cleared.
        type(keyboard, "EEEEEE");
        assertTrue(validate.isEnabled());
        validate.performClick();
        assertNull(AppRunner.peekStarted());
        assertNotNull(screen.findViewById(R.id.code_field_area).getAnimation());
        assertFalse(validate.isEnabled());

        // Five letters leave the field one short, so validate stays off; the sixth, a, completes
        // the right word.
        type(keyboard, "LaZis");
        assertFalse(validate.isEnabled());
        type(keyboard, "a");
        validate.performClick();
        assertAnswer(true);
    }

    /**
     * For each character, clicks every key whose text equals it; a character with no key is
     * skipped, so it simply types nothing.
     */
    private static void type(ViewGroup keyboard, String text) {
        for (char c : text.toCharArray()) {
            for (int i = 0; i < keyboard.getChildCount(); i++) {
                if (((TextView) keyboard.getChildAt(i)).getText().toString().equals(String.valueOf(c))) {
                    keyboard.getChildAt(i).performClick();
                }
            }
        }
    }

    private static void assertAnswer(boolean right) {
        Intent intent = AppRunner.nextStarted();
        assertEquals(StopQuizzAnswerActivity.class.getName(), intent.getComponent().getClassName());
        // The default is the opposite of the expected value, so a missing extra fails the check.
        assertEquals(right, intent.getBooleanExtra(StopQuizzAnswerActivity.EXTRA_IS_RIGHT, !right));
    }

    private static View withTag(Activity screen, int[] ids, String tag) {
        for (int id : ids) {
            if (tag.equals(screen.findViewById(id).getTag())) {
                return screen.findViewById(id);
            }
        }
        // Throwing instead of returning null makes a missing tag fail with its name rather than
        // with a NullPointerException later.
        throw new AssertionError("no view with tag " + tag);
    }

    /**
     * Polls for up to 5 s because rows appear only once the recycler lays them out; only rows
     * currently attached as children are searched, and the last match wins.
     */
    private static View proposition(Activity screen, String tag) throws InterruptedException {
        RecyclerView recycler = screen.findViewById(R.id.stop_quizz_texts_recycler_propositions);
        View[] found = new View[1];
        AppRunner.runUntil(() -> {
            for (int i = 0; i < recycler.getChildCount(); i++) {
                View text = recycler.getChildAt(i).findViewById(R.id.stop_quizz_texts_prop_text);
                if (tag.equals(text.getTag())) {
                    found[0] = text;
                }
            }
            return found[0] != null;
        }, 5_000, true);
        assertNotNull("no proposition " + tag, found[0]);
        return found[0];
    }
}
