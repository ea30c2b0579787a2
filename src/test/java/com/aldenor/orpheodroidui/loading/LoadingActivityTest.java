/*
 * Tests the launcher screen against a content server on port 8080 in five cases: a normal load
 * with its minimum display time, an unknown application id, tour documents that cannot be fetched,
 * an offline relaunch on stored data, and the launch flags. Each test resets the app's singletons
 * before serving, and the server is stopped afterwards if one is still running. What was stored is
 * checked by reading tours back through DataFilesPersistence. Where the test counts milliseconds,
 * time on the main looper is moved by hand.
 */
package com.aldenor.orpheodroidui.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.aldenor.orpheodroidcontroller.AppId;
import com.aldenor.orpheodroidcontroller.ApplicationIntentFeatures;
import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager;
import com.aldenor.orpheodroidcontroller.managers.translation.TranslationManager;
import com.aldenor.orpheodroidcontroller.persistence.PersistenceHandler;
import com.aldenor.orpheodroidcontroller.persistence.files.DataFilesPersistence;
import com.aldenor.orpheodroidmodel.tourml.Tour;
import com.aldenor.orpheodroidui.AppRunner;
import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidui.languages.LanguagesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import stubs.server.ContentServer;

/**
 * The launcher against the stand-in content server (sample content on port 8080). The looper's
 * clock stands still while the loading work runs, so the minimum delay is passed by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    /**
     * Set per test instance, after Robolectric has set up that test's application.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private ContentServer server;
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void startServer() throws Exception {
        AppRunner.prepare();
        server = ContentServer.start(8080, "stubs/server/content");
    }

    @After
    public void stopServer() {
        // Null when a test stopped the server itself and started none again.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void loadsTheApplicationAndPreloadedToursThenOpensLanguagesAfterTheMinimumDelay() throws Exception {
        // Read before the start, so the minimum delay is measured from the moment the screen was
        // created.
        long beforeStart = SystemClock.uptimeMillis();
        Activity loading = AppRunner.start(AppRunner.launchIntent());
        assertTrue(loading instanceof LoadingActivity);

        // tour-en is preloaded, tour-fr is not
        assertTrue(AppRunner.runUntil(() -> isStored("tour-en"), 20_000, false));
        // Lets queued main-thread work run for half a second of real time without moving the
        // looper clock, so loading can finish while the minimum delay is still pending.
        AppRunner.runUntil(() -> false, 500, false);
        assertEquals("sample-app", TourMLManager.getInstance().getCurrentApplication().getId());
        assertFalse(isStored("tour-fr"));
        assertNull(AppRunner.peekStarted());

        // (starting the activity moved the clock on by a few frames)
        int delay = context.getResources().getInteger(R.integer.loading_minimum_duration_ms);
        // Moves the clock to one millisecond before the delay ends. For example, with a start at
        // 100, a delay of 2000 and a current time of 160, it idles 1939 ms and reaches 2099, so
        // nothing may have been started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(beforeStart + delay - 1 - SystemClock.uptimeMillis()));
        assertNull(AppRunner.peekStarted());
        // A further full delay goes well past the end, so by now the languages screen must have
        // been asked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(delay));
        Intent next = AppRunner.nextStarted();
        assertEquals(LanguagesActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(loading.isFinishing());
    }

    @Test
    public void aFailedDownloadShowsTheTranslatedErrorAndOpensNothing() throws Exception {
        // The stored id makes the launcher ask the server for an application that the sample
        // content does not hold.
        AppId.saveApplicationID(context, "no-such-app");
        AppRunner.start(AppRunner.launchIntent());

        // The dialog appears only once the failed download is reported back on the main thread.
        assertTrue(AppRunner.runUntil(() -> ShadowDialog.getLatestDialog() != null, 20_000, false));
        Dialog dialog = ShadowDialog.getLatestDialog();
        String expected = TranslationManager.getInstance().getTranslationForDefaultLocale(context, "loading_internet_problem");
        assertNotNull(expected);
        assertEquals(expected, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // Ten seconds of looper time give any delayed navigation its chance to run; none may
        // happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(AppRunner.peekStarted());
        assertNull(TourMLManager.getInstance().getCurrentApplication());
    }

    @Test
    public void aPreloadedTourThatCannotBeHadShowsItsErrorThenTheLanguagesScreenOpens() throws Exception {
        // the application and its assets, but no tour documents
        server.stop();
        File content = folder.newFolder();
        for (String part : new String[]{"applications", "assets"}) {
            new File(content, part).mkdir();
            // Only the top level of each folder is copied; Files.copy on a subfolder creates it
            // empty.
            for (File file : new File("stubs/server/content", part).listFiles()) {
                Files.copy(file.toPath(), new File(content, part + "/" + file.getName()).toPath());
            }
        }
        server = ContentServer.start(8080, content.getPath());
        AppRunner.start(AppRunner.launchIntent());

        assertTrue(AppRunner.runUntil(() -> ShadowDialog.getLatestDialog() != null, 20_000, false));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(TranslationManager.getInstance().getTranslationForDefaultLocale(context, "tour_fail_download"),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Confirming the error dialog lets the launcher go on to the languages screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRunner.runUntil(() -> AppRunner.peekStarted() != null, 20_000, true));
        assertEquals(LanguagesActivity.class.getName(), AppRunner.nextStarted().getComponent().getClassName());
    }

    @Test
    public void anOfflineLaunchOnAStoredLoadOpensTheLanguagesScreenWithTheServerStopped() throws Exception {
        AppRunner.start(AppRunner.launchIntent());
        // The first launch stores the application data and tour-en, which the offline launch reads
        // back.
        assertTrue(AppRunner.runUntil(() -> isStored("tour-en"), 20_000, false));
        // This is the data folder taken at this launch; prepare() clears it, so it must be read
        // first.
        String dataDir = ApplicationIntentFeatures.instance.getDataDir();
        server.stop();
        server = null;
        // Clears the singletons and then empties the started-activity list, so nothing the first
        // launch asked for can satisfy the checks below.
        AppRunner.prepare();
        while (AppRunner.nextStarted() != null) ;

        // The extras set the flag that prepare() reset and point the launcher at the stored
        // folder, so it must reach the languages screen without the server.
        AppRunner.start(AppRunner.launchIntent().putExtra("SHOULD_NOT_LOAD_APP_DATA", true).putExtra("DATA_DIR", dataDir));
        assertTrue(AppRunner.runUntil(() -> AppRunner.peekStarted() != null, 20_000, true));
        assertEquals(LanguagesActivity.class.getName(), AppRunner.nextStarted().getComponent().getClassName());
        // No error dialog may have been shown during the offline launch.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theLaunchFlagsHideTheNavigationBarAndShowTheSoundControls() throws Exception {
        Activity loading = AppRunner.start(AppRunner.launchIntent().putExtra("HIDE_NAVIGATION_BAR", true).putExtra("DISPLAY_VOLUME_CONTROLS", true));
        // The flag bit is set on the launcher window; it is checked again on the next screen to
        // show that it carries over.
        assertTrue((loading.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        assertTrue(AppRunner.runUntil(() -> AppRunner.peekStarted() != null, 20_000, true));
        AppCompatActivity languages = (AppCompatActivity) AppRunner.start(AppRunner.nextStarted());
        assertTrue((languages.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);

        // the action bar's items: back, home, menu, title, search, scan, BLE, then sound
        View sound = ((ViewGroup) languages.getSupportActionBar().getCustomView()).getChildAt(7);
        assertEquals(View.VISIBLE, sound.getVisibility());
        sound.findViewById(R.id.actionbar_item_icon).performClick();
        // Clicking the sound icon shows a dialog that holds the volume seek bar.
        SeekBar volume = ShadowDialog.getLatestDialog().findViewById(R.id.sound_control_seekbar);
        volume.setProgress(3);
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Robolectric's AudioManager keeps the level set through the seek bar, so the music stream
        // reads back 3.
        assertEquals(3, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /**
     * @return whether the tour document and all its asset files are stored
     */
    private static boolean isStored(String tourId) {
        DataFilesPersistence persistence = new DataFilesPersistence(null);
        Tour[] tour = new Tour[1];
        // The result is read right after the call, so only a callback made before getTourById
        // returns counts; otherwise the tour reads as not stored.
        persistence.getTourById(tourId, new PersistenceHandler() {
            @Override
            public void onSuccessLoadTour(Tour loaded) {
                tour[0] = loaded;
            }
        });
        // A tour counts as stored only when its document loaded and every asset's sources are
        // saved; a tour with no assets counts as stored once its document loads.
        return tour[0] != null && tour[0].getAssetList().stream().allMatch(persistence::areSourcesSaved);
    }
}
