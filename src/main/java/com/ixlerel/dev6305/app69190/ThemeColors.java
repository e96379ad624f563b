package com.ixlerel.dev6305.app69190;

import android.content.Context;
import android.content.res.TypedArray;

public final class ThemeColors {
    private ThemeColors() {
    }

    /** The color as the theme shows it disabled: faded by the theme's disabledAlpha. */
    public static int resolveColor(Context context, int color) {
        TypedArray attributes = context.obtainStyledAttributes(new int[] {android.R.attr.disabledAlpha});
        float alpha = attributes.getFloat(0, 0.5f);
        attributes.recycle();
        // Scales only the alpha byte: 0x80FF0000 with disabledAlpha 0.5 gives 0x40FF0000. Without
        // the attribute, 0.5 is used.
        return (color & 0xFFFFFF) | (Math.round(alpha * (color >>> 24)) << 24);
    }
}
