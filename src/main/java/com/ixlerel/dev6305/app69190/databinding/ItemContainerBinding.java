/*
 * Binds a single LinearLayout container to a track item, a handler, several observable states and
 * plain values, which setVariable stores but no step here writes to a view. The framework reports
 * observable changes to onFieldChange. It routes each of five local field slots to a helper that
 * sets one dirty bit. executeBindings only clears those bits, and hasPendingBindings reports
 * whether any bit is still set.
 */
package com.ixlerel.dev6305.app69190.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.ixlerel.dev6305.app69190.TrackHandler;
import com.ixlerel.dev6305.app69190.TrackItem;

public final class ItemContainerBinding extends ViewDataBinding  {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  /**
   * Bit set of pending changes. Bits 0x1 through 0x10 mark the five observed slots and 512 marks a
   * full rebind. It starts at -1 so every bit is set until invalidateAll runs.
   */
  private long mDirtyFlags;
  private ViewDataBinding mChildBinding;
  private TrackHandler mHandler;
  public final LinearLayout container;
  private ObservableInt mCountState;
  private int mIconRes;
  private int mAccentColor;
  private String mSubtitle;
  private ObservableBoolean mExpandedState;
  private TrackItem trackItem;
  private ObservableInt mTitleState;


  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  public ItemContainerBinding(DataBindingComponent bindingComponent, View root) {
    // The 5 is the number of local observable field slots, matching cases 0 to 4 in onFieldChange.
    super(bindingComponent, root, 5);
    mDirtyFlags = -1L;
    // Only one view slot is mapped: index 0, the tagged root container.
    Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
    container = ((LinearLayout) bindings[0]);
    container.setTag(null);
    setRootTag(root);
    invalidateAll();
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

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // Each known id stores its value and returns true without setting a dirty bit. A value of the
    // wrong type fails the cast with ClassCastException, and unknown ids return false.
    switch (variableId) {
      case 8:
        this.trackItem = ((TrackItem) variable);
        return true;
      case 29:
        this.mExpandedState = ((ObservableBoolean) variable);
        return true;
      case 32:
        this.mChildBinding = ((ViewDataBinding) variable);
        return true;
      case 35:
        this.mCountState = ((ObservableInt) variable);
        return true;
      case 4:
        this.mTitleState = ((ObservableInt) variable);
        return true;
      case 10:
        this.mSubtitle = ((String) variable);
        return true;
      case 48:
        this.mIconRes = ((Integer) variable);
        return true;
      case 13:
        this.mAccentColor = ((Integer) variable);
        return true;
      case 45:
        this.mHandler = ((TrackHandler) variable);
        return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Replaces any earlier bits with the full-rebind bit alone, then asks for a rebind.
      mDirtyFlags = 512;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, int fieldId) {
    // Slots map one-to-one to bits: slot 0 sets 0x1, slot 1 sets 0x2, up to slot 4 setting 0x10.
    // Any other slot is reported as unhandled.
    switch (localFieldId) {
      case 0:
        return updateTrackItemGotRecordCount(fieldId);
      case 1:
        return updateExpandedStateIsOpen(fieldId);
      case 2:
        return updateCountStateGet1(fieldId);
      case 3:
        return updateTitleStateGet(fieldId);
      case 4:
        return updateTitleStateTitleState(fieldId);
    }
    return false;
  }

  private boolean updateTrackItemGotRecordCount(int fieldId) {
    // Only a whole-object change, field id 0, marks the bit. Changes to single properties return
    // false and cause no rebind.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1;
        return true;
      }
    }
    return false;
  }
  private boolean updateExpandedStateIsOpen(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2;
        return true;
      }
    }
    return false;
  }
  private boolean updateCountStateGet1(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4;
        return true;
      }
    }
    return false;
  }
  private boolean updateTitleStateGet(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8;
        return true;
      }
    }
    return false;
  }
  private boolean updateTitleStateTitleState(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x10;
        return true;
      }
    }
    return false;
  }
}
