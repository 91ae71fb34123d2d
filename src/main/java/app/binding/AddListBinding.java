/*
 * Concrete binding for the add-list layout. The two-argument constructor has mapBindings collect
 * views into a three-slot array, and the array constructor casts the slots to their types, hands
 * them to the base and schedules one binding pass. No variables or observables exist, so a pass
 * only resets mDirtyFlags to zero.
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

public class AddListBinding extends AddListBaseBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts includes;

  @Nullable
  public static final SparseIntArray viewsWithIds;

  public long mDirtyFlags = -1L;

  @NonNull
  public final LinearLayout rootLayout;

  public AddListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 3 is the slot count: slot 0 holds the root and slots 1 and 2 come from viewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
  }

  public AddListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The base takes the button first, so slot 2 (addTv) goes before slot 1 (recyclerView). The 0
    // means no observable fields are tracked.
    super(bindingComponent, root, 0 , (android.widget.TextView) bindings[2]
      , (androidx.recyclerview.widget.RecyclerView) bindings[1]
      );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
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
      viewsWithIds.put(R.id.recyclerView, 1);
      viewsWithIds.put(R.id.addTv, 2);
  }
}
