/*
 * Builds the settings screen, with rows for clearing the cache, checking for an app update and
 * opening an about page, plus a version label and a cache-size label. Clearing the cache runs
 * Glide's disk-cache clear and DataCleanManage off the main thread, then refreshes the size label.
 * The update check publishes a loading state through a LiveData handed to the base subscribe. It
 * then runs the request in lifecycleScope with UpdateErrorHandler installed, so success and
 * failure both end by posting to that same LiveData. A successful response reaches
 * showUpdateDialog, which either starts a download or shows a toast.
 */
package com.galnerex.weijing.ui.mine

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.binding.SettingsBinding
import com.bumptech.glide.Glide
import com.galnerex.weijing.base.BaseActivity
import com.galnerex.weijing.bean.AppUpdateBean
import com.galnerex.weijing.net.ResultBean
import com.galnerex.weijing.ui.common.MineWebActivity
import com.galnerex.weijingyun.R
import com.solrebex.toolslibrary.base.BaseApplication
import com.solrebex.toolslibrary.net.NetExceptionHandle
import com.solrebex.toolslibrary.net.RequestLaunch
import com.solrebex.toolslibrary.net.ViewErrorStatus
import com.solrebex.toolslibrary.net.ViewLoadingStatus
import com.solrebex.toolslibrary.net.ViewStatus
import com.solrebex.toolslibrary.net.bean.BasicResultProvider
import com.azhon.appupdate.config.UpdateConfiguration
import com.azhon.appupdate.manager.DownloadManager
import com.solrebex.toolslibrary.utils.DataCleanManage
import com.solrebex.toolslibrary.utils.showToast
import com.solrebex.toolslibrary.utils.toast
import com.solrebex.toolslibrary.utils.extension.appVersionCode
import com.solrebex.toolslibrary.utils.extension.appVersionName
import com.solrebex.toolslibrary.widget.dialog.TipDialog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingActivity:BaseActivity(){

    /**
     * Cast fails with ClassCastException unless the base binding is a SettingsBinding; resolved
     * on first access, not at construction.
     */
    private  val binding: Lazy<SettingsBinding> = lazy{basicBinding as SettingsBinding}

    override fun getLayoutId(): Int {
        return R.layout.common_setting_ativity
    }

    /**
     * Wires the three row listeners and fills the labels; the version label appends a trailing v,
     * so an appVersionName of 2.1.0 shows as 2.1.0v.
     */
    override fun processLogic(savedInstanceState: Bundle?) {
        setTopTitle("设置")
        getBinding().let {
            it.clearCacheRow.setOnClickListener {
                showClearCacheDialog(it)
            }
            it.updateRow.setOnClickListener {
                onCheckUpdateClick(it)
            }
            it.versionText.text = "${appVersionName}v"
            it.aboutRow.setOnClickListener {
                onAboutClick(it)
            }
        }
        // The size is read once here and read again only after a cache clear finishes.
        refreshCacheSize()
    }

    /**
     * The first call performs the lazy cast, so every later call returns the same SettingsBinding
     * instance.
     */
    fun getBinding(): SettingsBinding {
        return binding.value
    }

    fun onCheckUpdateClick(view: View){
            checkUpdate()
    }

    fun onAboutClick(view: View){
        // Opens MineWebActivity with a fixed about-page address and a title, passed as the url and
        // title extras.
        var intent = Intent(this,MineWebActivity::class.java)
        intent.putExtra("url","https://about.example/api/Appabout/index")
        intent.putExtra("title","关于我们")
        startActivity(intent)
    }

    /**
     * 显示清除缓存的对话框
     */
    private fun showClearCacheDialog(view: View) {
        // Work happens only in the onSureClick callback of the confirmation dialog.
        TipDialog.newInstance("是否清除缓存?").setListener {
            onSureClick {
                lifecycleScope.launch {
                    // Both deletions run on the IO dispatcher, and withContext suspends until they
                    // finish, so the refresh and toast below run back on the scope's main
                    // dispatcher against the already cleared state.
                    withContext(Dispatchers.IO){
                        Glide.get(this@SettingActivity).clearDiskCache()
                        DataCleanManage.cleanApplicationData(this@SettingActivity)
                    }
                    refreshCacheSize()
                    toast("已清除缓存")
                }
            }
        }.show(supportFragmentManager)
    }

    /**
     * 刷新缓存大小
     */
    private fun refreshCacheSize() {
        // Any exception while computing the size is printed and swallowed, leaving the label's
        // previous text unchanged.
        try {
            getBinding().cacheSizeText.text =  DataCleanManage.getTotalCacheSize(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 显示更新升级对话框
     */
    private fun showUpdateDialog(bean: AppUpdateBean) {
        // Only an is_update of 1 starts a download; any other value, such as 0, shows the
        // up-to-date toast instead.
        if(bean.is_update == 1){
        // The update is forced only when is_required is 1, so an is_required of 0 leaves it
        // optional.
        val config = UpdateConfiguration()
            .setShowNotification(true)
            .setSilent(true)
            .setNotifyId(-1)
            .setShowProgress(true)
            .setAutoInstall(true)
            .setForceUpdate(bean.is_required == 1)
            // Downloads down_link into weijing.apk with auto download on; the version strings and
            // update_note are passed straight from the response bean.
            DownloadManager.create(this)
                .setFileName("weijing.apk")
                .setDownloadUrl(bean.down_link)
                .setIcon(R.mipmap.ic_launcher)
                .setAutoDownload(true)
                .setConfig(config)
                .setNewVersion(bean.latest_version)
                .setClientVersion(bean.client_version)
                .setTitle("")

                .setContent(bean.update_note)
                .start()
        }else{
            showToast("已是最新版本")
        }
    }



    /**
     * Results are reported through jsonResult rather than returned: first a loading state, then
     * either the response or the provider carrying the error.
     */
    fun checkUpdate() {
        // A new LiveData is created on every call, so it never has observers yet and subscribe
        // runs for each check.
        val jsonResult = MutableLiveData<BasicResultProvider<*>>()
        if (!jsonResult.hasActiveObservers()){
            subscribe(jsonResult)
        }
        val request = RequestLaunch<ResultBean<AppUpdateBean>>()
        request.requestApi {
            getApi().checkVersion(appVersionCode.toString())
        }
        request.onSuccess {
            // A null data payload produces neither a download nor a toast.
            data?.let { bean ->
                showUpdateDialog(bean)
            }
        }
        // Each callback read here falls back to a default when null: errors shown as a toast, and
        // loading shown as a dialog with the default text.
        val errorStatus = request.errorStatusCallBack?.invoke()?:ViewErrorStatus.ERROR_TOAST
        val loadingStatus =  request.loadingStatusCallBack?.invoke()?:ViewLoadingStatus.LOADING_DIALOG
        val loadingDes = request.loadingDesCallBack?.invoke()?:"加载中..."
        //初始化返回值
        val result = ResultBean::class.java.getDeclaredConstructor()
            .apply {
                // Built through its no-arg constructor by reflection; this one object is the
                // loading signal and, on failure, the error carrier handed to UpdateErrorHandler.
                isAccessible = true
            }
            .newInstance()
            .apply {
                // With LOADING_NO nothing is posted, so observers see no loading state before the
                // result arrives.
                if(loadingStatus != ViewLoadingStatus.LOADING_NO){
                    msgBean.status = loadingStatus.viewStatus
                    msgBean.loadingMsg = loadingDes
                    jsonResult.value = this
                }
            }
        //开启加载
        request.onStartCallBack?.invoke()


        // The handler is registered under the CoroutineExceptionHandler key, so exceptions thrown
        // in this root launch, including both ServerException cases, go to it instead of crashing.
        lifecycleScope.launch(context = UpdateErrorHandler(
            key = CoroutineExceptionHandler,
            status = errorStatus,
            provider = result,
            request = request,
            data = jsonResult),block = {
                val requestBean = request.requestCallBack?.invoke(this)?:throw NetExceptionHandle.ServerException(
                    100800,
                    "请求异常"
                )
                //对返回Code进行判断
                if (!BaseApplication.application.requestConfig().successCode.contains(requestBean.code)) {
                    // A code outside the configured successCode set counts as failure and carries
                    // the server's code and msg; a missing request callback fails earlier with
                    // code 100800.
                    throw NetExceptionHandle.ServerException(
                        requestBean.code,
                        requestBean.msg
                    )
                }
                result.msgBean.status = ViewStatus.SUCCESS
                jsonResult.value = requestBean
                request.onSuccessCallBack?.invoke(requestBean)
                request.onCompleteCallBack?.invoke()
            })
    }

}
