/*
 * Lists each source file in the databinding source folder, loads the class of the same name and
 * calls its static inflate method with an inflater themed by AppTheme. Failures are gathered
 * instead of thrown, so one run reports every binding that fails to inflate; the test passes only
 * when none fails and at least one binding inflated.
 */
package com.aldenor.orpheodroidui.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.viewbinding.ViewBinding;

import com.aldenor.orpheodroidui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** Inflates every view-binding class in the build (those not on the pending list) through its own inflate method. */
@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // the device has a camera (QRCodeReaderView refuses to inflate without one)
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // The AppTheme wrapper supplies the theme attributes the inflated views resolve; a bare
        // application context can make such views fail to inflate.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // Relative path, resolved against the directory the tests run in; list returns null when
        // the folder is not there, and the loop then throws a NullPointerException.
        String[] names = new File("src/main/java/com/aldenor/orpheodroidui/databinding").list();
        List<String> failures = new ArrayList<>();
        int inflated = 0;
        for (String name : names) {
            Class<?> binding;
            try {
                // For example "FooBinding.java" becomes
                // "com.aldenor.orpheodroidui.databinding.FooBinding".
                binding = Class.forName(BindingInflateTest.class.getPackage().getName() + "." + name.replace(".java", ""));
            } catch (ClassNotFoundException pending) {
                continue; // on the pending list: not in the build yet
            }
            try {
                ViewBinding result;
                try {
                    result = (ViewBinding) binding.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                } catch (NoSuchMethodException mergeLayout) {
                    Method inflate = binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class);
                    result = (ViewBinding) inflate.invoke(null, inflater, new FrameLayout(inflater.getContext()));
                }
                // assertNotNull throws an AssertionError, which is not an Exception, so a null
                // root ends the test at once instead of being gathered.
                assertNotNull(result.getRoot());
                inflated++;
            } catch (Exception e) {
                // Method.invoke wraps what inflate throws in an InvocationTargetException, so its
                // cause carries the real error.
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                failures.add(binding.getSimpleName() + ": " + cause);
            }
        }
        assertTrue(String.join("\n", failures), failures.isEmpty());
        // Without this check, a folder where every class is skipped would pass with nothing
        // inflated.
        assertTrue(inflated > 0);
    }
}
