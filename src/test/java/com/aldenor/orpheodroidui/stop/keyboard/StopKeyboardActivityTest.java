/*
 * Finds the dialer icon in the menu's custom action bar, checks that it is visible and taps it,
 * then drives the keypad activity that it starts. Keycode 99 confirmed with OK opens nothing.
 * After two presses of C, keycode 13 opens the "About" stop.
 */
package com.aldenor.orpheodroidui.stop.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.aldenor.orpheodroidui.AppRunner;
import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidui.StopRunner;
import com.aldenor.orpheodroidui.stop.StopActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The keypad, opened by the action bar's keyboard button of the tour's menu.
 */
@RunWith(RobolectricTestRunner.class)
public class StopKeyboardActivityTest {

    @Rule
    public StopRunner runner = new StopRunner("stops-en");

    @Test
    public void theKeypadOpensTheStopOfTheTypedKeycodeAndNothingForAKeycodeNoStopHas() throws Exception {
        ViewGroup titleBar = (ViewGroup) ((AppCompatActivity) runner.startTour()).getSupportActionBar().getCustomView();
        // The keyboard button is recognised by the resource its icon drawable was created from,
        // android.R.drawable.ic_dialog_dialer. Children without that icon view are skipped.
        for (int i = 0; i < titleBar.getChildCount(); i++) {
            View icon = titleBar.getChildAt(i).findViewById(R.id.actionbar_item_icon);
            if (icon != null && shadowOf(((ImageView) icon).getDrawable()).getCreatedFromResId() == android.R.drawable.ic_dialog_dialer) {
                assertEquals(View.VISIBLE, titleBar.getChildAt(i).getVisibility());
                icon.performClick();
            }
        }
        // The icon click started the keypad's intent, and startNext turns it into the activity.
        StopKeyboardActivity keypad = (StopKeyboardActivity) runner.startNext();

        keypad.findViewById(R.id.keyboard_layout_keycode_9).performClick();
        keypad.findViewById(R.id.keyboard_layout_keycode_9).performClick();
        keypad.findViewById(R.id.stop_keyboard_layout_container_ok).performClick();
        // No stop has keycode 99, so OK starts nothing.
        assertNull(AppRunner.peekStarted());

        // Pressing C twice clears both digits of 99 even if each press removes only one, so the
        // typed keycode is exactly 13.
        keypad.findViewById(R.id.stop_keyboard_layout_keycode_c).performClick();
        keypad.findViewById(R.id.stop_keyboard_layout_keycode_c).performClick();
        keypad.findViewById(R.id.keyboard_layout_keycode_1).performClick();
        keypad.findViewById(R.id.keyboard_layout_keycode_3).performClick();
        keypad.findViewById(R.id.stop_keyboard_layout_container_ok).performClick();
        assertEquals("About", StopRunner.title((StopActivity) runner.startNext()));
    }
}
