/*
 * Concrete binding for the address form. mapBindings fills a ten-slot array using viewsWithIds,
 * and the array constructor casts each slot, passes the views to the base in its parameter order,
 * marks the root layout and schedules a pass. With nothing bound, each pass just clears
 * mDirtyFlags, and hasPendingBindings is true only between invalidateAll and that pass.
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

public class AddressEditBinding extends AddressEditBaseBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts includes;

  @Nullable
  public static final SparseIntArray viewsWithIds;

  public long mDirtyFlags = -1L;

  @NonNull
  public final LinearLayout rootLayout;

  public AddressEditBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Ten slots: the root in slot 0 and the nine ids of viewsWithIds in slots 1 to 9.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
  }

  public AddressEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order follows viewsWithIds, not the base's parameter order. For example, addressInput
    // is slot 6 (add_address_address) but comes first, and saveButton is slot 9 and comes last.
    super(bindingComponent, root, 0 , (android.widget.EditText) bindings[6]
      , (com.solrebex.toolslibrary.widget.ClearEditText) bindings[1]
      , (com.solrebex.toolslibrary.widget.ClearEditText) bindings[2]
      , (android.widget.TextView) bindings[5]
      , (android.widget.TextView) bindings[4]
      , (android.widget.CheckBox) bindings[8]
      , (android.widget.LinearLayout) bindings[7]
      , (android.widget.RelativeLayout) bindings[3]
      , (android.widget.TextView) bindings[9]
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
      // Each id's value is the slot index the array constructor reads, so changing a number here
      // means moving the matching cast.
      viewsWithIds = new SparseIntArray();
      viewsWithIds.put(R.id.add_address_name, 1);
      viewsWithIds.put(R.id.add_address_phone, 2);
      viewsWithIds.put(R.id.region_layout, 3);
      viewsWithIds.put(R.id.add_address_region_title, 4);
      viewsWithIds.put(R.id.add_address_region, 5);
      viewsWithIds.put(R.id.add_address_address, 6);
      viewsWithIds.put(R.id.check_default_ll, 7);
      viewsWithIds.put(R.id.check_box, 8);
      viewsWithIds.put(R.id.user_save_btn, 9);
  }
}
