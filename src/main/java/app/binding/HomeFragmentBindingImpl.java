/*
 * Concrete binding for the home layout. mapBindings gathers eleven views by id into slots, and the
 * array constructor casts them into the base's positional parameters, marks the root and schedules
 * a pass. No variables are bound, so setVariable stores nothing, onFieldChange never reports a
 * change and executeBindings only clears mDirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galnerex.weijingyun.R;

public class HomeFragmentBindingImpl extends HomeFragmentBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts includes;

  @Nullable
  public static final SparseIntArray viewsWithIds;

  public long mDirtyFlags = -1L;

  @NonNull
  public final LinearLayoutCompat rootLayout;

  public HomeFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eleven slots: the root at 0 and the ten viewsWithIds entries at 1 to 10.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, viewsWithIds));
  }

  public HomeFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are reordered to fit the base. For example, Banner is slot 4 but goes first, and
    // home_grideScrollview in slot 5 becomes contentLayout. search_ll (slot 1) and notice_ll (slot
    // 7) are passed but not stored.
    super(bindingComponent, root, 0 , (com.youth.banner.Banner) bindings[4]
      , (android.widget.LinearLayout) bindings[5]
      , (com.google.android.material.appbar.AppBarLayout) bindings[3]
      , (android.widget.LinearLayout) bindings[7]
      , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
      , (com.galnerex.weijing.widget.VpSwipeRefreshLayout) bindings[2]
      , (com.google.android.material.tabs.TabLayout) bindings[9]
      , (com.solrebex.toolslibrary.library.nestfulllistview.NestFullGridView) bindings[6]
      , (com.solrebex.toolslibrary.widget.VerticalTextview) bindings[8]
      , (androidx.viewpager.widget.ViewPager) bindings[10]
      );
    this.rootLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets mDirtyFlags from its initial -1 to 1 and asks for the first pass.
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

  public boolean setVariable(int variableId, @Nullable Object variable)  {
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
  static {
      includes = null;
  }
  static {
      // Each number is the slot index the cast reads, so editing one means moving the matching
      // cast too.
      viewsWithIds = new SparseIntArray();
      viewsWithIds.put(R.id.search_ll, 1);
      viewsWithIds.put(R.id.swipe_refresh_layout, 2);
      viewsWithIds.put(R.id.mAppBarLayout, 3);
      viewsWithIds.put(R.id.banner, 4);
      viewsWithIds.put(R.id.home_grideScrollview, 5);
      viewsWithIds.put(R.id.top_gride, 6);
      viewsWithIds.put(R.id.notice_ll, 7);
      viewsWithIds.put(R.id.topic_vt, 8);
      viewsWithIds.put(R.id.tabLayout, 9);
      viewsWithIds.put(R.id.viewPager, 10);
  }
}
