/*
 * Builds the shop screen, with an image banner on top and tabs that list goods per category.
 * processLogic first wires the banner with an empty list, then sends two independent requests. The
 * category response fills the parallel titles and fragments lists and then attaches the ViewPager
 * adapter. The banner response replaces the banner's data. ShopTabPagerAdapter reads the two lists
 * directly, so they must be filled before it is set.
 */
package com.galnerex.weijing.ui.shop

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.binding.ShopTabBinding
import com.galnerex.weijing.base.BaseFragment
import com.galnerex.weijing.bean.BannerBean
import com.galnerex.weijing.bean.GoodsCateBean
import com.galnerex.weijing.net.ResultBean
import com.galnerex.weijingyun.R
import com.solrebex.toolslibrary.net.ViewLoadingStatus
import com.solrebex.toolslibrary.net.bean.BasicResultProvider
import com.solrebex.toolslibrary.net.request
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.indicator.CircleIndicator

class ShopTabFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.shop_tab_activity


    val binding: ShopTabBinding
        get() = basicBinding as ShopTabBinding

    /**
     * Index-aligned with fragments, so titles[i] names the page fragments[i]; both are public
     * because ShopTabPagerAdapter reads them.
     */
    val titles = mutableListOf<String>()
    val fragments = mutableListOf<BaseFragment>()

    private val goodsCates= mutableListOf<GoodsCateBean>()
    /**
     * Assigned in processLogic before either request is sent, so the banner success callback can
     * use it.
     */
    lateinit var bannerView :Banner<BannerBean,BannerImageAdapter<BannerBean>>

    override fun processLogic() {

        @Suppress("UNCHECKED_CAST")
        bannerView=binding.banner as Banner<BannerBean,BannerImageAdapter<BannerBean>>
        // Starts empty; requestBanners later swaps in the server list via setDatas.
        val banners = mutableListOf<BannerBean>()
        bannerView.setAdapter(ShopBannerAdapter(banners))
            .setOnBannerListener { data, position -> onBannerItemClick(data, position) }
            .addBannerLifecycleObserver(this)
            .setIndicator(CircleIndicator(requireContext()))

        requestGoodsCateList()
        requestBanners()

    }

    private fun onBannerItemClick(data: Any, position: Int) {
        if (data is BannerBean){

        }
    }

    private fun requestGoodsCateList() {
        val liveData = MutableLiveData<BasicResultProvider<*>>()
        // A newly created LiveData has no observers, so subscribe is called once for every
        // request.
        if (!liveData.hasActiveObservers()) subscribe(liveData)
        lifecycleScope.request<ResultBean<List<GoodsCateBean>>>(liveData = liveData) {
            requestApi { getApi().topCategory("9") }
            onSuccess {
                val data = this.data
                if (data != null) {
                    goodsCates.addAll(data)
                    //默认全部
                    titles.add("全部")
                    // Position 0 is the all-goods tab, built with category id 0, and each category
                    // follows in server order; for example, 3 categories give 4 titles and 4
                    // fragments.
                    fragments.add(ShopItemListFragment.newInstance(0))
                    goodsCates.forEach { cate->
                        titles.add(cate.name)
                        fragments.add(ShopItemListFragment.newInstance(cate.id))
                    }
                    binding.viewPager.adapter = ShopTabPagerAdapter(this@ShopTabFragment, childFragmentManager)
                    binding.tabLayout.setupWithViewPager(binding.viewPager)
                    // Keeps at most 5 neighbouring pages alive: 8 titles give a limit of 5, and 3
                    // titles give 3.
                    binding.viewPager.offscreenPageLimit = if (titles.size > 5) 5 else titles.size
                }
            }
        }

    }

    private fun requestBanners() {

        val liveData = MutableLiveData<BasicResultProvider<*>>()
        if (!liveData.hasActiveObservers()) subscribe(liveData)
        lifecycleScope.request<ResultBean<List<BannerBean>>>(liveData = liveData) {
            loadingStatus{
                ViewLoadingStatus.LOADING_NO//不显示加载框
            }
            requestApi { getApi().shopBanner() }
            onSuccess {
                data?.let {
                    bannerView.setDatas(it)
                }
            }
        }
    }

    override fun liveDataListener() {
    }
}
