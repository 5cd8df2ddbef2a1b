/*
 * Concrete binding for activity_video_player. mapBindings fills a 15-slot array from the view
 * tree: slot 0 is the root RelativeLayout and slots 1 to 14 follow the id table in the static
 * block. The private constructor passes those slots to the parent in its field order. With no
 * variables or expressions, only a single dirty bit is kept, and executeBindings touches no view.
 */
package com.bravalia.tvs.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bravalia.tvs.R;

public class ActivityVideoPlayerBindingImpl extends ActivityVideoPlayerBinding  {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each id gets a distinct slot from 1 to 14; slot 0 is left for the root, which gives the
    // array size of 15 used below.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.player_view, 1);
    sViewsWithIds.put(R.id.progressBar, 2);
    sViewsWithIds.put(R.id.noInternetRL, 3);
    sViewsWithIds.put(R.id.noInternetTV, 4);
    sViewsWithIds.put(R.id.noInternetIV, 5);
    sViewsWithIds.put(R.id.userTV, 6);
    sViewsWithIds.put(R.id.versionCodeTV, 7);
    sViewsWithIds.put(R.id.videoIDTV, 8);
    sViewsWithIds.put(R.id.currentTimeTV, 9);
    sViewsWithIds.put(R.id.trackTimeTV, 10);
    sViewsWithIds.put(R.id.logoutBT, 11);
    sViewsWithIds.put(R.id.updateAppBT, 12);
    sViewsWithIds.put(R.id.scroll, 13);
    sViewsWithIds.put(R.id.dataTV, 14);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public ActivityVideoPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 15 means slot 0 plus the 14 registered ids; adding an id to the table requires raising this
    // count.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private ActivityVideoPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Order follows the parent's parameters, not the slots. The first argument is bindings[9], the
    // slot of R.id.currentTimeTV, and the seventh is bindings[1], R.id.player_view, cast to
    // PlayerView.
    super(bindingComponent, root, 0
      , (android.widget.TextView) bindings[9]
      , (android.widget.TextView) bindings[14]
      , (android.widget.Button) bindings[11]
      , (android.widget.ImageView) bindings[5]
      , (android.widget.RelativeLayout) bindings[3]
      , (android.widget.TextView) bindings[4]
      , (com.google.android.exoplayer2.ui.PlayerView) bindings[1]
      , (android.widget.ProgressBar) bindings[2]
      , (android.widget.ScrollView) bindings[13]
      , (android.widget.TextView) bindings[10]
      , (android.widget.Button) bindings[12]
      , (android.widget.TextView) bindings[6]
      , (android.widget.TextView) bindings[7]
      , (android.widget.TextView) bindings[8]
      );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Called only after every field is set, because the rebind it schedules may run
    // executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Narrows the all-ones starting value to bit 0, the only flag this binding uses.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Nothing is stored, since the layout declares no variables; every id returns true.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable is registered with a local field count of 0, so this always reports no change.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The copy and reset share the lock with invalidateAll, so a later invalidation is kept for
    // the next pass; the copy itself goes unused.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
