/*
 * Builds the home tab: processLogic wires the banner, pull-to-refresh and a tab pager whose pages
 * come from the cates list, then loadPage fires four separate requests for banner, icon menu,
 * notices and categories. Each request's success writes its list into homeBean or cates and pushes
 * it to its view; the requests do not wait for each other, so they may finish in any order.
 * Pulling down calls loadPage again, which replaces each list rather than adding to it.
 */
package com.galnerex.weijing.ui.home

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import app.binding.HomeFragmentBinding
import com.galnerex.weijing.base.BaseFragment
import com.galnerex.weijing.bean.BannerBean
import com.galnerex.weijing.bean.GoodsCateBean
import com.galnerex.weijing.bean.HomeBean
import com.galnerex.weijing.bean.MenuBean
import com.galnerex.weijing.bean.NoticeBean
import com.galnerex.weijing.net.ResultBean
import com.galnerex.weijing.ui.common.MineWebActivity
import com.galnerex.weijing.ui.shop.ShopBannerAdapter
import com.galnerex.weijingyun.R
import com.solrebex.toolslibrary.library.nestfulllistview.NestFullGridView
import com.solrebex.toolslibrary.library.nestfulllistview.NestFullViewAdapter
import com.solrebex.toolslibrary.library.nestfulllistview.NestFullViewHolder
import com.solrebex.toolslibrary.net.ViewLoadingStatus
import com.solrebex.toolslibrary.utils.extension.loadImage
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import util.UserUtils

/**
 * 首页: banner, icon menu, notices and the category tabs of VR works; pulling down loads them again.
 */
class HomeTabFragment : BaseFragment() {

    private val binding get() = basicBinding as HomeFragmentBinding

    /** The three lists the page shows above the tabs. */
    private val homeBean = HomeBean()
    /**
     * Backs the pager adapter's count, items and titles; it is cleared and refilled on each
     * category response.
     */
    private val cates = mutableListOf<GoodsCateBean>()

    override fun getLayoutId(): Int = R.layout.tab_home_fragment

    override fun liveDataListener() {}

    override fun processLogic() {
        @Suppress("UNCHECKED_CAST")
        (binding.banner as Banner<BannerBean, ShopBannerAdapter>).setAdapter(ShopBannerAdapter(homeBean.bannerList))
            .addBannerLifecycleObserver(this)
            .setIndicator(CircleIndicator(requireContext()))
        binding.swipeRefreshLayout.setOnRefreshListener { loadPage() }
        // Only the visible page is resumed; each page gets its category id as a string, e.g. a
        // category with id 7 yields HomeItemTabFragment.newInstance("7").
        binding.viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = cates.size

            override fun getItem(position: Int): Fragment = HomeItemTabFragment.newInstance(cates[position].id.toString())

            override fun getPageTitle(position: Int): CharSequence = cates[position].name
        }
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        loadPage()
    }

    private fun loadPage() {
        request<ResultBean<List<BannerBean>>> {
            // LOADING_NO is passed for banner, menu and notices; the category request keeps the
            // default loading status.
            loadingStatus { ViewLoadingStatus.LOADING_NO }
            requestApi { getApi().indexBanner() }
            onSuccess {
                // A null data becomes an empty list, so bannerList is never null.
                homeBean.bannerList = data ?: listOf()
                binding.banner.setDatas(homeBean.bannerList)
            }
            // Only this request turns the refresh spinner off, on complete or on error; the other
            // three do not touch it.
            onComplete { binding.swipeRefreshLayout.isRefreshing = false }
            onError { _, _ -> binding.swipeRefreshLayout.isRefreshing = false }
        }
        request<ResultBean<List<MenuBean>>> {
            loadingStatus { ViewLoadingStatus.LOADING_NO }
            requestApi { getApi().indexIconnav() }
            onSuccess {
                homeBean.menuList = data ?: listOf()
                // A new adapter is built on every load, binding each menu's image through
                // UserUtils.getImageUrl and its title.
                binding.gridView.setAdapter(object : NestFullViewAdapter<MenuBean>(R.layout.home_menu_item, homeBean.menuList) {
                    override fun onBind(pos: Int, item: MenuBean, holder: NestFullViewHolder) {
                        (holder.getView(R.id.menu_icon) as ImageView).loadImage(UserUtils.getImageUrl(item.img))
                        (holder.getView(R.id.menu_title) as TextView).text = item.title
                    }
                })
                binding.gridView.setOnItemClickListener(object : NestFullGridView.OnGirdItemClickListener {
                    override fun onItemClick(parent: NestFullGridView?, view: View?, position: Int) {
                        // The position indexes homeBean.menuList, the same list the adapter shows;
                        // the item's url and title go to MineWebActivity as extras.
                        val menu = homeBean.menuList[position]
                        startActivity(Intent(requireContext(), MineWebActivity::class.java)
                            .putExtra("url", menu.url).putExtra("title", menu.title))
                    }

                    override fun onLongItemClick(parent: NestFullGridView?, view: View?, position: Int) {}
                })
            }
        }
        request<ResultBean<List<NoticeBean>>> {
            loadingStatus { ViewLoadingStatus.LOADING_NO }
            requestApi { getApi().indexNotice() }
            onSuccess {
                homeBean.noticeList = data ?: listOf()
                // Only the notice titles are passed to the scrolling text view.
                binding.verticalTextView.setTextList(homeBean.noticeList.map { it.title })
                binding.verticalTextView.startAutoScroll()
            }
        }
        request<ResultBean<List<GoodsCateBean>>> {
            requestApi { getApi().indexCategory() }
            onSuccess {
                cates.clear()
                cates.addAll(data ?: listOf())
                // This makes the pager re-read getCount and the titles from cates.
                binding.viewPager.adapter?.notifyDataSetChanged()
            }
        }
    }
}
