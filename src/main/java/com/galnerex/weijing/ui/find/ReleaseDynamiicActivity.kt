/*
 * Screen for posting a dynamic: the user types text, picks a category from a server-loaded list
 * and adds images. Publishing uploads each image, sends the post and closes the screen. Both
 * network calls follow one pattern: a RequestLaunch gets request and success blocks, a placeholder
 * provider carrying the loading state goes to a subscribed LiveData, and the request runs in
 * lifecycleScope. A non-success code or any exception becomes an error state on that same
 * provider. Categories are cached in cateList and selectCate indexes into it, so publishing
 * depends on the list loaded for the category dialog.
 */
package com.galnerex.weijing.ui.find

import android.Manifest
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.galnerex.weijingyun.R
import com.galnerex.weijing.base.BaseActivity
import com.galnerex.weijing.bean.DynamlicCateBean
import com.galnerex.weijing.net.ResultBean
import com.solrebex.toolslibrary.base.BaseApplication
import com.solrebex.toolslibrary.net.NetExceptionHandle
import com.solrebex.toolslibrary.net.RequestLaunch
import com.solrebex.toolslibrary.net.ViewErrorStatus
import com.solrebex.toolslibrary.net.ViewLoadingStatus
import com.solrebex.toolslibrary.net.ViewStatus
import com.solrebex.toolslibrary.net.bean.BasicResultProvider
import com.solrebex.toolslibrary.net.file.getMultipartBody
import com.solrebex.toolslibrary.utils.LogUtils
import com.solrebex.toolslibrary.utils.extension.converterError
import com.solrebex.toolslibrary.utils.showToast
import com.solrebex.toolslibrary.widget.UploadImageLayout
import com.solrebex.toolslibrary.widget.dialog.ListDialogInstance
import app.binding.PublishBinding
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import com.hjq.permissions.XXPermissions
import com.jeremyliao.liveeventbus.LiveEventBus
import util.EventKeys
import util.UserUtils

class ReleaseDynamiicActivity : BaseActivity() {

    /**
     * Casts the base class's binding on first use, so it must not be read before basicBinding
     * holds a PublishBinding.
     */
    private val viewBinding: PublishBinding by lazy { basicBinding as PublishBinding }

    /**
     * Filled only by loadCateList and kept between dialog openings, so the category request is
     * skipped once a non-empty list has arrived.
     */
    val cateList = mutableListOf<DynamlicCateBean>()

    /**
     * Index into cateList of the chosen category, or -1 while none is chosen; publishing refuses
     * to send while it is negative.
     */
    var selectCate = -1

    override fun processLogic(savedInstanceState: Bundle?) {
        setTopTitle("发布动态")
        viewBinding.gridView.imageList = arrayListOf()
        viewBinding.gridView.setUploadManager(object : UploadImageLayout.onUploadManager {
            // Permissions are requested on every tap. The grant result, including whether all were
            // granted, decides in invokeTakePhoto whether the picker opens.
            override fun onSelect(position: Int, index: Int) {
                setSelectIndex(index)
                XXPermissions.with(this@ReleaseDynamiicActivity).permission(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                    .request { permissions, all ->
                        invokeTakePhoto(this@ReleaseDynamiicActivity, index, permissions, all)
                    }
            }

            override fun onDelete(position: Int, index: Int) {

            }
        })

        viewBinding.cateLayout.setOnClickListener {
            loadCateList {
                val titles = mutableListOf<String>()
                cateList.forEach {
                    titles.add(it.title)
                }
                // The current choice is preselected, or an empty string when selectCate is -1. The
                // tapped position is stored directly because titles were built in cateList order.
                ListDialogInstance(titles,if(selectCate==-1) "" else titles[selectCate]).setListItemClick(clickListener = { position, text ->
                    selectCate=position
                    viewBinding.cateText.text = text
                }).show(supportFragmentManager)
            }
        }

        viewBinding.publishText.setOnClickListener {
            val content = viewBinding.editText.text.toString()
            // Validation happens before any request: empty text or no chosen category shows a
            // toast and stops here.
            if(content.isEmpty()){
                showToast("请输入内容")
                return@setOnClickListener
            }

            if(selectCate<0){
                showToast("请选择分类")
                return@setOnClickListener
            }
            val liveData = MutableLiveData<BasicResultProvider<*>>()
            if (!liveData.hasActiveObservers()) {
                subscribe(liveData)
            }
            val requestLaunch = RequestLaunch<ResultBean<Any>>()
            // Runs inside the launched coroutine; the post is sent only after every upload has
            // returned.
            requestLaunch.requestApi {
                val params = mutableMapOf<String,String>()
                params["content"] = content
                params["member_id"] = UserUtils.getUserId()
                params["category_id"] = cateList[selectCate].id.toString()
                val images = StringBuilder()
                // Each async is awaited immediately, so uploads run one after another and the
                // returned paths keep the order of imageList.
                viewBinding.gridView.imageList.forEach {
                    val deff = async { getApi().uploadFile(getMultipartBody(it)) }
                    images.append(deff.await().path).append(",")
                }
                // Drops the trailing comma, e.g. paths a and b build "a,b," which becomes "a,b";
                // with no images the imgs parameter is left out.
                if(images.isNotEmpty()){
                    images.deleteCharAt(images.length-1)
                    params["imgs"] = images.toString()
                }

                getApi().dynamicAdd(params)
            }
            requestLaunch.onSuccess {
                showToast("发布成功")
                // The circle feeds reload on this key, so the new post shows when the user is back.
                LiveEventBus.get(EventKeys.refreshCircleKey(), Boolean::class.java).post(true)
                finish()
            }
            val errorStatus = requestLaunch.errorStatusCallBack?.invoke() ?: ViewErrorStatus.ERROR_TOAST
            val loadingStatus = requestLaunch.loadingStatusCallBack?.invoke() ?: ViewLoadingStatus.LOADING_DIALOG
            val loadingDes = requestLaunch.loadingDesCallBack?.invoke() ?: "加载中..."
            // Empty result that carries the loading and error state until the request completes
            val constructor = ResultBean::class.java.getDeclaredConstructor()
            constructor.isAccessible = true
            val provider: BasicResultProvider<*> = constructor.newInstance()
            // With LOADING_NO nothing is posted before the request and no loading UI appears;
            // otherwise observers get the placeholder with the loading status and text.
            if (loadingStatus != ViewLoadingStatus.LOADING_NO) {
                provider.msgBean.status = loadingStatus.viewStatus
                provider.msgBean.loadingMsg = loadingDes
                liveData.value = provider
            }
            requestLaunch.onStartCallBack?.invoke()
            // Any exception from the request block, including the ServerExceptions below, lands
            // here. The converted message replaces the placeholder's msgBean with the error
            // status, and reposting the provider ends the loading state.
            lifecycleScope.launch(CoroutineExceptionHandler { _, exception ->
                val msg = exception.converterError()
                msg.status = errorStatus.viewStatus
                provider.msgBean = msg
                LogUtils.e("exceotion", exception.message ?: msg.errorMsg)
                requestLaunch.onErrorCallBack?.invoke(exception, msg)
                liveData.value = provider
            }) {
                // A missing request block is treated as a failure instead of a silent no-op.
                val result = requestLaunch.requestCallBack?.invoke(this)
                    ?: throw NetExceptionHandle.ServerException(100800, "请求异常")
                // A code not in the app's configured success codes is raised with the server's
                // code and message, so it takes the same error path as network failures.
                if (!BaseApplication.application.requestConfig().successCode.contains(result.code)) {
                    throw NetExceptionHandle.ServerException(result.code, result.msg)
                }
                // On success the result itself is posted, not the placeholder, and then the
                // success callback and the completion callback run in that order.
                provider.msgBean.status = ViewStatus.SUCCESS
                liveData.value = result
                requestLaunch.onSuccessCallBack?.invoke(result)
                requestLaunch.onCompleteCallBack?.invoke()
            }
        }
    }

    /**
     * Calls listener at once when categories are cached. Otherwise it fetches them with the same
     * loading and error handling as publishing and calls listener only after a successful
     * response.
     */
    fun loadCateList(listener:()->Unit){
        if(cateList.isNotEmpty()){
            listener()
            return
        }
        val liveData = MutableLiveData<BasicResultProvider<*>>()
        if (!liveData.hasActiveObservers()) {
            subscribe(liveData)
        }
        val requestLaunch = RequestLaunch<ResultBean<List<DynamlicCateBean>>>()
        requestLaunch.requestApi {
            getApi().dynamicCategory()
        }
        requestLaunch.onSuccess {
            cateList.clear()
            // A null data list leaves cateList empty, so the next tap requests again.
            this.data?.apply {
                cateList.addAll(this)
            }
            listener()
        }
        val errorStatus = requestLaunch.errorStatusCallBack?.invoke() ?: ViewErrorStatus.ERROR_TOAST
        val loadingStatus = requestLaunch.loadingStatusCallBack?.invoke() ?: ViewLoadingStatus.LOADING_DIALOG
        val loadingDes = requestLaunch.loadingDesCallBack?.invoke() ?: "加载中..."
        // Empty result that carries the loading and error state until the request completes
        val constructor = ResultBean::class.java.getDeclaredConstructor()
        constructor.isAccessible = true
        val provider: BasicResultProvider<*> = constructor.newInstance()
        if (loadingStatus != ViewLoadingStatus.LOADING_NO) {
            provider.msgBean.status = loadingStatus.viewStatus
            provider.msgBean.loadingMsg = loadingDes
            liveData.value = provider
        }
        requestLaunch.onStartCallBack?.invoke()
        // The error path never calls listener, so the dialog does not open when loading fails.
        lifecycleScope.launch(CateListExceptionHandler(CoroutineExceptionHandler, errorStatus, provider, requestLaunch, liveData)) {
            val result = requestLaunch.requestCallBack?.invoke(this)
                ?: throw NetExceptionHandle.ServerException(100800, "请求异常")
            if (!BaseApplication.application.requestConfig().successCode.contains(result.code)) {
                throw NetExceptionHandle.ServerException(result.code, result.msg)
            }
            provider.msgBean.status = ViewStatus.SUCCESS
            liveData.value = result
            requestLaunch.onSuccessCallBack?.invoke(result)
            requestLaunch.onCompleteCallBack?.invoke()
        }
    }

    override fun picturePickComplete(photos: MutableList<String>, identification: String?) {
        super.picturePickComplete(photos, identification)
        // Picked photos are appended to the grid, whose imageList is uploaded on publish.
        if(photos.isNotEmpty()) {
            viewBinding.gridView.addImageList(photos)
        }
    }

    fun setSelectIndex(index: Int) {
    }

    override fun getLayoutId(): Int {
        return R.layout.release_dynamic_activity
    }
}
