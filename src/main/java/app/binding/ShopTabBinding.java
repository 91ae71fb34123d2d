/*
 * The three views are assigned once in the constructor, after the parent records the root and the
 * observed-field count, and are final afterwards.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.youth.banner.Banner;

/**
 * Holds the shop tab's banner, tabs and pager. The subclass passes them positionally, in
 * constructor order.
 */
public abstract class ShopTabBinding extends ViewDataBinding {

    @NonNull
    public final Banner banner;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;

    /**
     * Each argument has its own unrelated type, so passing them in the wrong order fails to
     * compile instead of binding the wrong view.
     */
    public ShopTabBinding(Object _bindingComponent, View _root
            , int _localFieldCount, Banner banner, TabLayout tabLayout, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.banner = banner;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
