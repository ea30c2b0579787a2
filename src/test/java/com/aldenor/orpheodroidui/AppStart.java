package com.aldenor.orpheodroidui;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.aldenor.orpheodroidui.languages.Language;
import com.aldenor.orpheodroidui.languages.LanguagesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.ContentServer;

/**
 * Starts the app as a device would, against the stand-in content server on port 8080 (sample
 * content): the manifest's launcher activity, then each activity the app starts. Prints each
 * screen's activity class and saves a picture of it in target/screens/. On the languages screen it
 * chooses the first language, as a user would. Not a test: run it with
 *   mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /** A screen that starts no other one within this time is the last one. */
    private static final long SCREEN_TIMEOUT_MS = 10_000;
    /**
     * Each screen gets up to this long to draw its content before its picture is taken; the wait
     * ends early once it asks for another screen.
     */
    private static final long SETTLE_MS = 1_000;

    @Test
    public void start() throws Exception {
        ContentServer server = ContentServer.start(8080, "stubs/server/content");
        // The finally block stops the server even when a screen throws.
        try {
            AppRunner.prepare();
            Intent intent = AppRunner.launchIntent();
            // The walk ends when a screen asks for no other within SCREEN_TIMEOUT_MS, because
            // nextStarted then returns null.
            for (int screen = 1; intent != null; screen++) {
                Activity activity = AppRunner.start(intent);
                System.out.println("Screen " + screen + ": " + activity.getClass().getName());
                AppRunner.runUntil(() -> AppRunner.peekStarted() != null, SETTLE_MS, true);
                System.out.println("  saved " + AppRunner.saveScreen(activity, screen + "-" + activity.getClass().getSimpleName() + ".png"));

                // Chooses only when the languages screen has not already asked for another screen
                // by itself.
                if (activity instanceof LanguagesActivity && AppRunner.peekStarted() == null) {
                    ListView list = activity.findViewById(R.id.languages_list);
                    System.out.println("  choosing " + ((Language) list.getAdapter().getItem(0)).getDisplayName());
                    list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getAdapter().getItemId(0));
                }
                // A timeout here is not a failure: nextStarted then returns null and the walk
                // ends.
                AppRunner.runUntil(() -> AppRunner.peekStarted() != null, SCREEN_TIMEOUT_MS, true);
                intent = AppRunner.nextStarted();
            }
        } finally {
            server.stop();
        }
    }
}
