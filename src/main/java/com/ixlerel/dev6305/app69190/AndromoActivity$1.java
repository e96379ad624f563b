package com.ixlerel.dev6305.app69190;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * Drawer toggle that asks the owning activity to rebuild its menu whenever the drawer opens or
 * closes.
 */
final class AndromoActivity$1 extends ActionBarDrawerToggle {
  final AndromoActivity activity;

  AndromoActivity$1(AndromoActivity owner, Activity hostActivity, DrawerLayout drawerLayout, Toolbar toolbar) {
    super(hostActivity, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
    activity = owner;
  }

  @Override
  public final void onDrawerClosed(View drawerView) {
    super.onDrawerClosed(drawerView);
    // The menu may depend on the drawer state, so it is rebuilt after each close.
    activity.invalidateOptionsMenu();
  }

  @Override
  public final void onDrawerOpened(View drawerView) {
    super.onDrawerOpened(drawerView);
    // Same rebuild on open, after the base class has updated the indicator.
    activity.invalidateOptionsMenu();
  }

  @Override
  public final void onDrawerStateChanged(int newState) {
    super.onDrawerStateChanged(newState);
  }
}
