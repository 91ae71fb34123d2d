/*
 * Binds the login layout, which has no variables. The constructor resolves the root and thirteen
 * child views by id into a fourteen-slot array, hands the children to UserLoginBinding by
 * position, and schedules one rebind. That rebind only clears the dirty flag, so the class holds
 * no state beyond the root and the flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galnerex.weijingyun.R;
import com.solrebex.toolslibrary.widget.ClearEditText;

public class UserLoginBindingImpl extends UserLoginBinding {

    public long mDirtyFlags = -1L;
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Every child slot from 1 to 13 comes from an id here, so no view is found by tag and only
        // the root's tag is cleared below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.phoneEditText,1);
        sViewsWithIds.put(R.id.psdEditText,2);
        sViewsWithIds.put(R.id.seePsdIv,3);
        sViewsWithIds.put(R.id.findPsdTv,4);
        sViewsWithIds.put(R.id.deal_ll,5);
        sViewsWithIds.put(R.id.dealIv,6);
        sViewsWithIds.put(R.id.dealTv,7);
        sViewsWithIds.put(R.id.privateTv,8);
        sViewsWithIds.put(R.id.loginTv,9);
        sViewsWithIds.put(R.id.registerTv,10);
        sViewsWithIds.put(R.id.other_login_ll,11);
        sViewsWithIds.put(R.id.other_login_title,12);
        sViewsWithIds.put(R.id.loginWeiXin,13);
    }
    @NonNull
    public final LinearLayout rootLayout;
    public UserLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public UserLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow UserLoginBinding's parameter order, not slot order: slot 6 (dealIv)
        // comes first and slot 1 (phoneEditText) ninth. Slots 1 and 2 are both ClearEditText, so
        // swapping them still compiles.
        super(bindingComponent, root, 0
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[4]
            , (TextView) bindings[9]
            , (ImageView) bindings[13]
            , (LinearLayout) bindings[11]
            , (TextView) bindings[12]
            , (ClearEditText) bindings[1]
            , (TextView) bindings[8]
            , (ClearEditText) bindings[2]
            , (TextView) bindings[10]
            , (ImageView) bindings[3]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns bit 0x1 over the initial -1; hasPendingBindings stays true until
                // executeBindings runs.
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
        // Claims every id as set without storing anything.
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
