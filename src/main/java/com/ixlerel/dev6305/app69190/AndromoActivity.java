package com.ixlerel.dev6305.app69190;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.Window;

import com.ixlerel.dev6305.app69190.databinding.MainDrawerBinding;

/**
 * Base of every screen: puts the screen's layout in the drawer layout with a toolbar as action bar.
 * Holds no anonymous class, whose name would clash with AndromoActivity$1 and AndromoActivity$2.
 */
public abstract class AndromoActivity extends AppCompatActivity {
    private static final String START_REQUESTED = "startRequested";

    static class CachedFlag {
        boolean isSet;
        boolean value;
    }

    AndromoActivity$1 drawerToggle;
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
        startRequested = savedInstanceState != null && savedInstanceState.getBoolean(START_REQUESTED);
        transitionsEnabled = getWindow().hasFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        setContentLayout();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getTitleText());
        actionBar.setSubtitle(getSubtitleText());
    }

    /** Puts the layout in the drawer layout's content frame. */
    @Override
    public void setContentView(int layoutResID) {
        MainDrawerBinding binding = new MainDrawerBinding(null, getLayoutInflater().inflate(R.layout.main_drawer, null));
        getLayoutInflater().inflate(layoutResID, binding.contentAdFrame, true);
        super.setContentView(binding.drawerLayout);
        Toolbar toolbar = (Toolbar) binding.navigationStub.getViewStub().inflate();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(isHomeEnabled());
        drawerToggle = new AndromoActivity$1(this, this, binding.drawerLayout, toolbar);
        binding.drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.setToolbarNavigationClickListener(new AndromoActivity$2(this));
        drawerToggle.setDrawerIndicatorEnabled(!isBackEnabled());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(START_REQUESTED, startRequested);
    }
}
