/*
 * Feeds ShopTabFragment's tabs to a ViewPager by reading its titles and fragments lists at call
 * time, so fragments must be at least as long as titles. With the resume-only-current behaviour,
 * only the visible page is resumed.
 */
package com.galnerex.weijing.ui.shop

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class ShopTabPagerAdapter(
    private val fragment: ShopTabFragment,
    fragmentManager: FragmentManager
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return fragment.titles.size
    }

    override fun getItem(position: Int): Fragment {
        return fragment.fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence {
        return fragment.titles[position]
    }
}
