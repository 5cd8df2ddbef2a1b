/*
 * Binds the splash layout by mapping its id-bearing views into numbered slots and handing the
 * data, progress and version views to the base class. Dirty state is one long, read and written
 * under the instance lock. invalidateAll sets bit 0x1 and asks for a rebind, hasPendingBindings
 * reports any set bit, and executeBindings takes and clears the flags.
 */
package com.bravalia.tvs.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bravalia.tvs.R;

/**
 * The layout declares no variables and no observed fields, so rebinding only clears the flag.
 */
public class SplashViewBindingImpl extends SplashViewBinding  {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot 0 is the root RelativeLayout, and ids take slots 1 to 3.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.dataTV, 1);
    sViewsWithIds.put(R.id.progressBar, 2);
    sViewsWithIds.put(R.id.versionCodeTV, 3);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public SplashViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The slot count 4 must be one more than the highest slot in sViewsWithIds, or the array has
    // no bindings[3] for the private constructor to cast.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private SplashViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 is the count of observed local fields, which fits onFieldChange never reporting a
    // change.
    super(bindingComponent, root, 0
      , (android.widget.TextView) bindings[1]
      , (android.widget.ProgressBar) bindings[2]
      , (android.widget.TextView) bindings[3]
      );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // The root's tag is cleared once mapping is done, and setRootTag then marks the root as
    // belonging to this binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Narrows the all-ones start value to 0x1 and schedules the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any nonzero bit counts; with only 0x1 in use, that means an invalidateAll not yet
      // executed.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Accepts every variable id and stores nothing, since no field would use it.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means an invalidateAll arriving during a pass stays
      // pending for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
