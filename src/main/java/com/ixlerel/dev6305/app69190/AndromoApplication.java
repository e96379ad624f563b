/*
 * Application subclass that installs MultiDex first, then in onCreate caches its resources and
 * application context statically and initializes ads; applyState uses the cached context to
 * register or unregister push.
 */
package com.ixlerel.dev6305.app69190;

import android.content.Context;
import android.content.res.Resources;
import android.support.multidex.MultiDex;

public class AndromoApplication extends AirBopApplication {
    private static Resources sRes;
    private static Context sContext;

    /**
     * Returns null until onCreate has run.
     */
    public static Context getAppContext() {
        return sContext;
    }

    static void applyState(boolean unregister) {
        if (unregister) {
            PushRegistrar.unregister();
        } else {
            PushRegistrar.register(sContext);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sRes = getResources();
        sContext = getApplicationContext();

        AdManager.initialize();
    }
}
