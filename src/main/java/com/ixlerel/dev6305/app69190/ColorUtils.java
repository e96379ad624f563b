/*
 * Color helpers that pick a readable foreground and build enabled or disabled tint lists.
 */
package com.ixlerel.dev6305.app69190;

import android.content.res.ColorStateList;
import android.graphics.Color;

public final class ColorUtils {
    private ColorUtils() {
    }

    public static boolean isLight(int color) {
        // Weighted luma over channels of 0 to 255, with a cut at 160; for example pure green gives
        // 0.587 × 255 ≈ 149.7, so it counts as dark.
        return 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color) > 160;
    }

    /** Black on a light color, white on a dark one. */
    public static int contrastColor(int color) {
        return isLight(color) ? Color.BLACK : Color.WHITE;
    }

    public static ColorStateList getTintList(int color, int disabledColor) {
        // The first state set that matches wins: a disabled view gets disabledColor, and the empty
        // set matches every other state.
        return new ColorStateList(new int[][] {{-android.R.attr.state_enabled}, {}},
                new int[] {disabledColor, color});
    }
}
