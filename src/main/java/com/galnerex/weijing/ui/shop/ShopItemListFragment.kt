/*
 * Shows one category of shop goods as a two-column grid that the base list fragment loads page by
 * page. The category given to newInstance is stored in the arguments and sent as cate_id on every
 * page request. Each cell shows an image, a title, the current price and the original price struck
 * through. Tapping a cell opens the good's web page, but only after the login check passes. The
 * allowRefresh flag controls whether getListenerBuilder lets the list refresh.
 */
package com.galnerex.weijing.ui.shop

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.galnerex.weijing.base.BasePlainListFragment
import com.galnerex.weijing.bean.GoodsBean
import com.galnerex.weijing.net.ResultBean
import com.galnerex.weijing.ui.common.MineWebActivity
import com.galnerex.weijingyun.R
import com.solrebex.toolslibrary.base.RecyclerViewHolder
import com.solrebex.toolslibrary.library.decoration.GridSpaceItemDecoration
import com.solrebex.toolslibrary.net.RequestListenerBuilder
import com.solrebex.toolslibrary.utils.extension.dp2px
import com.solrebex.toolslibrary.utils.extension.loadRounImage
import com.solrebex.toolslibrary.widget.SquareItemLayout
import util.UserUtils

class ShopItemListFragment : BasePlainListFragment<GoodsBean>() {
    companion object{

        /**
         * The cate value is stored in the arguments Bundle, and loadPage sends it to shopList as cate_id
         * (0, 全部, is every category).
         */
        fun newInstance(cate: Int): ShopItemListFragment {
               val  bundle = Bundle();
                val fragment = ShopItemListFragment();
                fragment.arguments = bundle;
                // The key is put after the Bundle is attached. This still works because
                // fragment.arguments holds this same Bundle object.
                bundle.putInt("cate",cate)
                return fragment;
        }
    }

    /**
     * When this is false, getListenerBuilder adds a check that refuses refresh. Nothing here sets
     * it to false, so refresh stays allowed.
     */
    private var allowRefresh = true;

    /**
     * The + creates a new map with cate_id added and leaves the base map unchanged.
     * requireArguments throws if the fragment was built without newInstance, and getInt gives 0 if
     * "cate" is absent.
     */
    override suspend fun loadPage(map: MutableMap<String, String>, isRefresh: Boolean): ResultBean<List<GoodsBean>> = getApi().shopList(map + ("cate_id" to "${requireArguments().getInt("cate")}"));

    override fun resolveLayoutId(viewType: Int): Int = R.layout.home_goods_list_item;

    override fun subscribeList() {
        super.subscribeList()
        // The span count of 2 must match the GridLayoutManager span in getLayoutManager, or the
        // spacing is computed for the wrong number of columns.
        requireRecyclerView().addItemDecoration(GridSpaceItemDecoration(spanCount = 2,space = 8f.dp2px()).setEndFromSize(0));
    }


    override fun RecyclerViewHolder.bindItemData(item: GoodsBean, position: Int) {
        // These lazy locals are recreated on each bind, so every bind looks the views up again.
        val mSquareItemLayout by lazy { findViewById<SquareItemLayout>(R.id.squareItemLayout) };
        val mThumbIv by lazy { findViewById<ImageView>(R.id.thumbIv) };
        val mTitleTv by lazy { findViewById<TextView>(R.id.titleTv) };
        val mNewPriceTv by lazy { findViewById<TextView>(R.id.newPriceTv) };
        val mOldPriceTv by lazy { findViewById<TextView>(R.id.oldPriceTv) };
        mThumbIv.loadRounImage(item.img,radius = 3);
        mTitleTv.text = item.title;
        // Both prices are shown as received, with only the yuan sign prefixed. For example, a
        // price of 9.9 displays as ¥9.9.
        mNewPriceTv.text = "¥${item.price}"
        mOldPriceTv.text = "¥${item.original_price}"
        // strike through the original price
        mOldPriceTv.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
    }

    override fun getListenerBuilder(): RequestListenerBuilder {
       return RequestListenerBuilder().apply {
           if (!allowRefresh) {
               checkCanRefresh { false }
           }
        }
    }

    override fun processLogic() {
        super.processLogic()
    }

    /**
     * This compiles because GridLayoutManager is a subclass of LinearLayoutManager. The 2 columns
     * pair with the item decoration.
     */
    override fun getLayoutManager(): LinearLayoutManager = GridLayoutManager(requireContext(),2);


    override fun getListData() {
        ptrRequestListener(true)
       requireAdapter().setListener {
            onItemClickListener { goodsBean, _, _ ->
                if (UserUtils.checkLogin(requireContext())) {
                        // The id of the clicked good is appended to the page address as the id
                        // query parameter.
                        startActivity(Intent(requireContext(),MineWebActivity::class.java).apply {
                            putExtra("url","https://shop.example/goods/detial?id=${goodsBean.id}");
                        })
                }
            }
        };

    }
}
