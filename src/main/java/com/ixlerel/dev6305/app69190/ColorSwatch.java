package com.ixlerel.dev6305.app69190;

/** One color of a palette. */
public class ColorSwatch {
    /**
     * A packed ARGB color int, as resolved from the theme.
     */
    public final int color;

    public ColorSwatch(int color) {
        this.color = color;
    }
}
