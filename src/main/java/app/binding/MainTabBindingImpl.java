/*
 * Binds the main tab bar layout. mapBindings fills a six-slot array with the root RelativeLayout
 * at slot 0 and the five buttons at the slots given by the static id table, and the constructor
 * passes buttons 1 to 5 to the parent. No variables are bound, so a single dirty bit only records
 * that one rebind is due.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galnerex.weijing.widget.NativeTabButton;
import com.galnerex.weijingyun.R;

public class MainTabBindingImpl extends MainTabBinding {

    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Each tab id maps to the slot with the same number; for example tab_button_3 lands in
        // slot 3 and becomes tabButton3. Six slots cover the root plus five buttons.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab_button_1, 1);
        sViewsWithIds.put(R.id.tab_button_2, 2);
        sViewsWithIds.put(R.id.tab_button_3, 3);
        sViewsWithIds.put(R.id.tab_button_4, 4);
        sViewsWithIds.put(R.id.tab_button_5, 5);
    }

    @NonNull
    public final RelativeLayout rootLayout;
    /**
     * -1 marks every bit dirty until the constructor's invalidateAll sets the value to 1.
     */
    public long mDirtyFlags = -1L;

    public MainTabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public MainTabBindingImpl(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        super(bindingComponent, root, 0, (NativeTabButton) bindings[1], (NativeTabButton) bindings[2]
                , (NativeTabButton) bindings[3], (NativeTabButton) bindings[4], (NativeTabButton) bindings[5]);

        this.rootLayout = (RelativeLayout) bindings[0];
        // Clearing the tag removes the layout marker; setRootTag then ties the root view to this
        // binding so it can be looked up from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind is called after the synchronized block ends, so the lock is held only
        // while the flag changes.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
