/*
 * Binds each cursor row to a card. onBindViewHolder builds a TrackItem from the row the base
 * adapter has moved to, gives it the actions and colors fixed at construction and pushes it into
 * the card's binding. The theme's primary and accent colors are read once into palette and served
 * back through swatch. release closes the cursor by swapping in null.
 */
package com.ixlerel.dev6305.app69190;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixlerel.dev6305.app69190.databinding.SongItemBinding;

/** The feed's stored items as cards, colored from the theme's primary and accent colors. */
public class FeedItemAdapter extends CursorRecyclerAdapter implements ReleasableAdapter, TrackItem.ColorSource {
    private final Context context;
    private final TrackItem.ClickAction clickAction;
    private final TrackItem.LongClickAction longClickAction;
    private final boolean mediaSupported;
    private final float aspectRatio;
    /**
     * Index 0 holds colorPrimary and index 1 colorAccent, with 0 when the theme lacks either;
     * swatch accepts only 0 or 1.
     */
    private final int[] palette = new int[2];

    /** aspectRatio is the images' width to height, for example "16:9". */
    public FeedItemAdapter(Context context, TrackItem.ClickAction clickAction, TrackItem.LongClickAction longClickAction,
            boolean mediaSupported, String aspectRatio) {
        this.context = context;
        this.clickAction = clickAction;
        this.longClickAction = longClickAction;
        this.mediaSupported = mediaSupported;
        String[] sides = aspectRatio.split(":");
        // For example "16:9" gives 16 / 9 ≈ 1.78; text without a colon throws
        // ArrayIndexOutOfBoundsException, and a side that is not a number throws
        // NumberFormatException.
        this.aspectRatio = Float.parseFloat(sides[0]) / Float.parseFloat(sides[1]);
        TypedArray colors = context.obtainStyledAttributes(new int[] {R.attr.colorPrimary, R.attr.colorAccent});
        palette[0] = colors.getColor(0, 0);
        palette[1] = colors.getColor(1, 0);
        // The TypedArray has to be recycled once both colors are read.
        colors.recycle();
    }

    @Override
    public TrackHandler onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TrackHandler(new SongItemBinding(null,
                LayoutInflater.from(context).inflate(R.layout.song_item, parent, false)));
    }

    @Override
    protected void onBindViewHolder(TrackHandler holder, Cursor cursor) {
        TrackItem item = new TrackItem(cursor, mediaSupported, aspectRatio);
        item.colorSource = this;
        item.accentColor = palette[1];
        item.clickAction = clickAction;
        item.longClickAction = longClickAction;
        holder.item = item;
        holder.binding.setVariable(8, item);
        holder.binding.setVariable(10, item.artworkRef.get());
        holder.binding.setVariable(45, holder);
        // Applies the new values right away, so a recycled card does not keep showing the previous
        // row until the next frame.
        holder.binding.executePendingBindings();
    }

    @Override
    public void release() {
        swapCursor(null);
    }

    @Override
    public ColorSwatch swatch(int index) {
        return new ColorSwatch(palette[index]);
    }
}
