/*
 * Starts the Lottie screen with an animation name that no asset matches, lets the app run for two
 * seconds, and checks that the screen has not begun to finish.
 */
package com.aldenor.orpheodroidui.loading;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.aldenor.orpheodroidui.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LottieActivityTest {

    @Test
    public void anAnimationThatNamesNoAssetLeavesTheScreenOpen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LottieActivity.class).putExtra("LOTTIE_JSON", "no-such-animation.json");
        Activity activity = AppRunner.start(intent);
        // The condition never holds, so this only lets queued work run for the full 2000 ms before
        // the check.
        AppRunner.runUntil(() -> false, 2_000, false);
        assertFalse(activity.isFinishing());
    }
}
