/*
 * Binds the feed screen's root layout without any data: the three content views are found by id
 * and handed to the base class, and the dirty flag only records that a pass is pending until
 * executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galnerex.weijingyun.R;

public  class  CircleListBindingImpl  extends  CircleListBinding {


  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot 0 is the root LinearLayout, found by its tag; the refresh layout, list and publish
    // button take slots 1 to 3 by id.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ptrLayout, 1);
    sViewsWithIds.put(R.id.recyclerView, 2);
    sViewsWithIds.put(R.id.publish_iv, 3);
  }
  @NonNull
  public final LinearLayout mboundView0;

  public long mDirtyFlags = -1L;

  public CircleListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root ) {
    this(bindingComponent,  root  , mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  public CircleListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots go in the base constructor's order, so the publish button from slot 3 comes before the
    // list from slot 2.
    super(bindingComponent, root, 0
        ,(com.solrebex.toolslibrary.library.refresh.PtrClassicFrameLayout) bindings[1]
        ,(ImageView) bindings[3]
        ,(androidx.recyclerview.widget.RecyclerView) bindings[2]
    );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);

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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for any id and stores nothing.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Override
  public void executeBindings() {
    // With no expressions, a pass only clears the pending flag, after which hasPendingBindings
    // returns false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
