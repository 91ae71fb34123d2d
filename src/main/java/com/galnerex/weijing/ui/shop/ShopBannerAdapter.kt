/*
 * Binds each banner page to the Banner library's image holder: the list is given at construction,
 * and every bound page loads its bean's image path after passing it through UserUtils.getImageUrl.
 */
package com.galnerex.weijing.ui.shop

import com.galnerex.weijing.bean.BannerBean
import com.solrebex.toolslibrary.utils.extension.loadImage
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import util.UserUtils

class ShopBannerAdapter(list: List<BannerBean>) :
    BannerImageAdapter<BannerBean>(list) {
    override fun onBindView(
        holder: BannerImageHolder,
        data: BannerBean,
        position: Int,
        size: Int
    ) {
        // The bean's img path is passed through UserUtils.getImageUrl before it is loaded.
        holder.imageView.loadImage(url = UserUtils.getImageUrl(data.img))
    }
}
