/*
 * Converts dp and sp sizes to pixels from the context's display metrics; for example at density
 * 2.0, 8dp gives 16px, and sp also follows the user's font scale.
 */
package com.ixlerel.dev6305.app69190;

import android.content.Context;
import android.util.TypedValue;

public final class DimensionUtils {
    private DimensionUtils() {
    }

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float spToPx(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
