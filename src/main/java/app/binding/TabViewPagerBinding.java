/*
 * Keeps a layout's TabLayout and ViewPager as public final fields, set from the subclass's
 * constructor arguments right after the base ViewDataBinding is initialised.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public  abstract  class  TabViewPagerBinding  extends ViewDataBinding {

  @NonNull
  public final TabLayout tabLayout;
  @NonNull
  public final ViewPager viewPager;

  public TabViewPagerBinding(Object _bindingComponent, View _root, int _localFieldCount
      , TabLayout tabLayout
      , ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

}
