package com.ixlerel.dev6305.app69190;

import android.support.v7.widget.RecyclerView;

import com.ixlerel.dev6305.app69190.databinding.SongItemBinding;

/** One card of the list, with its binding and the item it shows. */
public class TrackHandler extends RecyclerView.ViewHolder {
    public final SongItemBinding binding;
    TrackItem item;

    public TrackHandler(SongItemBinding binding) {
        // The binding's root is the holder's item view. item is set when the adapter binds the
        // holder.
        super(binding.mboundView0);
        this.binding = binding;
    }
}
