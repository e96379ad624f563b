package com.ixlerel.dev6305.app69190;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** Setters that the bindings apply to their views. */
public final class BindingAdapters {
    private BindingAdapters() {
    }

    public static void setTextSize(TextView view, float px) {
        // The size is already in pixels, so neither density nor font scale is applied.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    /** Shows the view only when there is an image. */
    public static void applyImageUrl(View view, String url) {
        // Only null hides the view; an empty URL still shows it.
        view.setVisibility(url == null ? View.GONE : View.VISIBLE);
    }

    /** What shows behind the image while it loads. */
    public static void setPlaceholderDrawable(ImageView view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
