/*
 * Concrete binding for the bind-phone layout. The two-argument constructor asks mapBindings for an
 * eight-slot array built from viewsWithIds, and the array constructor casts the slots for the
 * base, clears the root's tag, attaches itself to the root and schedules a first pass.
 * mDirtyFlags, guarded by this object's lock, is the only state: invalidateAll sets it and
 * executeBindings clears it.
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
 * Binding for the bind-phone layout. It has no variables, so each pass only clears the dirty flag.
 */
public class BindPhoneBinding extends BindPhoneBaseBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts includes;

  @Nullable
  public static final SparseIntArray viewsWithIds;

  public long mDirtyFlags = -1L;

  @NonNull
  public final LinearLayout rootLayout;

  public BindPhoneBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eight slots: root at 0 plus the seven ids in viewsWithIds at 1 to 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
  }

  public BindPhoneBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts follow the base's parameter order. For example, getCodeButton is slot 3 (getCode) and
    // passwordInput is slot 5 (psdEditText).
    super(bindingComponent, root, 0 , (android.widget.TextView) bindings[3]
      , (com.solrebex.toolslibrary.widget.ClearEditText) bindings[1]
      , (com.solrebex.toolslibrary.widget.ClearEditText) bindings[5]
      , (android.widget.LinearLayout) bindings[4]
      , (android.widget.TextView) bindings[7]
      , (android.widget.ImageView) bindings[6]
      , (com.solrebex.toolslibrary.widget.ClearEditText) bindings[2]
      );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Replaces the initial -1 with 1, so hasPendingBindings reports true until the first pass
    // runs.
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
   * Accepts any variable id and keeps nothing, since no pass reads a variable.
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
      // Shares id names with the register layout, but the slots differ. psdEditText is 5 here and
      // 4 there, so casts cannot be copied across.
      viewsWithIds = new SparseIntArray();
      viewsWithIds.put(R.id.phoneEditText, 1);
      viewsWithIds.put(R.id.signCodeEdit, 2);
      viewsWithIds.put(R.id.getCode, 3);
      viewsWithIds.put(R.id.psd_Ll, 4);
      viewsWithIds.put(R.id.psdEditText, 5);
      viewsWithIds.put(R.id.seePsdIv, 6);
      viewsWithIds.put(R.id.registerTv, 7);
  }
}
