// Stand-in for the push-message service, which is not rebuilt here: remembers whether it was
// asked to register, and with which context, and talks to no network.
package com.ixlerel.dev6305.app69190;

import android.content.Context;

final class PushRegistrar {
    static Context registeredContext;

    private PushRegistrar() {
    }

    static void register(Context context) {
        registeredContext = context;
    }

    static void unregister() {
        registeredContext = null;
    }
}
