/*
 * Binds a track row to a TrackItem, an image URL and a TrackHandler. The row is a CardView holding
 * artwork, divider, duration, title and subtitle views. setVariable and the property callbacks
 * routed through onFieldChange turn each change into a bit in mDirtyFlags. executeBindings takes
 * and clears those bits under the lock, then computes and pushes only the view values whose mask
 * matches. The card forwards taps and long presses to the item's click actions with the current
 * handler.
 */
package com.ixlerel.dev6305.app69190.databinding;

import android.content.Context;
import android.content.res.ColorStateList;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.databinding.generated.callback.OnLongClickListener;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlerel.dev6305.app69190.BindingAdapters;
import com.ixlerel.dev6305.app69190.ColorSwatch;
import com.ixlerel.dev6305.app69190.ColorUtils;
import com.ixlerel.dev6305.app69190.DateFormatter;
import com.ixlerel.dev6305.app69190.DimensionUtils;
import com.ixlerel.dev6305.app69190.ThemeColors;
import com.ixlerel.dev6305.app69190.TrackHandler;
import com.ixlerel.dev6305.app69190.TrackItem;

import java.util.Date;

public final class SongItemBinding extends ViewDataBinding implements OnClickListener.Listener, OnLongClickListener.Listener {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  /**
   * The 0x1 bit marks a replaced or wholly changed item, 0x2 the artwork reference, 0x4 the image
   * URL and 0x10 the handler. Bits 0x20 to 0x800 mark single item properties and 0x1000 a full
   * rebind.
   */
  private long mDirtyFlags;
  private TrackHandler mHandler;
  public final CardView mboundView0;
  public final ImageView artworkView;
  public final TextView durationView;
  private SongItemBinding parentBinding;
  public final TextView subtitleView;
  private TrackItem trackItem;
  public final TextView titleView;
  public final View dividerView;
  private String mImageUrl;
  private int mAccentColor;
  private final View.OnLongClickListener mCallback21;
  private final View.OnClickListener mCallback20;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  public SongItemBinding(DataBindingComponent bindingComponent, View root) {
    // Two local observable slots: 0 for the track item and 1 for the artwork reference, as routed
    // in onFieldChange.
    super(bindingComponent, root, 2);
    mDirtyFlags = -1L;
    Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
    titleView = ((TextView) bindings[4]);
    titleView.setTag(null);
    subtitleView = ((TextView) bindings[5]);
    subtitleView.setTag(null);
    artworkView = ((ImageView) bindings[1]);
    artworkView.setTag(null);
    mboundView0 = ((CardView) bindings[0]);
    mboundView0.setTag(null);
    dividerView = ((View) bindings[2]);
    dividerView.setTag(null);
    durationView = ((TextView) bindings[3]);
    durationView.setTag(null);
    setRootTag(root);
    // The callbacks are built before invalidateAll so they exist when the first full rebind
    // attaches them to the card.
    mCallback21 = new OnLongClickListener(this);
    mCallback20 = new OnClickListener(this);
    invalidateAll();
  }

  // Dirty flags for the changed properties of the bound track item
  private boolean onChangeTrackItem(int fieldId) {
    // Field id 0 means the whole item changed. It sets 0x1, which every item-derived mask
    // includes.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
        return true;
      }
    }
    if (fieldId == 2) {
      synchronized (this) {
        mDirtyFlags |= 0x20L;
        return true;
      }
    }
    if (fieldId == 50) {
      synchronized (this) {
        mDirtyFlags |= 0x40L;
        return true;
      }
    }
    // For example, property id 24 sets 0x80, which only the duration mask 0x1081 tests, so only
    // durationView is rewritten. Unknown ids return false and cause no rebind.
    if (fieldId == 24) {
      synchronized (this) {
        mDirtyFlags |= 0x80L;
        return true;
      }
    }
    if (fieldId == 34) {
      synchronized (this) {
        mDirtyFlags |= 0x100L;
        return true;
      }
    }
    if (fieldId == 3) {
      synchronized (this) {
        mDirtyFlags |= 0x200L;
        return true;
      }
    }
    if (fieldId == 9) {
      synchronized (this) {
        mDirtyFlags |= 0x400L;
        return true;
      }
    }
    if (fieldId == 19) {
      synchronized (this) {
        mDirtyFlags |= 0x800L;
        return true;
      }
    }
    return false;
  }

  private boolean onChangeArtworkRef(int fieldId) {
    // Only a whole-object change of the artwork reference counts. Its bit 0x2 is tested by the
    // artwork mask 0x1023 alone.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
        return true;
      }
    }
    return false;
  }

  // Click on the card view
  @Override
  public final void _internalCallbackOnClick() {
    // The fields are read once into locals so the null checks and the call see the same objects. A
    // null item or click action makes the tap do nothing.
    TrackItem trackItem = this.trackItem;
    TrackHandler handler = this.mHandler;
    if (trackItem != null && trackItem.clickAction != null) {
      trackItem.clickAction.onClick(handler);
    }
  }

  @Override
  public final boolean onFieldChange(int localFieldId, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeTrackItem(fieldId);
      case 1:
        return onChangeArtworkRef(fieldId);
      default:
        return false;
    }
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    switch (variableId) {
      case 8: {
        TrackItem trackItem = ((TrackItem) variable);
        ViewDataBinding.CreateWeakListener listenerCreator = ViewDataBinding.CREATE_PROPERTY_LISTENER;
        // re-register the property listener when another item is bound
        if (trackItem == null) {
          super.unregisterFrom();
        } else {
          // mLocalFieldObservers[0] is the listener for slot 0. It is replaced only when it
          // watches a different object, so binding the same item again keeps the existing
          // registration.
          ViewDataBinding.WeakListener listener = mLocalFieldObservers[0];
          if (listener != null) {
            if (listener.target != trackItem) {
              super.unregisterFrom();
              super.updateRegistration(trackItem, listenerCreator);
            }
          } else {
            super.updateRegistration(trackItem, listenerCreator);
          }
        }
        this.trackItem = trackItem;
        synchronized (this) {
          // 0x1 is in every item mask, so a new item refreshes all item-derived views on the next
          // pass.
          mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
        return true;
      }
      case 32:
        this.parentBinding = ((SongItemBinding) variable);
        return true;
      case 10:
        this.mImageUrl = ((String) variable);
        synchronized (this) {
          // 0x4 is tested only by mask 0x1004, so a new URL re-applies the image URL without
          // recomputing any item values.
          mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
        return true;
      case 13:
        this.mAccentColor = ((Integer) variable);
        return true;
      case 45:
        this.mHandler = ((TrackHandler) variable);
        synchronized (this) {
          mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
        return true;
    }
    return false;
  }

  // Long click on the card view
  @Override
  public final boolean _internalCallbackOnLongClick() {
    TrackItem trackItem = this.trackItem;
    TrackHandler handler = this.mHandler;
    // When there is no item or long-click action, returning false leaves the long press
    // unconsumed.
    return trackItem != null && trackItem.longClickAction != null ? trackItem.longClickAction.onLongClick(handler) : false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    // Flags are copied and cleared under the lock, and the values are computed outside it. A
    // change that arrives meanwhile sets fresh bits for a later pass.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    TrackItem trackItem = this.trackItem;
    String imageUrl = this.mImageUrl;
    String dateText;
    int subtitleVisibility;
    CharSequence durationText;
    TrackItem.Artwork.ArtworkRequest artworkRequest;
    ColorSwatch swatch;
    CharSequence subtitleText;
    int dateVisibility;
    // 0x1fe3 covers the item-replaced bit, the artwork bit, every item property bit and the
    // full-rebind bit; if none are set, the item values are left null.
    if ((dirtyFlags & 0x1fe3L) != 0L) {
      // Mask 0x1041 is the item bit, property bit 0x40 and the full-rebind bit. The same mask
      // later decides whether the placeholder drawable is set.
      if ((dirtyFlags & 0x1041L) != 0L && trackItem != null && trackItem.colorSource != null) {
        swatch = trackItem.colorSource.swatch(1);
      } else {
        swatch = null;
      }
      Date date;
      // The date is formatted relative to the current time, so the text is fixed when bound and
      // changes only on a later pass.
      if ((dirtyFlags & 0x1201L) != 0L && trackItem != null && (date = trackItem.getDate()) != null) {
        dateText = DateFormatter.formatRelative(date, new Date());
      } else {
        dateText = null;
      }
      long subtitleFlags = dirtyFlags & 0x1401L;
      if (subtitleFlags != 0L) {
        CharSequence subtitle;
        // A subtitle counts only when it is non-null and its string is not empty. For example, an
        // empty subtitle gives hasSubtitle false and a GONE subtitle view.
        boolean hasSubtitle = trackItem != null && (subtitle = trackItem.getSubtitle()) != null && !"".equals(subtitle.toString());
        if (subtitleFlags != 0L) {
          // These bits are above 0x1fe3 and no later check in this pass reads them.
          dirtyFlags |= hasSubtitle ? 65536L : 32768L;
        }
        subtitleVisibility = hasSubtitle ? View.VISIBLE : View.GONE;
      } else {
        // This default is never applied, because the visibility step needs mask 0x1401, which
        // would have taken the other branch.
        subtitleVisibility = 0;
      }
      long dateFlags = dirtyFlags & 0x1101L;
      if (dateFlags != 0L) {
        boolean hasDate = trackItem != null && trackItem.getDate() != null;
        if (dateFlags != 0L) {
          dirtyFlags |= hasDate ? 16384L : 8192L;
        }
        dateVisibility = hasDate ? View.VISIBLE : View.GONE;
      } else {
        dateVisibility = 0;
      }
      // The duration is read only when the item bit, property bit 0x80 or the full-rebind bit is
      // set.
      durationText = (dirtyFlags & 0x1081L) != 0L && trackItem != null ? trackItem.getDuration() : null;
      if ((dirtyFlags & 0x1023L) != 0L) {
        TrackItem.Artwork.ArtworkRequest request;
        int accentColor;
        if (trackItem != null) {
          // A null artwork reference passes null to buildArtwork.
          request = trackItem.buildArtwork(trackItem.artworkRef != null ? trackItem.artworkRef.get() : null);
          accentColor = trackItem.accentColor;
        } else {
          request = null;
          accentColor = 0;
        }
        if (request != null) {
          request.placeholder = 1;
        } else {
          request = null;
        }
        ColorStateList tintList;
        if (trackItem != null) {
          Context context = this.mRoot.getContext();
          // white on light accent colors, black otherwise
          int contrastColor = ColorUtils.contrastColor(ColorUtils.isLight(accentColor) ? Color.WHITE : Color.BLACK);
          tintList = ColorUtils.getTintList(contrastColor, ThemeColors.resolveColor(context, contrastColor));
        } else {
          tintList = null;
        }
        if (request != null) {
          request.tintColor = accentColor;
        } else {
          request = null;
        }
        if (request != null) {
          // The tint list is attached last, after the placeholder and tint color were set on the
          // same request.
          artworkRequest = request.withTintList(tintList);
        } else {
          artworkRequest = null;
        }
      } else {
        artworkRequest = null;
      }
      if ((dirtyFlags & 0x1801L) != 0L && trackItem != null) {
        subtitleText = trackItem.getSubtitle();
      } else {
        subtitleText = null;
      }
    } else {
      // No item-derived bit is set here, and each item view step below needs one of those bits, so
      // these defaults never reach a view.
      dateVisibility = 0;
      subtitleText = null;
      subtitleVisibility = 0;
      artworkRequest = null;
      swatch = null;
      dateText = null;
      durationText = null;
    }
    if ((dirtyFlags & 0x1101L) != 0L) {
      // The title view shows the formatted date and is hidden when the item has no date.
      this.titleView.setVisibility(dateVisibility);
    }
    if ((dirtyFlags & 0x1201L) != 0L) {
      TextViewBindingAdapter.setText(this.titleView, dateText);
    }
    // Text sizes and click listeners are set only on a full rebind. Title and duration sizes
    // convert from dp, while the subtitle size converts from sp.
    if ((dirtyFlags & 0x1000L) != 0L) {
      BindingAdapters.setTextSize(this.titleView, DimensionUtils.dpToPx(this.mRoot.getContext(), 16.0F));
      BindingAdapters.setTextSize(this.subtitleView, DimensionUtils.spToPx(this.mRoot.getContext(), 16.0F));
      this.mboundView0.setOnClickListener(mCallback20);
      this.mboundView0.setOnLongClickListener(this.mCallback21);
      BindingAdapters.setTextSize(this.durationView, DimensionUtils.dpToPx(this.mRoot.getContext(), 12.0F));
    }
    if ((dirtyFlags & 0x1401L) != 0L) {
      this.subtitleView.setVisibility(subtitleVisibility);
    }
    if ((dirtyFlags & 0x1801L) != 0L) {
      TextViewBindingAdapter.setText(this.subtitleView, subtitleText);
    }
    if ((dirtyFlags & 0x1004L) != 0L) {
      // The same URL is applied to both the artwork and the divider whenever the URL or a full
      // rebind is dirty.
      BindingAdapters.applyImageUrl(this.artworkView, imageUrl);
      BindingAdapters.applyImageUrl(this.dividerView, imageUrl);
    }
    if ((dirtyFlags & 0x1023L) != 0L) {
      TrackItem.loadArtwork(this.artworkView, artworkRequest);
    }
    if ((dirtyFlags & 0x1041L) != 0L) {
      // A swatch color of 0 is treated as absent and leaves no placeholder drawable.
      BindingAdapters.setPlaceholderDrawable(this.artworkView, swatch != null && swatch.color != 0 ? new ColorDrawable(swatch.color) : null);
    }
    if ((dirtyFlags & 0x1081L) != 0L) {
      TextViewBindingAdapter.setText(this.durationView, durationText);
    }
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0;
      // Only the full-rebind bit is set. Every view mask in executeBindings includes 0x1000, so
      // all views are refreshed.
      mDirtyFlags |= 4096;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }
}
