package com.ixlerel.dev6305.app69190;

import android.app.Activity;
import android.content.Intent;

/** Up navigation: a parent hands the screen it opens the intent that leads back to it. */
final class ActivityLauncher {
    /**
     * Extra key under which a parent's intent travels to the screen it opens.
     */
    static final String UP_INTENT = "com.ixlerel.dev6305.app69190.UP_INTENT";

    private ActivityLauncher() {
    }

    /** The up intent this screen was opened with, or null. */
    static Intent findParent(Activity activity) {
        return activity.getIntent().getParcelableExtra(UP_INTENT);
    }

    /** Starts the up intent and finishes; false when there is none. */
    static boolean navigateUp(AndromoActivity activity) {
        Intent upIntent = findParent(activity);
        if (upIntent == null) {
            return false;
        }
        activity.startActivity(upIntent);
        // Finishing after starting the parent leaves this screen off the back stack.
        activity.finish();
        return true;
    }
}
