/*
 * Checks, under Robolectric, that an application ID saved through AppId reads back. It also checks
 * that values ApplicationIntentFeatures took from a launch intent come back after the in-memory
 * fields are cleared and initWith runs again with an intent that has no extras.
 */
package com.aldenor.orpheodroidcontroller;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * AppId and ApplicationIntentFeatures keep their values in the shared preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class AppIdTest {

    @Test
    public void keepsValuesAcrossANewRead() {
        Context context = RuntimeEnvironment.getApplication();

        // The first read gives null, which assumes an empty preferences store for this test's
        // application context.
        assertNull(AppId.getApplicationID(context));
        AppId.saveApplicationID(context, "sample-app");
        assertEquals("sample-app", AppId.getApplicationID(context));

        Intent launch = new Intent();
        launch.putExtra("DATA_DIR", "/tmp/app-data");
        launch.putExtra("HIDE_NAVIGATION_BAR", true);
        ApplicationIntentFeatures.instance.initWith(launch, context);

        // Both fields are cleared before the second initWith, so the asserts below pass only if
        // initWith brings back the stored values when the intent carries no extras.
        ApplicationIntentFeatures.instance.dataDir = null;
        ApplicationIntentFeatures.instance.hideNavigationBar = false;
        ApplicationIntentFeatures.instance.initWith(new Intent(), context);
        assertEquals("/tmp/app-data", ApplicationIntentFeatures.instance.getDataDir());
        assertTrue(ApplicationIntentFeatures.instance.hideNavigationBar);
    }
}
