/*
 * Binds a LinearLayout root holding a TabLayout and a ViewPager, with no expressions: both are
 * found by id and passed to TabViewPagerBinding, and the one dirty bit only records that a pass is
 * pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galnerex.weijingyun.R;

public  class  TabViewPagerBindingImpl  extends  TabViewPagerBinding {


  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Ids give slots 1 and 2; slot 0 is the root, mapped from its tag.
    sViewsWithIds.put(R.id.tabLayout, 1);
    sViewsWithIds.put(R.id.viewPager, 2);
  }
  @NonNull
  public final LinearLayout mboundView0;

  public long mDirtyFlags = -1L;

  public TabViewPagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root ) {
    // Three slots cover the root plus the two id-mapped views.
    this(bindingComponent,  root  , mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  public TabViewPagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        ,(com.google.android.material.tabs.TabLayout) bindings[1]
        ,(androidx.viewpager.widget.ViewPager) bindings[2]
    );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);

    setRootTag(root);
    // invalidateAll sets the dirty bit and asks for a rebind, so a first pass runs even though it
    // has nothing to set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1L;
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
    // Returns true for every id while storing nothing.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
