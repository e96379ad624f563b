// Stand-in for the ad service, which is not rebuilt here: remembers that it was initialized and
// shows no ads.
package com.ixlerel.dev6305.app69190;

final class AdManager {
    static boolean initialized;

    private AdManager() {
    }

    static void initialize() {
        initialized = true;
    }
}
