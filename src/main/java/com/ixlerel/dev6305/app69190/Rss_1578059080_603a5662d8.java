/*
 * Fills in the RSS list screen for one configured feed, giving RSSActivityBase the feed URL,
 * titles, layout, list adapter and item-content activity it asks for. Swipe-to-refresh calls
 * loadFeed, and the base class reports load start and stop through onLoadStarting and
 * onFeedStopped, which turn the refresh spinner on and off.
 */
package com.ixlerel.dev6305.app69190;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

public class Rss_1578059080_603a5662d8 extends RSSActivityBase {
	private SwipeRefreshLayout refreshLayout;
	/**
	 * Static, so one view model is created lazily and then shared by every instance of this
	 * activity within the process.
	 */
	private static RssFeedViewModel sharedModel;
	/**
	 * Static cache for isBackEnabled, computed on the first call and reused by later instances.
	 */
	private static AndromoActivity.CachedFlag sharedState =
			new AndromoActivity.CachedFlag();
	private boolean isFeedMediaSupported = true;
	int layoutMode = RSSActivityBase.OpenMode.INTERNAL_VIEW;

	@Override
	public final String[] getExtraFeedIds() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final boolean isHomeEnabled() {
		return true;
	}
	
	@Override
	protected final boolean isBackEnabled() {
		AndromoActivity.CachedFlag state = Rss_1578059080_603a5662d8.sharedState;
		if(!state.isSet) {
			// The first operand is always false, so the result is whether ActivityLauncher finds a
			// parent for this activity.
			state.value = !"none".equals("none") ||
					ActivityLauncher.findParent(this) != null;
			state.isSet = true;
		}
		
		return state.value;
	}

	@Override
	protected final void setContentLayout() {
		setContentView(R.layout.rss_main);
	}

	@Override
	public final FeedViewModel getViewModel() {
		if(Rss_1578059080_603a5662d8.sharedModel == null)
			Rss_1578059080_603a5662d8.sharedModel = new RssFeedViewModel();
		return Rss_1578059080_603a5662d8.sharedModel;
	}

	@Override
	protected final RecyclerView.Adapter createPagerAdapter() {
		// The adapter gets the same media flag that isMediaSupported reports.
		return new FeedItemAdapter(
			this, this, this, isFeedMediaSupported, "16:9"
		);
	}

	@Override
	protected final int getOpenMode() {
		return layoutMode;
	}

	@Override
	protected final String getFeedUrl() {
		return getString(R.string.Rss_1578059080_603a5662d8_rss_feed_url);
	}

	@Override
	protected final boolean isMediaSupported() {
		return isFeedMediaSupported;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        ActionBar ab = getSupportActionBar();
        if(ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
        }
		// The layout may lack the swipe container, so every use of refreshLayout checks it for
		// null.
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		if(refreshLayout != null) {
			refreshLayout.setOnRefreshListener(
			new SwipeRefreshLayout.OnRefreshListener() {
				public final void onRefresh() {
					// A pull calls loadFeed with true; the spinner is then driven by
					// onLoadStarting and onFeedStopped.
					loadFeed(true);
				}
			});
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.rss_list_options_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected final String getTitleText() {
		return "RSS";
	}

	@Override
	protected final String getSubtitleText() {
		return getString(R.string.Rss_1578059080_603a5662d8_activity_title);
	}

	@Override
	protected final void onFeedStopped() {
		if(refreshLayout != null)
			refreshLayout.setRefreshing(false);
	}

	@Override
	protected final void onLoadStarting() {
		if(refreshLayout != null)
			refreshLayout.setRefreshing(true);
	}

	@Override
	protected final Class<?> getContentActivityClass() {
		return RSSClassicContentActivity.class;
	}

	@Override
	protected final Intent getUpIntent() {
		Intent upIntent = new Intent(this, Rss_1578059080_603a5662d8.class);
		// CLEAR_TOP with NEW_TASK brings back an existing instance of this activity by removing
		// the activities above it, and the intent also carries a HomeAsUp extra set to true.
		upIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
				Intent.FLAG_ACTIVITY_CLEAR_TOP);
		upIntent.putExtra("HomeAsUp", true);
		return upIntent;
	}
}
