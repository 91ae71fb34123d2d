/*
 * Concrete binding for the refresh-list layout. mapBindings places the root, ptrLayout and
 * recyclerView into three slots, and the array constructor passes the two views up, tags the root
 * with this binding and schedules a pass. Passes only reset mDirtyFlags, since no variable or
 * observable is involved.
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

public class RefreshListBinding extends RefreshListBaseBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts includes;

  @Nullable
  public static final SparseIntArray viewsWithIds;

  public long mDirtyFlags = -1L;

  @NonNull
  public final LinearLayout rootLayout;

  public RefreshListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: root at 0, ptrLayout at 1 and recyclerView at 2, matching viewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
  }

  public RefreshListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The base stores neither view, so after construction rootLayout is the only view field here.
    super(bindingComponent, root, 0 , (com.solrebex.toolslibrary.library.refresh.PtrClassicFrameLayout) bindings[1]
      , (androidx.recyclerview.widget.RecyclerView) bindings[2]
      );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // Clears the tag mapBindings read, so that setRootTag can tag the root with this binding.
    this.rootLayout.setTag(null);
    setRootTag(root);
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
      viewsWithIds = new SparseIntArray();
      viewsWithIds.put(R.id.ptrLayout, 1);
      viewsWithIds.put(R.id.recyclerView, 2);
  }
}
