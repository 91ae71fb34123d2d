/*
 * Binds the detail screen layout without binding variables or observed fields. A static table maps
 * seven view ids to slots in the array that mapBindings fills, and the second constructor hands
 * those slots to the parent by position. The dirty flag only records whether one rebind pass is
 * still due, and executeBindings just clears it.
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
import com.tencent.smtt.sdk.WebView;

public class ActivityDetailBindingImpl extends ActivityDetailBinding {

    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 holds the root LinearLayout and the ids take slots 1 to 7, which is why
        // mapBindings is asked for 8 entries; adding a view means raising that count and adding a
        // cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.thumbIv, 1);
        sViewsWithIds.put(R.id.titleTv, 2);
        sViewsWithIds.put(R.id.timeTv, 3);
        sViewsWithIds.put(R.id.locationTv, 4);
        sViewsWithIds.put(R.id.limitTv, 5);
        sViewsWithIds.put(R.id.web, 6);
        sViewsWithIds.put(R.id.loginTv, 7);
    }

    @NonNull
    public final LinearLayout rootLayout;
    /**
     * Starts with every bit set; the constructor's invalidateAll lowers it to 1, so
     * hasPendingBindings stays true until executeBindings runs.
     */
    public long mDirtyFlags = -1L;

    public ActivityDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public ActivityDetailBindingImpl(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // Arguments are positional: slot 5 (limitTv) goes first and slot 6 (web) last. Swapping
        // two TextView slots would still compile but bind the wrong views.
        super(bindingComponent, root, 0, (TextView) bindings[5], (TextView) bindings[4], (TextView) bindings[7]
                , (ImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[2], (WebView) bindings[6]);

        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the root's tag drops the layout marker used during mapping; setRootTag then
        // links the root view back to this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flag is read under the same lock that invalidateAll and executeBindings use to write
        // it.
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
        return false;
    }

}
