package com.ixlerel.dev6305.app69190;

/** An adapter holding resources that are released when its screen is destroyed. */
public interface ReleasableAdapter {
    /**
     * Called when the screen is destroyed, to free held resources.
     */
    void release();
}
