/*
 * Binds the splash layout, whose root is a RelativeLayout. The constructor resolves four child
 * views by id into a five-slot array, hands them to SplashBinding in slot order, and schedules one
 * rebind that only clears the dirty flag. There are no variables or expressions, so setVariable
 * and onFieldChange change nothing.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galnerex.weijingyun.R;

public class SplashBindingImpl extends SplashBinding {

    public long mDirtyFlags = -1L;
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 4 line up with SplashBinding's parameters in order: iv_splash fills
        // imageView, ll_skip container, tv_count_time timeText and tv_skip skipText.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_splash,1);
        sViewsWithIds.put(R.id.ll_skip,2);
        sViewsWithIds.put(R.id.tv_count_time,3);
        sViewsWithIds.put(R.id.tv_skip,4);
    }
    @NonNull
    public final RelativeLayout rootLayout;
    public SplashBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public SplashBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            );
        // This cast requires the layout root to be a RelativeLayout; any other root type throws
        // ClassCastException here.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single dirty bit, which executeBindings clears on the next pass.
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
