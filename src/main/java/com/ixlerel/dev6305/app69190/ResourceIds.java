package com.ixlerel.dev6305.app69190;

final class ResourceIds {
    private ResourceIds() {
    }

    static final class Styleable {
        static final int[] ScrimInsetsFrameLayout = R.styleable.ScrimInsetsFrameLayout;

        private Styleable() {
        }
    }
}
