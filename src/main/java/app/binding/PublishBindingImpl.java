/*
 * Binds the publish form. The static table assigns five view ids to slots 1 to 5, mapBindings
 * fills a six-slot array with the root LinearLayout at 0, and the constructor reorders those slots
 * to fit the parent's parameter order. No variables or observed fields are bound, so
 * executeBindings only clears the flag that invalidateAll raised.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galnerex.weijingyun.R;
import com.solrebex.toolslibrary.widget.UploadImageLayout;

public class PublishBindingImpl extends PublishBinding {

    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow this table, not the parent's parameter order; the constructor's
        // casts do the reordering.
        sViewsWithIds.put(R.id.editTv, 1);
        sViewsWithIds.put(R.id.gridView, 2);
        sViewsWithIds.put(R.id.cate_ll, 3);
        sViewsWithIds.put(R.id.cate_tv, 4);
        sViewsWithIds.put(R.id.publish_tv, 5);
    }

    @NonNull
    public final LinearLayout rootLayout;
    public long mDirtyFlags = -1L;

    public PublishBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public PublishBindingImpl(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // For example, the parent expects cateLayout first, which is slot 3, then cateText from 4,
        // editText from 1, gridView from 2 and publishText from 5.
        super(bindingComponent, root, 0, (LinearLayout) bindings[3], (TextView) bindings[4], (EditText) bindings[1]
                , (UploadImageLayout) bindings[2], (TextView) bindings[5]);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind, so hasPendingBindings reports true until that
        // pass calls executeBindings.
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
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist (super was given a count of 0), so no field change ever asks
        // for a rebind.
        return false;
    }

}
