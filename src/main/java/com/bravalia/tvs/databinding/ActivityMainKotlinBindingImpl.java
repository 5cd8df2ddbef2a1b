/*
 * Concrete binding for activity_main_kotlin. The public constructor walks the inflated tree with
 * mapBindings, filling a 23-slot array: slot 0 is cast to the root RelativeLayout, and slots 1 to
 * 22 follow the view-id table built in the static block. The private constructor then casts each
 * slot into the parent's fields. The layout binds no variables or expressions, so the dirty-flag
 * methods only set and clear one bit, and executeBindings writes nothing to the views.
 */
package com.bravalia.tvs.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bravalia.tvs.R;

public class ActivityMainKotlinBindingImpl extends ActivityMainKotlinBinding  {

  /**
   * There are no included layouts, so null is handed to mapBindings for that lookup.
   */
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array; every slot number must stay below the
    // 23 passed to mapBindings.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.holdID, 1);
    sViewsWithIds.put(R.id.andExoPlayerView, 2);
    sViewsWithIds.put(R.id.timeTV, 3);
    sViewsWithIds.put(R.id.titleTV, 4);
    sViewsWithIds.put(R.id.stream1_mp4, 5);
    sViewsWithIds.put(R.id.userTV, 6);
    sViewsWithIds.put(R.id.versionCodeTV, 7);
    sViewsWithIds.put(R.id.videoIDTV, 8);
    sViewsWithIds.put(R.id.trackTimeTV, 9);
    sViewsWithIds.put(R.id.logoutBT, 10);
    sViewsWithIds.put(R.id.updateAppBT, 11);
    sViewsWithIds.put(R.id.scroll, 12);
    sViewsWithIds.put(R.id.dataTV, 13);
    sViewsWithIds.put(R.id.noInternetTV, 14);
    sViewsWithIds.put(R.id.noInternetIV, 15);
    sViewsWithIds.put(R.id.progressBar, 16);
    sViewsWithIds.put(R.id.local, 17);
    sViewsWithIds.put(R.id.stream_mp4, 18);
    sViewsWithIds.put(R.id.ogg, 19);
    sViewsWithIds.put(R.id.stream_hls, 20);
    sViewsWithIds.put(R.id.stream_dash, 21);
    sViewsWithIds.put(R.id.stream_mkv, 22);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public ActivityMainKotlinBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 23 is the array size: slot 0 for the root plus the 22 ids registered above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
  }
  private ActivityMainKotlinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts are listed in the parent's parameter order, not slot order. For example, the second
    // argument is bindings[13], the slot registered for R.id.dataTV, which matches the dataTV
    // parameter.
    super(bindingComponent, root, 0
      , (com.potyvideo.library.AndExoPlayerView) bindings[2]
      , (android.widget.TextView) bindings[13]
      , (android.widget.TextView) bindings[1]
      , (androidx.appcompat.widget.AppCompatButton) bindings[17]
      , (android.widget.Button) bindings[10]
      , (android.widget.ImageView) bindings[15]
      , (android.widget.TextView) bindings[14]
      , (androidx.appcompat.widget.AppCompatButton) bindings[19]
      , (android.widget.ProgressBar) bindings[16]
      , (android.widget.ScrollView) bindings[12]
      , (android.widget.ImageView) bindings[5]
      , (androidx.appcompat.widget.AppCompatButton) bindings[21]
      , (androidx.appcompat.widget.AppCompatButton) bindings[20]
      , (androidx.appcompat.widget.AppCompatButton) bindings[22]
      , (androidx.appcompat.widget.AppCompatButton) bindings[18]
      , (android.widget.TextView) bindings[3]
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[9]
      , (android.widget.Button) bindings[11]
      , (android.widget.TextView) bindings[6]
      , (android.widget.TextView) bindings[7]
      , (android.widget.TextView) bindings[8]
      );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Leaves the root RelativeLayout with a null tag after mapping, before setRootTag records this
    // binding on root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Comes last so every field is assigned before the rebind it requests can reach
    // executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 is the only flag in use; this replaces the all-ones starting value of mDirtyFlags,
        // so hasPendingBindings stays true until executeBindings clears it.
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
      // No variables are declared, so nothing is stored and true is returned for any id.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With a local field count of 0 no observable is registered here, so this always reports no
    // change.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reads and resets the flags under the same lock as invalidateAll, so an invalidation arriving
    // later sets the bit again for the next pass. The copied value goes unused because no view has
    // an expression to update.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
