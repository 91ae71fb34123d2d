/*
 * Shows the signed-in user's followed accounts as a paged list, where each row has an avatar, a
 * nickname and a follow or unfollow button. Rows come from loadPage, which adds the user id to the
 * page parameters before calling the list endpoint. Tapping a row opens a web page for that
 * friend. Each button sends the same focus request with status "1" or "0", then flips isFriend on
 * the item and redraws only that row. processLogic reads the "title" argument into showTitle, and
 * getListenerBuilder also reads it, so its value there depends on processLogic having run first.
 */
package com.galnerex.weijing.ui.mine

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope

import com.galnerex.weijing.base.BasePlainListFragment
import com.galnerex.weijing.bean.FriendBean
import com.galnerex.weijing.net.ResultBean
import com.galnerex.weijing.ui.common.MineWebActivity
import com.galnerex.weijingyun.R
import com.solrebex.toolslibrary.base.BaseApplication
import com.solrebex.toolslibrary.base.RecyclerViewHolder
import com.solrebex.toolslibrary.library.decoration.SpacesItemDecoration
import com.solrebex.toolslibrary.net.NetExceptionHandle
import com.solrebex.toolslibrary.net.RequestLaunch
import com.solrebex.toolslibrary.net.RequestListenerBuilder
import com.solrebex.toolslibrary.net.ViewErrorStatus
import com.solrebex.toolslibrary.net.ViewLoadingStatus
import com.solrebex.toolslibrary.net.ViewStatus
import com.solrebex.toolslibrary.net.bean.BasicResultProvider
import com.solrebex.toolslibrary.utils.LogUtils
import com.solrebex.toolslibrary.utils.extension.converterError
import com.solrebex.toolslibrary.utils.extension.loadCircleAvatar
import com.solrebex.toolslibrary.utils.extension.hide
import com.solrebex.toolslibrary.utils.extension.show
import com.solrebex.toolslibrary.widget.dialog.TipDialog

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

import com.jaeger.library.StatusBarUtil
import util.UserUtils

class FriendListFragment : BasePlainListFragment<FriendBean>() {

    /**
     * Defaults to true until processLogic overwrites it from the fragment arguments.
     */
    var showTitle = true
    /**
     * Runs after super.subscribeList(), so the divider and the row click listener are added on top
     * of what the base set up.
     */
    override fun subscribeList() {
        super.subscribeList()
        requireRecyclerView().addItemDecoration(
            SpacesItemDecoration(requireContext()).setParam(R.color.spiteColor, 1f))

        requireAdapter().setListener {
            onItemClickListener { item, _, _ ->
                val intent = Intent(requireContext(), MineWebActivity::class.java)
                // The friend's id becomes the last path segment of the page address passed under
                // the "url" extra.
                intent.putExtra("url", "https://portal.example/u/${item.friend_id}")
                startActivity(intent)
            }
        }
    }

    /**
     * Called for each bound row. The lookups are lazy, so a view is only found when this call
     * first uses it.
     */
    override fun RecyclerViewHolder.bindItemData(item: FriendBean, position: Int) {
        val mAvatarIv by lazy { findViewById<ImageView>(R.id.avatar_iv) }

        val mNameTv by lazy { findViewById<TextView>(R.id.name_tv) }
        val mSexIv by lazy { findViewById<ImageView>(R.id.sex_iv) }
        val mLinyiNum by lazy { findViewById<ImageView>(R.id.linyi_num) }
        val mSignTv by lazy { findViewById<TextView>(R.id.sign_tv) }

        val mUserDetailBottomBarAttend by lazy { findViewById<TextView>(R.id.user_detail_bottom_bar_attend) }
        val mUserDetailBottomBarAttendCancle by lazy { findViewById<TextView>(R.id.user_detail_bottom_bar_attend_cancle) }

        mAvatarIv.loadCircleAvatar(UserUtils.getImageUrl(item.avatar))
        mNameTv.text = item.nickname

        // isFriend decides which of the two buttons is visible, and exactly one is shown per row.
        if(item.isFriend){
            mUserDetailBottomBarAttend.hide()
            mUserDetailBottomBarAttendCancle.show()
        }else{
            mUserDetailBottomBarAttend.show()
            mUserDetailBottomBarAttendCancle.hide()
        }

        mUserDetailBottomBarAttend.setOnClickListener {
            val liveData = MutableLiveData<BasicResultProvider<*>>()
            if (!liveData.hasActiveObservers()) {
                liveData.subscribe()
            }
            val requestLaunch = RequestLaunch<ResultBean<Any>>()
            // The body holds the current user id, the friend id and status "1". The unfollow
            // handler sends the same map with "0".
            requestLaunch.requestApi {
                mutableMapOf<String, String>().apply {
                    this["id"] = UserUtils.getUserId()
                    this["friend_id"] = item.friend_id.toString()
                    this["status"] = "1"
                }.let {
                    getApi().appfocusFocus(it)
                }
            }
            // Stored as the success callback and invoked after a successful response. The item is
            // changed before notifyItemChanged, so the rebind shows the opposite button. The
            // position is the one captured when this row was bound.
            requestLaunch.onSuccess {
                item.isFriend = true
                requireAdapter().notifyItemChanged(position)
            }
            // Each setting falls back to a default when RequestLaunch has no callback for it:
            // errors as a toast, loading as a dialog, and the default loading text.
            val errorStatus = requestLaunch.errorStatusCallBack?.invoke() ?: ViewErrorStatus.ERROR_TOAST
            val loadingStatus = requestLaunch.loadingStatusCallBack?.invoke() ?: ViewLoadingStatus.LOADING_DIALOG
            val loadingDes = requestLaunch.loadingDesCallBack?.invoke() ?: "加载中..."
            // Placeholder result that carries the loading and error state
            val constructor = ResultBean::class.java.getDeclaredConstructor()
            constructor.isAccessible = true
            val result: BasicResultProvider<*> = constructor.newInstance()
            // With LOADING_NO nothing is posted before the request. Otherwise the placeholder is
            // posted carrying the loading status and message.
            if (loadingStatus != ViewLoadingStatus.LOADING_NO) {
                result.msgBean.status = loadingStatus.viewStatus
                result.msgBean.loadingMsg = loadingDes
                liveData.value = result
            }
            // Fires after the loading state is posted and before the coroutine starts.
            requestLaunch.onStartCallBack?.invoke()
            // The coroutine runs in the fragment's lifecycleScope. Anything thrown inside it,
            // including both ServerExceptions below, is turned into an error bean, tagged with
            // errorStatus, stored on the placeholder, passed to the error callback and posted.
            lifecycleScope.launch(CoroutineExceptionHandler { _, e ->
                val bean = e.converterError()
                bean.status = errorStatus.viewStatus
                result.msgBean = bean
                LogUtils.e("exceotion", e.message ?: bean.errorMsg)
                requestLaunch.onErrorCallBack?.invoke(e, bean)
                liveData.value = result
            }) {
                // If no request callback is set, the call fails with code 100800 instead of
                // running.
                val provider = requestLaunch.requestCallBack?.invoke(this)
                    ?: throw NetExceptionHandle.ServerException(100800, "请求异常")
                // A response whose code is not in the configured successCode set counts as a
                // failure. It reaches the handler with the server's own code and message.
                if (!BaseApplication.application.requestConfig().successCode.contains(provider.code)) {
                    throw NetExceptionHandle.ServerException(provider.code, provider.msg)
                }
                result.msgBean.status = ViewStatus.SUCCESS
                // On success, the real provider is posted rather than the placeholder. The success
                // callback (which flips isFriend) runs next, then the complete callback.
                liveData.value = provider
                requestLaunch.onSuccessCallBack?.invoke(provider)
                requestLaunch.onCompleteCallBack?.invoke()
            }
        }

        // Unfollowing asks for confirmation first, and only onSureClick sends the request. The
        // dialog is hosted by childFragmentManager.
        mUserDetailBottomBarAttendCancle.setOnClickListener {
            TipDialog.newInstance("是否确认取消关注?")
                .setListener {
                    onSureClick {
                        val liveData = MutableLiveData<BasicResultProvider<*>>()
                        if (!liveData.hasActiveObservers()) {
                            liveData.subscribe()
                        }
                        val requestLaunch = RequestLaunch<ResultBean<Any>>()
                        requestLaunch.requestApi {
                            mutableMapOf<String, String>().apply {
                                this["id"] = UserUtils.getUserId()
                                this["friend_id"] = item.friend_id.toString()
                                this["status"] = "0"
                            }.let {
                                getApi().appfocusFocus(it)
                            }
                        }
                        // Mirrors the follow case: the item is marked as not followed before the
                        // row is redrawn.
                        requestLaunch.onSuccess {
                            item.isFriend = false
                            requireAdapter().notifyItemChanged(position)
                        }
                        val errorStatus = requestLaunch.errorStatusCallBack?.invoke() ?: ViewErrorStatus.ERROR_TOAST
                        val loadingStatus = requestLaunch.loadingStatusCallBack?.invoke() ?: ViewLoadingStatus.LOADING_DIALOG
                        val loadingDes = requestLaunch.loadingDesCallBack?.invoke() ?: "加载中..."
                        // Placeholder result that carries the loading and error state
                        val constructor = ResultBean::class.java.getDeclaredConstructor()
                        constructor.isAccessible = true
                        val result: BasicResultProvider<*> = constructor.newInstance()
                        if (loadingStatus != ViewLoadingStatus.LOADING_NO) {
                            result.msgBean.status = loadingStatus.viewStatus
                            result.msgBean.loadingMsg = loadingDes
                            liveData.value = result
                        }
                        requestLaunch.onStartCallBack?.invoke()
                        // Uses the same error handling and success checks as the follow handler,
                        // only with status "0".
                        lifecycleScope.launch(CoroutineExceptionHandler { _, e ->
                            val bean = e.converterError()
                            bean.status = errorStatus.viewStatus
                            result.msgBean = bean
                            LogUtils.e("exceotion", e.message ?: bean.errorMsg)
                            requestLaunch.onErrorCallBack?.invoke(e, bean)
                            liveData.value = result
                        }) {
                            val provider = requestLaunch.requestCallBack?.invoke(this)
                                ?: throw NetExceptionHandle.ServerException(100800, "请求异常")
                            if (!BaseApplication.application.requestConfig().successCode.contains(provider.code)) {
                                throw NetExceptionHandle.ServerException(provider.code, provider.msg)
                            }
                            result.msgBean.status = ViewStatus.SUCCESS
                            liveData.value = provider
                            requestLaunch.onSuccessCallBack?.invoke(provider)
                            requestLaunch.onCompleteCallBack?.invoke()
                        }
                    }
                }
                .show(childFragmentManager)
        }
    }

    /**
     * Every row uses one layout whatever viewType is, so both buttons always exist in a row.
     */
    override fun resolveLayoutId(viewType: Int): Int = R.layout.contact_contact_list_item

    /**
     * Runs for each page request. It writes the user id into the map the base passes in, replacing
     * any existing "id" entry.
     */
    override suspend fun loadPage(map: MutableMap<String, String>, refresh: Boolean): ResultBean<List<FriendBean>> {
        map["id"] = UserUtils.getUserId()
        return getApi().appfocusList(map)
    }

    override fun processLogic() {
        super.processLogic()
        StatusBarUtil.setColor(requireActivity(), resources.getColor(R.color.whiteColor))
        // A missing arguments bundle and a missing key both give true.
        showTitle=arguments?.getBoolean("title",true) ?: true
        // When the title is hidden, the title text is set empty and the top view is hidden as
        // well.
        setTopTitle(if(showTitle){
            "我的关注"
        }else ""
        )
        if(!showTitle){
            topView?.hide()
        }else{
            topView?.show()
        }
    }

    override fun getListenerBuilder(): RequestListenerBuilder {
        return RequestListenerBuilder().apply {

            // Pull-to-refresh is switched off only when the title is hidden. Otherwise the builder
            // keeps its defaults.
            if (!showTitle) {
                checkCanRefresh {
                    false
                }
            }

        }
    }

    override fun onResume() {
        super.onResume()
        // On each resume with rows already loaded, ptrRequestListener(true) is called so the list
        // reloads after returning from the web page. An empty list triggers nothing here.
        if (!listHelper.list.isEmpty()){
            ptrRequestListener(true)
        }

    }

}
