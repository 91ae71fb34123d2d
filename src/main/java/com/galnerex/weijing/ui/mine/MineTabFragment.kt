/*
 * Shows the user's own profile tab. processLogic wires each row to its destination: a native
 * activity, a fragment hosted in ContainerActivity, or a web page opened in MineWebActivity with
 * url and title extras. onResume reloads the profile header through loadUserInfo. That method
 * builds a RequestLaunch and prepares a placeholder result for loading and error state. It then
 * runs the request in lifecycleScope, with MineTabErrorHandler catching failures, and fills the
 * header views on success.
 */
package com.galnerex.weijing.ui.mine

import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope

import com.galnerex.weijing.base.BaseFragment
import com.galnerex.weijing.bean.UserInfo
import com.galnerex.weijing.net.ResultBean
import com.galnerex.weijing.ui.common.MineWebActivity
import com.galnerex.weijing.ui.user.LoginActivity
import com.galnerex.weijingyun.R
import com.jeremyliao.liveeventbus.LiveEventBus
import com.solrebex.toolslibrary.base.BaseApplication
import com.solrebex.toolslibrary.base.ContainerActivity
import com.solrebex.toolslibrary.net.NetExceptionHandle
import com.solrebex.toolslibrary.net.RequestLaunch
import com.solrebex.toolslibrary.net.ViewErrorStatus
import com.solrebex.toolslibrary.net.ViewLoadingStatus
import com.solrebex.toolslibrary.net.ViewStatus
import com.solrebex.toolslibrary.net.bean.BasicResultProvider
import com.solrebex.toolslibrary.utils.extension.loadCircleAvatar
import com.solrebex.toolslibrary.widget.dialog.TipDialog

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

import app.binding.MineTabBinding

import util.EventKeys
import util.UserUtils

class MineTabFragment : BaseFragment() {
    /**
     * Cast on first access, so basicBinding must already be inflated from getLayoutId's layout and
     * must be a MineTabBinding.
     */
    private val binding: MineTabBinding by lazy {
        basicBinding as MineTabBinding
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_tab_fragment
    }

    /**
     * Nothing is observed here; loadUserInfo subscribes its own LiveData on each call.
     */
    override fun liveDataListener() {
    }

    override fun processLogic() {
        binding.apply {
            userInfoView.setOnClickListener {
                startActivity(Intent(requireContext(), UserInfoActivity::class.java))
            }
            // Logout asks for confirmation first. Only the dialog's sure click clears the user and
            // opens the login screen.
            logoutView.setOnClickListener {
                TipDialog.newInstance("是否确认退出当前账号?")
                    .setListener {
                        onSureClick {
                            UserUtils.logout()
                            startActivity(Intent(requireContext(), LoginActivity::class.java))
                            // The main screen goes back to its first tab after LoginActivity is
                            // already started.
                            LiveEventBus.get(EventKeys.SELECTED_INDEX_KEY, Int::class.java)
                                .post(0)
                        }
                    }.show(childFragmentManager)
            }
            // The friend list is a fragment hosted in ContainerActivity, found by its canonical
            // class name and started with an empty Bundle.
            friendView.setOnClickListener {
                ContainerActivity.startContainerActivity(
                    requireContext(),
                    FriendListFragment::class.java.canonicalName, Bundle()
                )
            }
            // Each web row follows the same pattern: an intent to MineWebActivity with a url extra
            // for the page and a title extra for its heading.
            balanceView.setOnClickListener {
                val intent = Intent(requireContext(), MineWebActivity::class.java)
                intent.putExtra("url", "https://service.example/wx/income/index")
                intent.putExtra("title", "我的余额")
                startActivity(intent)
            }
            orderView.setOnClickListener {
                val intent = Intent(requireContext(), MineWebActivity::class.java)
                // The status query parameter is left empty here.
                intent.putExtra("url", "https://service.example/goods/order-index?status=")
                intent.putExtra("title", "我的订单")
                startActivity(intent)
            }
            collectView.setOnClickListener {
                val intent = Intent(requireContext(), MineWebActivity::class.java)
                intent.putExtra("url", "https://service.example/wx/focus/items")
                intent.putExtra("title", "我的收藏")
                startActivity(intent)
            }
            settingView.setOnClickListener {
                startActivity(Intent(requireContext(), SettingActivity::class.java))
            }
            historyView.setOnClickListener {
                val intent = Intent(requireContext(), MineWebActivity::class.java)
                intent.putExtra("url", "https://service.example/wx/visithistory/vr")
                intent.putExtra("title", "我的浏览")
                startActivity(intent)
            }
            addressView.setOnClickListener {
                startActivity(Intent(requireContext(), AddressListActivity::class.java))
            }
            userAgreementView.setOnClickListener {
                val intent = Intent(requireContext(), MineWebActivity::class.java)
                intent.putExtra("url", "https://service.example/api/Appagreement?code=user_agreement")
                intent.putExtra("title", "用户协议")
                startActivity(intent)
            }
            privacyView.setOnClickListener {
                val intent = Intent(requireContext(), MineWebActivity::class.java)
                intent.putExtra("url", "https://service.example/api/Appagreement?code=privacy_agreement")
                intent.putExtra("title", "隐私政策")
                startActivity(intent)
            }
        }
    }

    /**
     * The header reloads on every resume, so coming back from any screen opened by this tab shows
     * fresh data.
     */
    override fun onResume() {
        super.onResume()
        loadUserInfo()
    }

    fun loadUserInfo() {
        // Each call makes a new LiveData, which has no observers yet, so subscribe always runs
        // here.
        val liveData = MutableLiveData<BasicResultProvider<*>>()
        if (!liveData.hasActiveObservers()) {
            subscribe(liveData)
        }
        // The type argument ResultBean<UserInfo> is what lets the onSuccess block read data as the
        // user info.
        val requestLaunch = RequestLaunch<ResultBean<UserInfo>>()
        // LOADING_NO makes the placeholder below skip posting, so this refresh shows no loading
        // dialog.
        requestLaunch.loadingStatus { ViewLoadingStatus.LOADING_NO }
        // The lambda is only stored here; it runs later, through requestCallBack inside the
        // coroutine.
        requestLaunch.requestApi { getApi().memberinfo(UserUtils.getUserId()) }
        requestLaunch.onSuccess {
            // A null data falls back to an empty UserInfo, so the binding block still runs.
            val userInfo = data ?: UserInfo()
            binding.apply {
                userAvatarIv.loadCircleAvatar(UserUtils.getImageUrl(userInfo.avatar))
                nicknameTv.text = userInfo.nickname
                // For a user id of 42, this shows ID:42.
                userIdTv.text = "ID:" + userInfo.id
                friendNumTv.text = userInfo.friending_nums.toString()
                userMoneyTv.text = userInfo.user_money
            }
        }
        // Each setting falls back to a default when its callback is unset. The error status
        // becomes ERROR_TOAST unless an error status callback was given.
        val errorStatus = requestLaunch.errorStatusCallBack?.invoke() ?: ViewErrorStatus.ERROR_TOAST
        val loadingStatus = requestLaunch.loadingStatusCallBack?.invoke() ?: ViewLoadingStatus.LOADING_DIALOG
        val loadingMsg = requestLaunch.loadingDesCallBack?.invoke() ?: "加载中..."
        // Placeholder result that carries the loading and error state to the observer
        val constructor = ResultBean::class.java.getDeclaredConstructor()
        // setAccessible lets newInstance call ResultBean's no-argument constructor even when that
        // constructor is not public.
        constructor.isAccessible = true
        val provider: BasicResultProvider<*> = constructor.newInstance()
        // The provider is created either way, because the error handler writes its msgBean on
        // failure.
        if (loadingStatus != ViewLoadingStatus.LOADING_NO) {
            provider.msgBean.status = loadingStatus.viewStatus
            provider.msgBean.loadingMsg = loadingMsg
            liveData.value = provider
        }
        // onStart runs on the calling thread before the coroutine is launched.
        requestLaunch.onStartCallBack?.invoke()
        // The handler shares this provider and liveData, so a failure posts the placeholder
        // carrying an error msgBean instead of a result.
        lifecycleScope.launch(
            MineTabErrorHandler(CoroutineExceptionHandler.Key, errorStatus, provider, requestLaunch, liveData)
        ) {
            // A missing request callback becomes a ServerException, which the handler turns into
            // an error like any other failure.
            val result = requestLaunch.requestCallBack?.invoke(this)
                ?: throw NetExceptionHandle.ServerException(100800, "请求异常")
            // A code outside the configured successCode set is thrown with the server's own code
            // and message. This ends the coroutine before any success callback runs.
            if (!BaseApplication.application.requestConfig().successCode.contains(result.code)) {
                throw NetExceptionHandle.ServerException(result.code, result.msg)
            }
            // The placeholder's status is set to success, although the value posted next is
            // result, not provider.
            provider.msgBean.status = ViewStatus.SUCCESS
            // Observers receive the real result. After that, onSuccess fills the views and
            // onComplete runs; neither runs on failure.
            liveData.value = result
            requestLaunch.onSuccessCallBack?.invoke(result)
            requestLaunch.onCompleteCallBack?.invoke()
        }
    }
}
