package com.ixlerel.dev6305.app69190;

import android.database.Cursor;
import android.support.v7.widget.RecyclerView;

/** An adapter of TrackHandler over the rows of a Cursor. */
public abstract class CursorRecyclerAdapter extends RecyclerView.Adapter<TrackHandler> {
    private Cursor cursor;

    /** Replaces the cursor, closes the old one and refreshes the list. */
    public void swapCursor(Cursor newCursor) {
        if (newCursor == cursor) {
            return;
        }
        Cursor old = cursor;
        cursor = newCursor;
        // The old cursor is closed only after the new one is in place; passing the current cursor
        // again keeps it open.
        notifyDataSetChanged();
        if (old != null) {
            old.close();
        }
    }

    @Override
    public int getItemCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public void onBindViewHolder(TrackHandler holder, int position) {
        // RecyclerView binds only positions below getItemCount, so the cursor is non-null here.
        cursor.moveToPosition(position);
        onBindViewHolder(holder, cursor);
    }

    /**
     * The cursor has already been moved to the row being bound.
     */
    protected abstract void onBindViewHolder(TrackHandler holder, Cursor cursor);
}
