package com.ixlerel.dev6305.app69190;

import android.view.View;

/**
 * Toolbar navigation click handler used while the drawer indicator is not shown.
 */
final class AndromoActivity$2 implements View.OnClickListener {
  final AndromoActivity activity;

  AndromoActivity$2(AndromoActivity owner) {
    activity = owner;
  }

  @Override
  public final void onClick(View view) {
    // Falls back to the back action when the drawer indicator is off and up navigation was not handled
    if (!activity.drawerToggle.isDrawerIndicatorEnabled() && !ActivityLauncher.navigateUp(activity)) {
      activity.onBackPressed();
    }
  }
}
