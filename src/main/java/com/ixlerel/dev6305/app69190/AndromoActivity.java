/*
 * Base for the app's screens. onCreate restores whether a load was requested and reads the
 * transitions window feature. It then calls the subclass's setContentLayout, whose setContentView
 * call wraps the layout in the drawer layout, installs the inflated toolbar as action bar and
 * builds the drawer toggle, and only after that are the title and subtitle set. The toggle is
 * synced in onPostCreate and sees menu selections first. Its navigation button opens the drawer,
 * or, on a screen opened with an up intent, goes up or falls back to back.
 */
package com.ixlerel.dev6305.app69190;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import com.ixlerel.dev6305.app69190.databinding.MainDrawerBinding;

/**
 * Base of every screen: puts the screen's layout in the drawer layout with a toolbar as action bar.
 */
public abstract class AndromoActivity extends AppCompatActivity {
    /**
     * Bundle key under which startRequested survives recreation.
     */
    private static final String START_REQUESTED = "startRequested";

    static class CachedFlag {
        boolean isSet;
        boolean value;
    }

    /**
     * Created in setContentView, so it stays null until the subclass's setContentLayout has run;
     * onPostCreate, onOptionsItemSelected and the click listener all use it.
     */
    DrawerToggle drawerToggle;
    protected boolean transitionsEnabled;
    /** True once a load was asked for; kept across recreation. */
    protected boolean startRequested;

    /** A screen that is already finishing starts no load of its own accord. */
    static boolean isStartDeferred(Activity activity) {
        return activity.isFinishing();
    }

    protected abstract void setContentLayout();

    protected abstract String getTitleText();

    protected String getSubtitleText() {
        return null;
    }

    protected boolean isHomeEnabled() {
        return true;
    }

    /** With back enabled the navigation button goes up instead of opening the drawer. */
    protected boolean isBackEnabled() {
        return ActivityLauncher.findParent(this) != null;
    }

    protected void startLoading() {
        startRequested = true;
    }

    protected void onIndexChanged(int index) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh start, with no saved state, begins with no load requested.
        startRequested = savedInstanceState != null && savedInstanceState.getBoolean(START_REQUESTED);
        transitionsEnabled = getWindow().hasFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        // Must come before getSupportActionBar, because the action bar exists only once
        // setContentView has installed the toolbar; a setContentLayout that skips setContentView
        // leaves it null on the next line.
        setContentLayout();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getTitleText());
        actionBar.setSubtitle(getSubtitleText());
    }

    /** Puts the layout in the drawer layout's content frame. */
    @Override
    public void setContentView(int layoutResID) {
        MainDrawerBinding binding = new MainDrawerBinding(null, getLayoutInflater().inflate(R.layout.main_drawer, null));
        // The screen's layout is attached inside the drawer's content frame, so the drawer layout
        // is the root handed to super.
        getLayoutInflater().inflate(layoutResID, binding.contentAdFrame, true);
        super.setContentView(binding.drawerLayout);
        // The toolbar comes from a view stub that is inflated only now, once the drawer layout is
        // the content view.
        Toolbar toolbar = (Toolbar) binding.navigationStub.getViewStub().inflate();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(isHomeEnabled());
        drawerToggle = new DrawerToggle(this, this, binding.drawerLayout, toolbar);
        binding.drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.setToolbarNavigationClickListener(new NavigationClickListener(this));
        // With an up intent the indicator is off, and taps on the navigation button go to
        // NavigationClickListener instead of toggling the drawer.
        drawerToggle.setDrawerIndicatorEnabled(!isBackEnabled());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle takes the home item while its drawer indicator is on; any other selection
        // goes on to the normal handling.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(START_REQUESTED, startRequested);
    }

    static final class DrawerToggle extends ActionBarDrawerToggle {
        final AndromoActivity activity;

        /**
         * owner gets the menu invalidations, while hostActivity backs the toggle itself.
         */
        DrawerToggle(AndromoActivity owner, Activity hostActivity, DrawerLayout drawerLayout, Toolbar toolbar) {
            super(hostActivity, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
            activity = owner;
        }

        @Override
        public final void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);
            // The options menu is rebuilt on both open and close so that its items can follow the
            // drawer state.
            activity.invalidateOptionsMenu();
        }

        @Override
        public final void onDrawerOpened(View drawerView) {
            super.onDrawerOpened(drawerView);
            activity.invalidateOptionsMenu();
        }

        @Override
        public final void onDrawerStateChanged(int newState) {
            super.onDrawerStateChanged(newState);
        }
    }

    static final class NavigationClickListener implements View.OnClickListener {
        final AndromoActivity activity;

        NavigationClickListener(AndromoActivity owner) {
            activity = owner;
        }

        @Override
        public final void onClick(View view) {
            // Falls back to the back action when the drawer indicator is off and up navigation was not handled
            if (!activity.drawerToggle.isDrawerIndicatorEnabled() && !ActivityLauncher.navigateUp(activity)) {
                // Reached only when the indicator is off and there is no up intent to start.
                activity.onBackPressed();
            }
        }
    }
}
