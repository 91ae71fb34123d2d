/*
 * Shows a paged list of circle posts, filtered by the fragment's type argument, and binds each row
 * through CircleItemBinding. Each page request adds the current member_id and the type before
 * calling dynamicList. The follow, unfollow and praise buttons call the API, change the bound item
 * in place, then notify the adapter at that row's position so it rebinds with the new state.
 * processLogic wires the publish button, row clicks that open CircleDetailActivity, and a
 * LiveEventBus refresh event, while onResume requests a refresh each time the fragment resumes.
 */
package com.galnerex.weijing.ui.find

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galnerex.weijing.base.BasePlainListFragment
import com.galnerex.weijing.bean.CricleListBean
import com.galnerex.weijing.net.ResultBean
import com.galnerex.weijing.ui.common.MineWebActivity
import com.galnerex.weijing.ui.common.ShareActivity
import com.galnerex.weijing.widget.ImageGrideShow
import com.galnerex.weijingyun.R
import app.binding.CircleItemBinding
import app.binding.CircleListBinding
import util.EventKeys
import util.UserUtils
import com.solrebex.toolslibrary.base.RecyclerViewHolder
import com.solrebex.toolslibrary.utils.extension.hide
import com.solrebex.toolslibrary.utils.extension.show

class CircleItemListFragment : BasePlainListFragment<CricleListBean>() {

    companion object{
        /**
         * The same Bundle object is put into arguments before the type is written to it, so the
         * value still reaches the fragment.
         */
        fun newInstance(type:Int): CircleItemListFragment {
            val args = Bundle()
            val fragment = CircleItemListFragment()
            fragment.arguments = args
            args.putInt("type",type)
            return fragment
        }

    }

    override fun scheduleAutoRefresh() {

    }

    override fun isShowHeader(): Boolean {
        return true
    }

    override fun getLayoutId(): Int = R.layout.find_circle_list_fragment

    /**
     * Read once on first use; it is 0 when the fragment has no arguments, and getInt also gives 0
     * when the key is absent.
     */
    private val type:Int by lazy {
        arguments?.getInt("type") ?: 0
    }

    override suspend fun loadPage(
        par: MutableMap<String, String>,
        isRefresh: Boolean
    ): ResultBean<List<CricleListBean>> {
        // Mutates the map the base class passes in, so its paging keys are sent alongside
        // member_id and type.
        par["member_id"] = UserUtils.getUserId()
        par["type"] = type.toString()
        return getApi().dynamicList(par)
    }

    override fun resolveLayoutId(viewType: Int): Int {

        return R.layout.find_circle_list_item
    }
    /**
     * The cast fails with ClassCastException if the base binding was not inflated from a layout
     * producing CircleListBinding.
     */
    private val binding by lazy {
        basicBinding as CircleListBinding
    }
    override fun RecyclerViewHolder.bindItemData(
        item: CricleListBean,
        position: Int
    ) {
        val circleBinding: CircleItemBinding = getBinding<CircleItemBinding>()
        circleBinding.setCircle(item)
        // Login-gated: the web page opens only when checkLogin passes, with a URL that ends in the
        // post author's member_id.
        circleBinding.avatarImage.setOnClickListener { view->
            if(UserUtils.checkLogin(requireContext())){
                val intent = Intent(requireContext(),MineWebActivity::class.java)
                intent.putExtra("url", "https://app.example/u/" + item.member_id)
                startActivity(intent)
            }

        }
        // The icon reflects is_praise as currently stored on the item, so the praise handler's
        // in-place update shows after notifyItemChanged.
        circleBinding.zanImage.setImageResource(
            if (item.is_praise == 1) {
                R.drawable.praise_sel
            } else {
                R.drawable.praise_nor
            }
        )

        circleBinding.shareLayout.setOnClickListener { view->
            ShareActivity.start(requireContext(), item.share.title, item.share.content, item.share.img, item.share.url )
        }

        // Follow and unfollow differ only in the status value sent ("1" or "0") and the is_focus
        // value stored on success.
        circleBinding.followTextView.setOnClickListener { view->
            if (UserUtils.checkLogin(requireContext())) {
                // The position captured at bind time is the row notified when the response
                // arrives.
                request<ResultBean<Any>>{
                    requestApi {
                        getApi().appfocusFocus(mutableMapOf("id" to UserUtils.getUserId(),"friend_id" to item.member_id.toString(),"status" to "1"))
                    }
                    onSuccess {
                        item.is_focus = 1
                        requireAdapter().notifyItemChanged(position)

                    }
                }
            }
        }
        circleBinding.unfollowTextView.setOnClickListener {
            if(!UserUtils.checkLogin(requireContext())){

            }else{
                request<ResultBean<Any>>{
                    requestApi {
                        getApi().appfocusFocus(mutableMapOf("id" to UserUtils.getUserId(),"friend_id" to item.member_id.toString(),"status" to "0"))
                    }
                    onSuccess {
                        item.is_focus = 0
                        requireAdapter().notifyItemChanged(position)
                    }
                }
            }

        }
        circleBinding.praiseLayout.setOnClickListener {
            if(!UserUtils.checkLogin(requireContext())){

            }else{
                request<ResultBean<Int>>{
                    requestApi {
                        getApi().dynamicPraise(item.id,UserUtils.getUserId() )
                    }
                    onSuccess {
                        // The server returns the new praise state; adjust the counter to match
                        val value = this.data
                        item.is_praise = value ?: item.is_praise
                        if(value!=null && value == 1){
                            item.praise = (item.praise.toInt()+1).toString()
                        }else{
                            item.praise = (item.praise.toInt()-1).toString()
                        }
                        requireAdapter().notifyItemChanged(position)
                    }
                }
            }

        }
        // The grid is hidden for a null or empty image list. Otherwise, a tap on the grid's blank
        // area opens the same detail screen as a row click.
        if (item.imgs.isNullOrEmpty()) {
            circleBinding.imageGrid.hide()
        } else {
            circleBinding.imageGrid.show()
            circleBinding.imageGrid.setImageList(item.imgs)
            circleBinding.imageGrid.setListener( object :ImageGrideShow.TouchBlankListener{
                override fun onTouchBlank() {
                    val intent = Intent(requireContext(),CircleDetailActivity::class.java)
                    intent.putExtra("id",item.id)
                    startActivity(intent)
                }

            })

        }


    }

    override fun onResume() {
        super.onResume()
        // Asks for a refresh on every resume, including the first one after the view is created.
        postAutoRefresh()
    }

    override fun processLogic() {
        super.processLogic()
        // The publish button is shown only for type 1 and still requires login when tapped.
        binding.publishImage.visibility = if(type==1){
            View.VISIBLE
        }else{
            View.GONE
        }
        binding.publishImage.setOnClickListener { view->
            if (UserUtils.checkLogin(requireContext())) {
                startActivity(Intent(requireContext(),ReleaseDynamiicActivity::class.java))
            }
        }
        requireAdapter().setListener {
            onItemClickListener { cricleListBean, _, _ ->
                val intent = Intent(requireContext(),CircleDetailActivity::class.java)
                intent.putExtra("id",cricleListBean.id)
                startActivity(intent)
            }
        }
        // Observed with this fragment as the lifecycle owner, so refresh events reach it only
        // while that owner is active.
        LiveEventBus.get(EventKeys.refreshCircleKey(), Boolean::class.java)
            .observe(this){
                postAutoRefresh()
            }
    }


}
