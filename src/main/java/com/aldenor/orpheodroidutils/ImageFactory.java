/*
 * Decodes image files, turns drawables into bitmaps and converts between sp, dp and pixels with
 * the display metrics.
 */
package com.aldenor.orpheodroidutils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Bitmap helpers and unit conversions. The context may be null: the system metrics are used then.
 */
public class ImageFactory {

    /**
     * @return the decoded image file, or null when it cannot be read
     */
    public static Bitmap createBitmapFromFilePath(Context context, String path) {
        // A null path gives null at once, without calling the decoder.
        if (path == null) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    public static int convertSpToPixel(Context context, int sp) {
        // Rounds to the nearest whole pixel: 14 sp with a scaledDensity of 2 gives 28.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics(context)));
    }

    public static float convertPixelToSp(Context context, float px) {
        // Undoes the sp conversion without rounding: 28 px with a scaledDensity of 2 gives 14.0.
        return px / metrics(context).scaledDensity;
    }

    public static float convertDpToPixel(Context context, int dp) {
        return convertDpToPixel(context, (float) dp);
    }

    public static float convertDpToPixel(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context));
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // The drawable's own bitmap is returned, not a copy.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Bitmap.createBitmap rejects sizes of zero or less, and drawables without an intrinsic
        // size report -1, so each side is kept at 1 px or more.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    private static DisplayMetrics metrics(Context context) {
        return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }
}
