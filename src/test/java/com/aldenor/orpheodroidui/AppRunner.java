package com.aldenor.orpheodroidui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.aldenor.orpheodroidcontroller.ApplicationIntentFeatures;
import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the app's activities under Robolectric and runs the main looper while the app's
 * background work (server check, Volley requests, asset downloads) goes on in other threads.
 */
public class AppRunner {

    /**
     * One step of runUntil: how long it sleeps between idles and, with advanceClock, how far it
     * moves the looper clock each round.
     */
    private static final long STEP_MS = 20;

    /**
     * Prepares a run: creates the manifest's Picasso provider (Robolectric creates no provider by
     * itself) and clears what a previous run left in the app's singletons: the current
     * application, the data folder (a new one is taken at the launch) and the launch flags.
     */
    public static void prepare() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        TourMLManager.getInstance().setCurrentApplication(null);
        ApplicationIntentFeatures.instance.dataDir = null;
        ApplicationIntentFeatures.instance.shouldNotLoadApplicationData = false;
        ApplicationIntentFeatures.instance.hideNavigationBar = false;
        ApplicationIntentFeatures.instance.shouldDisplayVolumeControls = false;
    }

    /**
     * @return the launch intent of the manifest's MAIN/LAUNCHER activity
     */
    public static Intent launchIntent() {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<ResolveInfo> launchers = context.getPackageManager().queryIntentActivities(main, 0);
        // Takes the first match. With no launcher activity declared in this package, get(0) throws
        // IndexOutOfBoundsException.
        ActivityInfo launcher = launchers.get(0).activityInfo;
        return main.setClassName(launcher.packageName, launcher.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * Creates, starts and resumes the activity the intent names.
     */
    public static Activity start(Intent intent) throws ClassNotFoundException {
        // The intent must name its component, as launchIntent and the app's explicit intents do.
        // An intent with no component throws a NullPointerException here, and a class that is not
        // an Activity throws ClassCastException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, post-create, resume and visible in that order, so the
        // returned activity is resumed and attached to a window.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Runs the main looper until the condition holds or the timeout (real time) passes; with
     * advanceClock, the looper's clock moves on as real time does.
     *
     * @return whether the condition holds
     */
    public static boolean runUntil(BooleanSupplier condition, long timeoutMs, boolean advanceClock) throws InterruptedException {
        // The deadline is wall-clock time because the work being waited for runs on real threads,
        // not on the looper's clock.
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // Runs everything already due on the main looper, so results posted by background
            // threads are delivered before the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            // The condition is checked before the deadline, so even a zero timeout gives one idle
            // and one check, and a condition that holds at the deadline still counts.
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // The sleep gives the background threads real time to finish and post.
            Thread.sleep(STEP_MS);
            if (advanceClock) {
                // Delayed posts such as timers and minimum durations only come due as the looper
                // clock moves. Without this, only posts that are already due ever run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            }
        }
    }

    /**
     * @return the next activity the app asked to start, without taking it off the list; null if none
     */
    public static Intent peekStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /**
     * @return the next activity the app asked to start, taken off the list; null if none
     */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Draws the activity's window into a PNG file under target/screens/.
     */
    public static File saveScreen(Activity activity, String name) throws IOException {
        View view = activity.getWindow().getDecorView();
        // A window not laid out yet has size 0 and is laid out at 720x1280 px; createBitmap throws
        // on a zero width or height.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Relative to the working directory. mkdirs returns false for an existing folder, which is
        // fine.
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * From the launcher to the home screen, choosing the language at this index of the languages
     * screen.
     */
    public static Activity openHome(int language) throws Exception {
        start(launchIntent());
        // The clock moves with real time so the loading screen's minimum delay can pass before it
        // asks for the languages screen.
        if (!runUntil(() -> peekStarted() != null, 30_000, true)) {
            throw new AssertionError("the languages screen did not open");
        }
        // nextStarted takes the languages intent off the list, so the later nextStarted returns
        // what the click asked for.
        ListView languages = start(nextStarted()).findViewById(R.id.languages_list);
        // The index serves as both position and id. A null convertView makes the adapter build a
        // fresh row.
        languages.performItemClick(languages.getAdapter().getView(language, null, languages), language, language);
        return start(nextStarted());
    }
}
