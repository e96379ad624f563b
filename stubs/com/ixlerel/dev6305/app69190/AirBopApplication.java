// Stand-in for the push library's Application base, which is not rebuilt here.
package com.ixlerel.dev6305.app69190;

import android.app.Application;

public class AirBopApplication extends Application {
}
