package com.aldenor.orpheodroidutils;

import android.util.Log;

/**
 * Reflection helpers.
 */
public class ClassUtils {

    /**
     * @return a new instance of the named class made by its public no-arg constructor, or null
     * when the class cannot be found or instantiated
     */
    public static Object newInstanceFromClassName(String className) {
        try {
            // Any failure gives null with a warning: missing class, no public no-arg constructor,
            // or a constructor that throws.
            return Class.forName(className).getConstructor().newInstance();
        } catch (Exception e) {
            Log.w("ClassUtils", "cannot instantiate " + className + ": " + e);
            return null;
        }
    }
}
