/*
 * Concrete binding for the registration layout. mapBindings fills eleven slots from viewsWithIds,
 * and the array constructor casts them for the base, clears the root's tag, stores itself on the
 * root and schedules a pass with invalidateAll. The only state is mDirtyFlags, read and written
 * under this object's lock, which is 1 while a pass is pending and 0 after it.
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

/**
 * Binding for the register layout. It has no variables, so executeBindings only clears the flag.
 */
public class RegisterBinding extends RegisterBaseBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts includes;

  @Nullable
  public static final SparseIntArray viewsWithIds;

  public long mDirtyFlags = -1L;

  @NonNull
  public final LinearLayout rootLayout;

  public RegisterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eleven slots: root at 0 and the ten ids below at 1 to 10.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, viewsWithIds));
  }

  public RegisterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts follow the base's parameters, not slot order. dealIcon is slot 7 (dealIv) and comes
    // first, and privateTv in slot 9 fills privateButton, which the base drops.
    super(bindingComponent, root, 0 , (android.widget.ImageView) bindings[7]
      , (android.widget.LinearLayout) bindings[6]
      , (android.widget.TextView) bindings[8]
      , (android.widget.TextView) bindings[3]
      , (com.solrebex.toolslibrary.widget.ClearEditText) bindings[1]
      , (android.widget.TextView) bindings[9]
      , (com.solrebex.toolslibrary.widget.ClearEditText) bindings[4]
      , (android.widget.TextView) bindings[10]
      , (android.widget.ImageView) bindings[5]
      , (com.solrebex.toolslibrary.widget.ClearEditText) bindings[2]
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

  /**
   * Returns true for any id without storing it, since nothing reads a variable.
   */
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
      // phoneEditText, signCodeEdit and getCode hold slots 1 to 3 in the bind-phone binding too,
      // but the later ids shift.
      viewsWithIds = new SparseIntArray();
      viewsWithIds.put(R.id.phoneEditText, 1);
      viewsWithIds.put(R.id.signCodeEdit, 2);
      viewsWithIds.put(R.id.getCode, 3);
      viewsWithIds.put(R.id.psdEditText, 4);
      viewsWithIds.put(R.id.seePsdIv, 5);
      viewsWithIds.put(R.id.deal_ll, 6);
      viewsWithIds.put(R.id.dealIv, 7);
      viewsWithIds.put(R.id.dealTv, 8);
      viewsWithIds.put(R.id.privateTv, 9);
      viewsWithIds.put(R.id.registerTv, 10);
  }
}
