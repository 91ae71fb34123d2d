/*
 * Builds a tabbed pager of live-content lists from categories fetched from the server.
 * processLogic requests the top categories, and on success each category id 1, 2 or 3 appends its
 * name to titles and a matching list fragment to fragments. A FragmentPagerAdapter then reads both
 * lists, and the tab layout takes its titles from the pager.
 */
package com.galnerex.weijing.ui.live

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import app.binding.TabViewPagerBinding
import com.galnerex.weijing.base.BaseFragment
import com.galnerex.weijing.bean.GoodsCateBean
import com.galnerex.weijing.net.ResultBean
import com.galnerex.weijingyun.R

class LiveTabFragment : BaseFragment() {

    private val binding: TabViewPagerBinding get() = basicBinding as TabViewPagerBinding

    /**
     * Parallel to fragments: index i of both lists describes the same page, so they are always
     * appended together.
     */
    private val titles: MutableList<String> = mutableListOf()

    private val fragments: MutableList<BaseFragment> = mutableListOf()

    override fun getLayoutId(): Int = R.layout.find_tab_activity

    override fun liveDataListener() {

    }

    override fun processLogic() {

        request<ResultBean<List<GoodsCateBean>>>{
            requestApi {
                getApi().appliveTopCategory("9")
            }
            onSuccess {
                // Tabs are only set up when the category list is present
                val list = data ?: return@onSuccess
                list.forEach {
                    // Any other id adds nothing, so a response holding only unknown ids leaves
                    // zero pages.
                    when(it.id){
                        1->{
                            titles.add(it.name)
                            fragments.add(LiveAppletListFragment())
                        }
                        2->{
                            titles.add(it.name)
                            fragments.add(LiveVideoListFragment())
                        }
                        3->{
                            titles.add(it.name)
                            fragments.add(LiveImageListFragment())
                        }
                    }
                }


                // Only the visible page reaches the resumed state; the others stay started.
                binding.viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT){
                    override fun getCount(): Int {
                        return titles.size
                    }

                    override fun getItem(position: Int): Fragment {
                        return fragments.get(position)
                    }

                    override fun getPageTitle(position: Int): CharSequence {
                        return titles.get(position)
                    }
                }
                binding.tabLayout.setupWithViewPager(binding.viewPager)
                // Capped at 5: eight tabs give 5, while three tabs give 3.
                binding.viewPager.offscreenPageLimit = if (titles.size>5) 5 else titles.size
            }
        }

    }
}
