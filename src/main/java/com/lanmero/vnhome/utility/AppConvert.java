/*
 * Stateless static helpers: dp to pixels through the display density, a category code to a
 * drawable resource, and a bitmap to JPEG bytes for upload parts.
 */
package com.lanmero.vnhome.utility;

import android.content.Context;
import android.graphics.Bitmap;

import com.lanmero.vnhome.R;

import java.io.ByteArrayOutputStream;

/**
 * Unit, category-icon and image conversions.
 */
public class AppConvert {

    public static float convertDpToPixel(float dp, Context context) {
        // There is no rounding: 4 dp at density 2.0 gives 8.0, and 3 dp at density 1.5 gives 4.5.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Icon of a feedback or survey category code; an unknown code (and 0, all categories) gets the
     * general feedback icon.
     */
    public static int convertFilterFeedback(int code) {
        switch (code) {
            case 1:
                return R.drawable.ic_feedback_category_1;
            case 2:
                return R.drawable.ic_feedback_category_2;
            case 3:
                return R.drawable.ic_feedback_category_3;
            case 4:
                return R.drawable.ic_feedback_category_4;
            case 5:
                return R.drawable.ic_feedback_category_5;
            case 6:
                return R.drawable.ic_feedback_category_6;
            default:
                return R.drawable.ic_feedback;
        }
    }

    /**
     * JPEG bytes of the bitmap, as an upload part.
     */
    public static byte[] convertBitmapTobyte(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Quality 90 out of 100. JPEG has no alpha channel, so transparency is not kept.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        return stream.toByteArray();
    }
}
