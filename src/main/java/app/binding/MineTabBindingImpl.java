/*
 * Binds a tab layout of user entries (avatar, name, balance, address, orders, logout and more)
 * that has no expressions: seventeen views are found by id and handed to the base class, while the
 * single dirty bit only tracks whether a pass is pending. The constructor sets that bit through
 * invalidateAll, and executeBindings clears it without touching any view.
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

public  class  MineTabBindingImpl  extends  MineTabBinding {


  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Every child view is id-mapped to slots 1 to 17, so slot 0, the root, is the only one found
    // by tag and the only one whose tag is cleared.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.userLl, 1);
    sViewsWithIds.put(R.id.userInfoLl, 2);
    sViewsWithIds.put(R.id.userAvatarIv, 3);
    sViewsWithIds.put(R.id.userNameTv, 4);
    sViewsWithIds.put(R.id.idNameTv, 5);
    sViewsWithIds.put(R.id.attendLl, 6);
    sViewsWithIds.put(R.id.attendTv, 7);
    sViewsWithIds.put(R.id.balanceLl, 8);
    sViewsWithIds.put(R.id.balanceTv, 9);
    sViewsWithIds.put(R.id.addressLl, 10);
    sViewsWithIds.put(R.id.orderLl, 11);
    sViewsWithIds.put(R.id.collectLl, 12);
    sViewsWithIds.put(R.id.seeHistoryLl, 13);
    sViewsWithIds.put(R.id.setLl, 14);
    sViewsWithIds.put(R.id.dealTv, 15);
    sViewsWithIds.put(R.id.privateTv, 16);
    sViewsWithIds.put(R.id.loginOutTv, 17);
  }
  @NonNull
  public final LinearLayout mboundView0;

  public long mDirtyFlags = -1L;

  public MineTabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root ) {
    this(bindingComponent,  root  , mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }
  public MineTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor's parameter order rather than slot order; here that
    // order matches the id names sorted alphabetically, with addressLl first from slot 10.
    super(bindingComponent, root, 0
        ,(android.widget.LinearLayout) bindings[10]
        ,(android.widget.LinearLayout) bindings[6]
        ,(android.widget.TextView) bindings[7]
        ,(android.widget.LinearLayout) bindings[8]
        ,(android.widget.TextView) bindings[9]
        ,(android.widget.LinearLayout) bindings[12]
        ,(android.widget.TextView) bindings[15]
        ,(android.widget.TextView) bindings[5]
        ,(android.widget.TextView) bindings[17]
        ,(android.widget.LinearLayout) bindings[11]
        ,(android.widget.TextView) bindings[16]
        ,(android.widget.LinearLayout) bindings[13]
        ,(android.widget.LinearLayout) bindings[14]
        ,(android.widget.ImageView) bindings[3]
        ,(android.widget.LinearLayout) bindings[2]
        ,(android.widget.LinearLayout) bindings[1]
        ,(android.widget.TextView) bindings[4]
    );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x1 is the only dirty bit; the initial -1 is narrowed to it here when the constructor
      // runs.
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
    // Accepts any variable id and stores nothing.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Override
  public void executeBindings() {
    synchronized(this) {
      // No view depends on data, so a pass only resets the flag.
      mDirtyFlags = 0;
    }
  }
}
