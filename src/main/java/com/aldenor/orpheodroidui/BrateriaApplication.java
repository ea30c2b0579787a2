package com.aldenor.orpheodroidui;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.aldenor.orpheodroidcontroller.ApplicationIntentFeatures;
import com.aldenor.orpheodroidcontroller.managers.IAPManager;
import com.aldenor.orpheodroidui.languages.Language;

import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The application: the state shared by the screens (chosen language, last location, stops
 * already played) and the debug flags.
 */
public class BrateriaApplication extends android.app.Application {

    /**
     * Name of the app's own shared preferences file (favourites...).
     */
    public static final String SHARED_PREF_FILE = "brateria";

    /**
     * Debug flags, set from the debug screen.
     */
    public static boolean isDebugFontEnabled = false;
    /**
     * Static, so these flags last only as long as the process and read false again after a
     * restart.
     */
    public static boolean isDebugGpsEnabled = false;

    /**
     * Ids of the stops already played.
     */
    public static Set<String> alreadyPlayedStopIds = ConcurrentHashMap.newKeySet();

    private Language language;
    private Location location;

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity, so the IAP manager is set up once, with
        // the application context.
        IAPManager.shared.init(this);
        // Every screen hides the system navigation bar when the launching intent asked for it
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // Checked on every resume, not once, because the loading screen reads the launch
                // intent into ApplicationIntentFeatures after the application starts, and each
                // activity has its own window.
                if (ApplicationIntentFeatures.instance.hideNavigationBar) {
                    // With IMMERSIVE_STICKY, a swipe shows the bar briefly and it hides again
                    // without clearing the flags.
                    activity.getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

            @Override
            public void onActivityStarted(Activity activity) { }

            @Override
            public void onActivityPaused(Activity activity) { }

            @Override
            public void onActivityStopped(Activity activity) { }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

            @Override
            public void onActivityDestroyed(Activity activity) { }
        });
    }

    /**
     * Shows a toast; may be called from any thread.
     */
    public static void showToast(Context context, String message) {
        // Posting to the main looper lets worker threads call this; the application context keeps
        // the toast from holding on to a finishing activity.
        new Handler(Looper.getMainLooper()).post(() ->
                Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show());
    }

    /**
     * @return the language chosen on the languages screen, or null before a choice
     */
    public Language getLanguage() {
        return language;
    }

    /**
     * Sets the chosen language; it also becomes the default locale, the one the texts are
     * translated into.
     */
    public void setLanguage(Language language) {
        this.language = language;
        if (language != null) {
            // This changes the process-wide default locale, which lookups such as
            // getTranslationForDefaultLocale use; a null language keeps the previous default.
            Locale.setDefault(new Locale(language.getLang()));
        }
    }

    public void setLocation(Location location) {
        // Stored as given; a null clears the last location.
        this.location = location;
    }
}
