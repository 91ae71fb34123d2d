/*
 * Binds the find-password layout, which has no variables and no expressions. The constructor
 * resolves the root and six child views by id into a seven-slot array, passes the children to
 * FindPsdBinding and schedules one rebind. That rebind only clears the dirty flag, so afterwards
 * hasPendingBindings reports false and no setter here raises it again.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galnerex.weijingyun.R;
import com.solrebex.toolslibrary.widget.ClearEditText;

public class FindPsdBindingImpl extends FindPsdBinding {

    public long mDirtyFlags = -1L;
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Each id maps to a slot of the array that mapBindings returns. Slot 0 is the root, which
        // is why 7 slots are requested below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.phoneEditText,1);
        sViewsWithIds.put(R.id.signCodeEdit,2);
        sViewsWithIds.put(R.id.getCode,3);
        sViewsWithIds.put(R.id.psdEditText,4);
        sViewsWithIds.put(R.id.seePsdIv,5);
        sViewsWithIds.put(R.id.registerTv,6);
    }
    @NonNull
    public final LinearLayout rootLayout;
    public FindPsdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public FindPsdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots reach parameters by position, not slot order. For example, phoneInput gets slot 1
        // (phoneEditText), passwordInput gets slot 4 (psdEditText) and signCodeInput gets slot 2
        // (signCodeEdit).
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (ClearEditText) bindings[1]
            , (ClearEditText) bindings[4]
            , (TextView) bindings[6]
            , (ImageView) bindings[5]
            , (ClearEditText) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // invalidateAll sets the single dirty bit 0x1, replacing the all-bits -1 from the field
        // initializer.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id while storing nothing; this class has no variable fields to
        // set.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flag under the lock is the whole bind step, since there are no values to
        // copy into the views.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
