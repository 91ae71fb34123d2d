/*
 * Hosts three tabbed pages in a ViewPager linked to a TabLayout. titles supplies the count and the
 * tab labels, and fragmentList supplies the page for each index. The two lists must keep the same
 * length and order, because getItem indexes fragmentList by a position that is bounded by
 * titles.size.
 */
package com.galnerex.weijing.ui.find

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import app.binding.TabViewPagerBinding
import com.galnerex.weijing.base.BaseFragment
import com.galnerex.weijingyun.R
import kotlin.math.min

class FindTabFragment : BaseFragment() {

    private val titles: MutableList<String> = mutableListOf("关注", "推荐", "文章")

    /**
     * Built once and reused by getItem: two circle lists for 0 and 1, then the article grid for
     * category 1.
     */
    private val fragmentList: List<BaseFragment> by lazy {
        return@lazy mutableListOf(
            CircleItemListFragment.newInstance(0),
            CircleItemListFragment.newInstance(1),
            FindItemListFragment.newInstance(1)
        )
    }

    private val binding: TabViewPagerBinding
        get() = basicBinding as TabViewPagerBinding

    override fun getLayoutId(): Int {
        return R.layout.find_tab_activity
    }

    override fun liveDataListener() {
    }

    override fun processLogic() {
        binding.viewPager.adapter =
            object : FragmentPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

                override fun getCount(): Int {
                    return titles.size
                }

                override fun getItem(position: Int): Fragment {
                    return fragmentList[position]
                }

                override fun getPageTitle(position: Int): CharSequence {
                    return titles[position]
                }
            }
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // min(3, 5) gives 3, which keeps every page alive while it is off-screen.
        binding.viewPager.offscreenPageLimit = min(titles.size, 5)
        // The pager opens on index 1, the second tab.
        binding.viewPager.currentItem=1
    }

}
