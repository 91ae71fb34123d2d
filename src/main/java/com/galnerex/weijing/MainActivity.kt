/*
 * Hosts five tab fragments from the layout and switches between them by hiding all of them and
 * showing one. It restyles the tab buttons and the status bar to match the chosen tab. After the
 * tabs are wired it starts a version check, which may hand a download to DownloadManager. Each
 * onResume runs an authorization request, and a response whose data is "1" ends the process. Both
 * requests take the same path: a RequestLaunch collects callbacks, a new LiveData receives a
 * status provider, a lifecycleScope coroutine runs the call, and an error-handler element sends
 * failures back into that LiveData.
 */
package com.galnerex.weijing

import android.content.Intent
import android.os.Bundle
import android.os.Process
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galnerex.weijing.base.BaseActivity
import com.galnerex.weijing.bean.AppUpdateBean
import com.galnerex.weijing.net.ResultBean
import com.galnerex.weijing.ui.user.LoginActivity
import com.galnerex.weijing.widget.NativeTabButton
import com.galnerex.weijingyun.R
import com.solrebex.toolslibrary.base.BaseApplication
import com.solrebex.toolslibrary.net.NetExceptionHandle
import com.solrebex.toolslibrary.net.RequestLaunch
import com.solrebex.toolslibrary.net.ViewErrorStatus
import com.solrebex.toolslibrary.net.ViewLoadingStatus
import com.solrebex.toolslibrary.net.ViewStatus
import com.solrebex.toolslibrary.net.bean.BasicResultProvider
import com.solrebex.toolslibrary.utils.extension.appVersionCode
import app.binding.MainTabBinding
import util.EventKeys
import util.UserUtils
import com.jaeger.library.StatusBarUtil
import com.azhon.appupdate.config.UpdateConfiguration
import com.azhon.appupdate.manager.DownloadManager
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class MainActivity : BaseActivity() {

    /**
     * Filled once in processLogic in tab order; selectTab indexes into it, so processLogic must
     * set it before any selectTab call.
     */
    private lateinit var mFragments: List<Fragment>

    /**
     * Parallel to mFragments and to the three resource arrays below: position i in each of them
     * belongs to the same tab.
     */
    private lateinit var mTabButtons: List<NativeTabButton>

    /**
     * The cast runs on first access only and assumes that basicBinding holds a MainTabBinding.
     */
    private val binding: Lazy<MainTabBinding> = lazy {
        basicBinding as MainTabBinding
    }

    /**
     * The title and icon arrays are read by tab index in processLogic, so each must keep five
     * entries in the same tab order.
     */
    private val titleResIds = intArrayOf(
        R.string.tab_1_title,
        R.string.tab_2_title,
        R.string.tab_3_title,
        R.string.tab_4_title,
        R.string.tab_5_title
    )

    private val normalIconResIds = intArrayOf(
        R.mipmap.tab_new_1_nor,
        R.mipmap.tab_new_2_nor,
        R.mipmap.tab_new_3_nor,
        R.mipmap.tab_new_4_nor,
        R.mipmap.tab_new_5_nor
    )

    private val selectedIconResIds = intArrayOf(
        R.mipmap.tab_new_1_sel,
        R.mipmap.tab_new_2_sel,
        R.mipmap.tab_new_3_sel,
        R.mipmap.tab_new_4_sel,
        R.mipmap.tab_new_5_sel
    )

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun liveDataListener() = Unit

    /**
     * Nothing starts unless is_update is 1, and an is_required of 1 makes the upgrade forced. The
     * configuration is passed into DownloadManager through also, and download() starts with the
     * server's link, version names and note.
     */
    private fun showUpdateDialog(bean: AppUpdateBean) {
        if(bean.is_update==1){
            UpdateConfiguration().setEnableLog(true)
                .setJumpInstallPage(true)
                .setButtonColor(-1)
                .setShowNotification(true)
                .setShowToast(true)
                .setForcedUpgrade(bean.is_required==1)
                .also {
                    DownloadManager.getInstance(this)
                        .setApkName("weijing.apk")
                        .setApkUrl(bean.down_link)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setShowNewerToast(false)
                        .setConfiguration(it)
                        .setApkVersionName(bean.latest_version)
                        .setClientVersionName(bean.client_version)
                        .setApkSize("")
                        .setApkDescription(bean.update_note)
                        .download()
                }
        }
    }

    /**
     * Only requestApi and onSuccess are set, so the let block falls back to ERROR_TOAST,
     * LOADING_DIALOG and the default loading message.
     */
    private fun checkUpdate() {
        val liveData = MutableLiveData<BasicResultProvider<*>>()
        if (liveData.hasActiveObservers().not()) {
            liveData.subscribe()
        }

        RequestLaunch<ResultBean<AppUpdateBean>>().apply {
            requestApi {
                getApi().checkVersion(appVersionCode.toString())
            }

            onSuccess {
                data?.let {
                    showUpdateDialog(it)
                }
            }
        }.let {
            // A callback that was never set yields null, and the elvis operator then picks the
            // default.
            val errorStatus = it.errorStatusCallBack?.invoke()
                ?: ViewErrorStatus.ERROR_TOAST
            val loadingStatus = it.loadingStatusCallBack?.invoke()
                ?: ViewLoadingStatus.LOADING_DIALOG
            val msg = it.loadingDesCallBack?.invoke()
                ?: "加载中..."
            // A ResultBean is built through its declared no-argument constructor, made accessible
            // first, so it can carry loading and error status apart from the server result.
            val customizeProvider: BasicResultProvider<*> = ResultBean::class.java.getDeclaredConstructor().apply {
                isAccessible = true
            }.newInstance()
            // Nothing is posted when LOADING_NO was chosen; otherwise the provider's msgBean
            // carries the loading status and message.
            if (loadingStatus != ViewLoadingStatus.LOADING_NO) liveData.value = customizeProvider.apply {
                msgBean.status = loadingStatus.viewStatus
                msgBean.loadingMsg = msg
            }
            //请求开始回调
            it.onStartCallBack?.invoke()

            // UpdateErrorHandler is the coroutine's exception handler, so anything thrown inside,
            // including the ServerException below, ends in its handleException.
            lifecycleScope.launch(
                UpdateErrorHandler(
                    CoroutineExceptionHandler.Key,
                    errorStatus,
                    customizeProvider,
                    it,
                    liveData,
                )
            ) {
                (it.requestCallBack?.invoke(this)
                    ?: throw NetExceptionHandle.ServerException(100800, "请求异常")
                ).also { result ->
                    //判断接口请求是否成功
                    if (BaseApplication.application.requestConfig().successCode.contains(result.getCode())) {
                        // 成功，进行界面刷新
                        customizeProvider.msgBean.status = ViewStatus.SUCCESS
                        // For a code listed in requestConfig().successCode, the server result
                        // replaces the provider in the LiveData, and then onSuccess and onComplete
                        // run in that order; any other code is thrown to the handler.
                        liveData.value = result
                        it.onSuccessCallBack?.invoke(result)

                        //调用结束回调
                        it.onCompleteCallBack?.invoke()
                    } else {
                        //失败则抛出异常
                        throw NetExceptionHandle.ServerException(result.getCode(), result.getMsg())
                    }
                }
            }
        }
    }

    /**
     * Runs on every resume, so the authorization check repeats each time the activity comes back
     * to the foreground.
     */
    override fun onResume() {
        super.onResume()


        val liveData = MutableLiveData<BasicResultProvider<*>>()
        if (liveData.hasActiveObservers().not()) {
            liveData.subscribe()
        }

        RequestLaunch<ResultBean<String>>().apply {

            // Neither a loading dialog nor an error display is shown, so this check runs silently.
            loadingStatus {
                ViewLoadingStatus.LOADING_NO
            }
            errorStatus {
                //处理异常时什么都不显示
                ViewErrorStatus.ERROR_NO
            }
            requestApi {
                getApi().checkAuth()
            }

            onSuccess {
                // The data is compared as a string: only exactly "1" ends the process, and any
                // other value or null leaves the app running.
                if ("1" == data) {
                    //授权校验返回 "1" 时结束进程
                    Process.killProcess(Process.myPid())
                    System.exit(0)
                }
            }
        }.let {
            val errorStatus = it.errorStatusCallBack?.invoke()
                ?: ViewErrorStatus.ERROR_TOAST
            val loadingStatus = it.loadingStatusCallBack?.invoke()
                ?: ViewLoadingStatus.LOADING_DIALOG
            val msg = it.loadingDesCallBack?.invoke()
                ?: "加载中..."
            val customizeProvider: BasicResultProvider<*> = ResultBean::class.java.getDeclaredConstructor().apply {
                isAccessible = true
            }.newInstance()
            if (loadingStatus != ViewLoadingStatus.LOADING_NO) liveData.value = customizeProvider.apply {
                msgBean.status = loadingStatus.viewStatus
                msgBean.loadingMsg = msg
            }
            //请求开始回调
            it.onStartCallBack?.invoke()

            // Same path as in checkUpdate, but failures go to ResumeErrorHandler, which is given
            // ERROR_NO.
            lifecycleScope.launch(
                ResumeErrorHandler(
                    CoroutineExceptionHandler.Key,
                    errorStatus,
                    customizeProvider,
                    it,
                    liveData,
                )
            ) {
                (it.requestCallBack?.invoke(this)
                    ?: throw NetExceptionHandle.ServerException(100800, "请求异常")
                ).also { result ->
                    //判断接口请求是否成功
                    if (BaseApplication.application.requestConfig().successCode.contains(result.getCode())) {
                        // 成功，进行界面刷新
                        customizeProvider.msgBean.status = ViewStatus.SUCCESS
                        liveData.value = result
                        it.onSuccessCallBack?.invoke(result)

                        //调用结束回调
                        it.onCompleteCallBack?.invoke()
                    } else {
                        //失败则抛出异常
                        throw NetExceptionHandle.ServerException(result.getCode(), result.getMsg())
                    }
                }
            }
        }
    }


    /**
     * Each lookup uses !!, so a layout that lacks any of the five fragment ids throws here.
     */
    override fun processLogic(savedInstanceState: Bundle?) {
        mFragments = listOf(
            supportFragmentManager.findFragmentById(R.id.fragment_1)!!,
            supportFragmentManager.findFragmentById(R.id.fragment_2)!!,
            supportFragmentManager.findFragmentById(R.id.fragment_3)!!,
            supportFragmentManager.findFragmentById(R.id.fragment_4)!!,
            supportFragmentManager.findFragmentById(R.id.fragment_5)!!
        )

        getTabBinding().run {
            mTabButtons = listOf(
                tabButton1,
                tabButton2,
                tabButton3,
                tabButton4,
                tabButton5
            )
        }

        // Each button gets its own index and selectTab as its click callback, so a click passes
        // that index straight to selectTab.
        mTabButtons.forEachIndexed { index, tabButton ->
            tabButton.run {
                setTitle(getString(titleResIds[index]))
                setIndex(index)
                setSelectColor(R.color.primaryColor)
                setUnselectColor(R.color.deepColor)
                setSelectedImage(selectedIconResIds[index])
                setUnselectedImage(normalIconResIds[index])
                setOnTabClick(::selectTab)
            }
        }

        // Showing tab 0 at start hides the other four fragments.
        selectTab(0)

        // Other screens can switch tabs by posting an Int index on this key; the observer is tied
        // to this activity's lifecycle.
        LiveEventBus.get(EventKeys.SELECTED_INDEX_KEY, Int::class.java).observe(this) {
            selectTab(it)
        }


        // The update check starts only after the tabs are set up, once for each processLogic call.
        checkUpdate()
    }

    private fun getTabBinding() = binding.value

    /**
     * Tab 4 needs a logged-in user; without one, LoginActivity starts and the fragment, buttons
     * and status bar stay as they were. Example: a logged-out selectTab(4) leaves the previous tab
     * showing. An index outside 0..4 throws at mFragments[index].
     */
    private fun selectTab(index: Int) {
        if (index == 4 && UserUtils.isLogin().not()) {
            startActivity(Intent(this, LoginActivity::class.java))
            return
        }
        // All fragments are hidden and the chosen one shown in a single transaction;
        // commitAllowingStateLoss lets this go through even after state has been saved, for
        // example on an event-bus post.
        supportFragmentManager
            .beginTransaction()
            .also { transaction ->
                mFragments.forEach { fragment ->
                    transaction.hide(fragment)
                }

                transaction.show(mFragments[index])

                transaction.commitAllowingStateLoss()
            }

        // Only the button whose position equals index is marked selected.
        mTabButtons.forEachIndexed { i, tabButton ->
            tabButton.setSelectedButton(i == index)
        }
        // Tabs 0 and 4 give the status bar the primary color and the others give it white; for
        // example, selectTab(2) gives white.
        if(index==0||index==4){
            StatusBarUtil.setColor(this,resources.getColor(R.color.primaryColor))
        }else{
            StatusBarUtil.setColor(this,resources.getColor(R.color.whiteColor))
        }

    }
}
