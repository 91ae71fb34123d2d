/*
 * Abstract holder for the home screen's views, spanning a banner, a scrolling grid, a tab strip
 * with its pager and a refresh wrapper. A subclass passes ten views positionally: eight become
 * public final fields, and the notice and search layouts are used only as arguments.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.galnerex.weijing.widget.VpSwipeRefreshLayout;
import com.solrebex.toolslibrary.library.nestfulllistview.NestFullGridView;
import com.solrebex.toolslibrary.widget.VerticalTextview;
import com.youth.banner.Banner;

/**
 * Holds the home tab's views. Constructor arguments are positional, so the subclass must pass
 * them in exactly this order.
 */
public abstract class HomeFragmentBinding extends ViewDataBinding {

    @NonNull
    public final Banner banner;
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final VpSwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final NestFullGridView gridView;
    @NonNull
    public final VerticalTextview verticalTextView;
    @NonNull
    public final ViewPager viewPager;

    /**
     * contentLayout comes before appBarLayout here, while the fields declare them the other way
     * round. noticeLayout and contentLayout are both LinearLayout, so swapping them compiles
     * silently.
     */
    public HomeFragmentBinding(Object _bindingComponent, View _root
            , int _localFieldCount, Banner banner, LinearLayout contentLayout, AppBarLayout appBarLayout
            , LinearLayout noticeLayout, LinearLayoutCompat searchLayout, VpSwipeRefreshLayout swipeRefreshLayout
            , TabLayout tabLayout, NestFullGridView gridView, VerticalTextview verticalTextView, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.banner = banner;
        this.appBarLayout = appBarLayout;
        this.contentLayout = contentLayout;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tabLayout = tabLayout;
        this.gridView = gridView;
        this.verticalTextView = verticalTextView;
        this.viewPager = viewPager;
    }
}
