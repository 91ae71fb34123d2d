/*
 * Keeps an expanded flag and an id hint for a view that implements ExpandableWidget. It saves them
 * into a Bundle and restores them from one, and it tells an enclosing CoordinatorLayout to recheck
 * the views that depend on this one. onSaveInstanceState and onRestoreInstanceState share the keys
 * "expanded" and "expandedComponentIdHint", so they must change together.
 */
package app.behavior;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.expandable.ExpandableWidget;

/**
 * 可扩展行为<p/>
 */
public final class ExpandableWidgetHelper {

    // 是否是扩展的
    public boolean expanded = false;
    // 扩展的组件id
    @IdRes
    public int expandedComponentIdHint = 0;
    // 可扩展的
    @NonNull
    public final View view;

    public ExpandableWidgetHelper(ExpandableWidget expandable) {
        // The cast needs the ExpandableWidget to also be a View; if it is not, a
        // ClassCastException is thrown here.
        this.view = (View) expandable;
    }

    // 通知依赖视图改变
    public final void notifyDependentViewsChanged() {
        ViewParent parent = view.getParent();
        // Nothing is dispatched unless the direct parent is a CoordinatorLayout, so dependent
        // behaviors only react inside one.
        if (parent instanceof CoordinatorLayout) {
            ((CoordinatorLayout) parent).dispatchDependentViewsChanged(view);
        }
    }

    @IdRes
    public int getExpandedComponentIdHint() {
        return expandedComponentIdHint;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * 恢复实例状态
     */
    public void onRestoreInstanceState(@NonNull Bundle bundle) {
        this.expanded = bundle.getBoolean("expanded", false);
        this.expandedComponentIdHint = bundle.getInt("expandedComponentIdHint", 0);
        // Dependents are told only when the restored state is expanded; a missing key falls back
        // to false and 0, so nothing is dispatched.
        if (this.expanded) {
            notifyDependentViewsChanged();
        }
    }

    /**
     * 保存实例状态
     */
    @NonNull
    public Bundle onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("expanded", this.expanded);
        bundle.putInt("expandedComponentIdHint", expandedComponentIdHint);
        return bundle;
    }

    /**
     * 设置扩展的组件id
     */
    public void setExpandedComponentIdHint(@IdRes int expandedComponentIdHint) {
        this.expandedComponentIdHint = expandedComponentIdHint;
    }
}
