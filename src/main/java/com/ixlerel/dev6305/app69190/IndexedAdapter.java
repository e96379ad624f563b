package com.ixlerel.dev6305.app69190;

/** An adapter that follows its screen's current index. */
public interface IndexedAdapter {
    void onIndexChanged(int index);
}
