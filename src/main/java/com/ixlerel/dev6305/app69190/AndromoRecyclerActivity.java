package com.ixlerel.dev6305.app69190;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

/**
 * Base for screens showing a vertical RecyclerView; subclasses supply the adapter and start
 * loading.
 */
public abstract class AndromoRecyclerActivity extends AndromoActivity {

    protected RecyclerView recyclerView;
    private RecyclerView.Adapter<TrackHandler> adapter;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * return a new {@link RecyclerView.Adapter} to be used for this activity
     */
    protected abstract RecyclerView.Adapter<TrackHandler> createAdapter();

    /** passes the cursor to the adapter if it accepts one */
    protected final void swapCursor(Cursor cursor) {
        // Adapters without cursor support ignore the cursor, so a null adapter is a no-op too.
        if (adapter instanceof CursorRecyclerAdapter) {
            ((CursorRecyclerAdapter) adapter).swapCursor(cursor);
        }
    }

    /** forwards an index change in this activity to the adapter */
    @Override
    protected final void onIndexChanged(int index) {
        if (adapter != null && adapter instanceof IndexedAdapter) {
            ((IndexedAdapter) adapter).onIndexChanged(index);
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // Holding the shared-element return transition until the list has laid out keeps it from
        // animating to views that are not there yet.
        if (transitionsEnabled) {
            supportPostponeEnterTransition();
            recyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself so the transition is resumed only once per
                    // reentry.
                    recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                    supportStartPostponedEnterTransition();
                    return true;
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        if (recyclerView != null) {
            // Stopping a fling first keeps the list from scrolling while the screen exits.
            recyclerView.stopScroll();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must contain R.id.recycler; without it the next call throws.
        recyclerView = (RecyclerView) findViewById(R.id.recycler);

        // For better performance try to use the setHasFixedSize(boolean) method
        // to true when the changes in content do not change the layout size of the RecyclerView
        recyclerView.setHasFixedSize(true);

        // Create a new LayoutManager (required)
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        // Loading starts now unless the start is deferred and not yet requested.
        if (!isStartDeferred(this) || startRequested) {
            startLoading();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases adapter resources once the screen is gone.
        if (adapter instanceof ReleasableAdapter) {
            ((ReleasableAdapter) adapter).release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
