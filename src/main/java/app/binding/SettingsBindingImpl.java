/*
 * Binds the settings layout, which has no variables. The constructor resolves the root and six
 * child views by id into a seven-slot array, passes the children to SettingsBinding by position,
 * and schedules one rebind. That rebind's only effect is to clear the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galnerex.weijingyun.R;

public class SettingsBindingImpl extends SettingsBinding {

    public long mDirtyFlags = -1L;
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers, not the order of this map, decide which SettingsBinding parameter each
        // view fills. For example, update_layout is slot 4 and becomes the fifth argument, while
        // about_ecx, slot 6, becomes the first.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clear_cache,1);
        sViewsWithIds.put(R.id.setting_cache,2);
        sViewsWithIds.put(R.id.complain,3);
        sViewsWithIds.put(R.id.update_layout,4);
        sViewsWithIds.put(R.id.update_name,5);
        sViewsWithIds.put(R.id.about_ecx,6);
    }
    @NonNull
    public final LinearLayout rootLayout;
    public SettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public SettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[6]
            , (RelativeLayout) bindings[1]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[5]
            );
        // The layout's root must be a LinearLayout, or this cast throws ClassCastException while
        // the binding is being constructed.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
        // Returns true for any id and stores nothing; this binding has no variables.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Only clears the flag, which turns hasPendingBindings false; no view is written.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
