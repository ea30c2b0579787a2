package com.aldenor.orpheodroidui.stop.keyboard;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager;
import com.aldenor.orpheodroidui.navigation.IBrateriaActionBar;
import com.aldenor.orpheodroidui.stop.StopLauncher;

/**
 * The keypad of the current tour: OK opens the stop whose keycode is typed; a keycode that no stop
 * has opens nothing.
 */
public class StopKeyboardActivity extends KeyboardActivity {

    /**
     * Shows the action bar's keyboard button, which opens the keypad.
     */
    public static void setupKeyboardAction(Activity activity, IBrateriaActionBar actionBar) {
        actionBar.displayKeyboard(true);
        actionBar.setOnKeyboardListener(v -> activity.startActivity(new Intent(activity, StopKeyboardActivity.class)));
    }

    @Override
    protected void onPlayClicked(View view) {
        String code = txtDisplay.getText().toString();
        try {
            // The display is cleared only when a stop opened. An unknown code stays for the user
            // to correct.
            if (StopLauncher.openStop(this, Integer.parseInt(code))) {
                txtDisplay.setText("");
            }
        } catch (NumberFormatException e) {
            // empty, or too long for a keycode: no stop has it
        }
    }

    @Override
    protected void initActionBar() {
        // Needs a current tour with metadata; this chain checks none of it for null.
        actionBar.setTitle(TourMLManager.getInstance().getCurrentTour().getTourMetaData().getTitle());
    }
}
