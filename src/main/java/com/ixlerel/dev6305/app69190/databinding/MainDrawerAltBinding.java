/*
 * Holds typed references to the views of a drawer layout: a DrawerLayout root, a
 * CoordinatorLayout, a background image, banner and ad containers, and two ViewStubs wrapped in
 * ViewStubProxy objects. There are no variables or observed fields, so setVariable accepts
 * anything and onFieldChange never reports a change. executeBindings clears the single dirty bit
 * and then runs the binding of each stub that has already been inflated. This keeps those child
 * layouts refreshed together with this one.
 */
package com.ixlerel.dev6305.app69190.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.Space;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixlerel.dev6305.app69190.R;

public final class MainDrawerAltBinding extends ViewDataBinding  {
  public final ViewStubProxy navigationStub;
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  private long mDirtyFlags;
  public final ViewStubProxy secondaryStub;
  public final DrawerLayout drawerLayout;
  public final View bannerDividerView;
  public final FrameLayout bannerAdFrame;
  public final View bannerScrimView;
  public final ImageView backgroundView;
  public final CoordinatorLayout coordinatorLayout;
  public final Space bannerScrimStartView;
  public final LinearLayout contentAdFrame;


  static {
    sIncludes = null;
    // Maps each layout id to its slot in the array that mapBindings fills. Slots 0 and 1 are not
    // listed and are found through their binding tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.background_image, 2);
    sViewsWithIds.put(R.id.app_bar, 3);
    sViewsWithIds.put(R.id.music_controls, 4);
    sViewsWithIds.put(R.id.bannerScrimStart, 5);
    sViewsWithIds.put(R.id.bannerScrim, 6);
    sViewsWithIds.put(R.id.bannerDivider, 7);
    sViewsWithIds.put(R.id.bannerAdStaticContainer, 8);
    sViewsWithIds.put(R.id.contentAdLayout, 9);
  }

  public MainDrawerAltBinding(DataBindingComponent bindingComponent, View root) {
    // Zero local observable fields, which matches onFieldChange always returning false.
    super(bindingComponent, root, 0);
    mDirtyFlags = -1L;
    Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
    // Slots 3 and 4 hold ViewStubs. Each proxy is given this binding as the container for the
    // layout it later inflates.
    navigationStub = new ViewStubProxy((ViewStub)bindings[3]);
    navigationStub.containingBinding = this;

    backgroundView = ((ImageView) bindings[2]);

    bannerAdFrame = ((FrameLayout) bindings[8]);

    bannerDividerView = ((View) bindings[7]);

    bannerScrimView = ((View) bindings[6]);

    bannerScrimStartView = ((Space) bindings[5]);

    contentAdFrame = ((LinearLayout) bindings[9]);

    drawerLayout = ((DrawerLayout) bindings[0]);

    drawerLayout.setTag(null);
    coordinatorLayout = ((CoordinatorLayout) bindings[1]);

    coordinatorLayout.setTag(null);
    secondaryStub = new ViewStubProxy((ViewStub)bindings[4]);
    secondaryStub.containingBinding = this;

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
    // Nothing is stored; any id and value are accepted and reported as set.
    return true;
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    // run the bindings of stubs that are already inflated
    if (navigationStub.binding != null) {
      // A stub that has not been inflated has no binding and is skipped.
      executeBindingsOn(navigationStub.binding);
    }
    if (secondaryStub.binding != null) {
      executeBindingsOn(secondaryStub.binding);
    }
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Bit 1 is the only dirty bit this binding uses, so hasPendingBindings turns true until the
      // next executeBindings.
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, int fieldId) {
    return false;
  }
}
