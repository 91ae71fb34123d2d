/*
 * Shows the signed-in user's delivery addresses in a list and lets the user add, edit or delete
 * them. loadAddresses fetches the list through getApi().deliverIndex, refills the addresses list
 * in place and refreshes AddressListAdapter. Adding and editing open AddAdressActivity through
 * addressLauncher, and a result code of 400 from that screen triggers another load. Deleting asks
 * for confirmation in a TipDialog, sends deliverSave with a deletion timestamp and reloads on
 * success. Each request posts its loading, success or error state to a fresh LiveData passed to
 * subscribe, and failures go to LoadErrorHandler or DeleteErrorHandler.
 */
package com.galnerex.weijing.ui.mine

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.galnerex.weijing.base.BaseActivity
import com.galnerex.weijing.bean.AddressBean
import com.galnerex.weijing.net.ResultBean
import com.galnerex.weijingyun.R
import com.solrebex.toolslibrary.base.BaseApplication
import com.solrebex.toolslibrary.base.RecyclerAdapter
import com.solrebex.toolslibrary.base.RecyclerViewHolder
import com.solrebex.toolslibrary.net.NetExceptionHandle
import com.solrebex.toolslibrary.net.RequestLaunch
import com.solrebex.toolslibrary.net.ViewErrorStatus
import com.solrebex.toolslibrary.net.ViewLoadingStatus
import com.solrebex.toolslibrary.net.ViewStatus
import com.solrebex.toolslibrary.net.bean.BasicResultProvider
import com.solrebex.toolslibrary.widget.dialog.TipDialog
import app.binding.AddListBaseBinding
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import util.UserUtils

class AddressListActivity : BaseActivity() {
    /**
     * Holds the rows the adapter shows; only the success callback of loadAddresses clears and
     * refills it, so the list reflects the last successful load.
     */
    private val addresses = mutableListOf<AddressBean>()
    /**
     * Lazy, so the adapter is built only once the activity exists; processLogic attaches it before
     * the first load.
     */
    val adapter: RecyclerAdapter<AddressBean> by lazy { AddressListAdapter(this, addresses) }
    val binding get() = basicBinding as AddListBaseBinding

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Wires the add button and the RecyclerView before calling loadAddresses, so the adapter is
     * attached by the time the success callback notifies it.
     */
    override fun processLogic(savedInstanceState: Bundle?) {
        setTopTitle("收货地址")
        binding.addButton.setOnClickListener {
            val intent = Intent(this, AddAdressActivity::class.java)
            addressLauncher.launch(intent)
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        loadAddresses()
    }

    /**
     * Builds a RequestLaunch, posts an optional loading state, then runs the request in
     * lifecycleScope. A null request callback, or a code outside requestConfig().successCode,
     * throws ServerException, which LoadErrorHandler turns into an error state instead of a crash.
     */
    fun loadAddresses() {
        // A new LiveData per call, subscribed right away, so each request's states reach the
        // activity through their own stream.
        val liveData = MutableLiveData<BasicResultProvider<*>>()
        if (!liveData.hasActiveObservers()) {
            subscribe(liveData)
        }
        val requestLaunch = RequestLaunch<ResultBean<List<AddressBean>>>()
        requestLaunch.requestApi {
            getApi().deliverIndex(UserUtils.getUserId())
        }
        requestLaunch.onSuccess {
            // Cleared before refilling so a reload never duplicates rows; a null data leaves the
            // list empty.
            addresses.clear()
            data?.let {
                addresses.addAll(it)
            }
            adapter.setInitEmpty(!addresses.isEmpty())
            adapter.notifyDataSetChanged()
        }
        // Each value falls back to a default when the RequestLaunch has no callback for it: a
        // toast on error, a loading dialog and the given loading text.
        val errorStatus = requestLaunch.errorStatusCallBack?.invoke() ?: ViewErrorStatus.ERROR_TOAST
        val loadingStatus = requestLaunch.loadingStatusCallBack?.invoke() ?: ViewLoadingStatus.LOADING_DIALOG
        val loadingDes = requestLaunch.loadingDesCallBack?.invoke() ?: "加载中..."
        // placeholder provider that carries the loading and error state
        val constructor = ResultBean::class.java.getDeclaredConstructor()
        constructor.isAccessible = true
        val provider: BasicResultProvider<*> = constructor.newInstance()
        // With LOADING_NO nothing is posted up front, but provider is still handed to
        // LoadErrorHandler to carry any error.
        if (loadingStatus != ViewLoadingStatus.LOADING_NO) {
            provider.msgBean.status = loadingStatus.viewStatus
            provider.msgBean.loadingMsg = loadingDes
            liveData.value = provider
        }
        requestLaunch.onStartCallBack?.invoke()
        // lifecycleScope runs on the main thread and is cancelled with the activity, so setting
        // liveData.value is allowed here and a pending request stops when the screen closes.
        lifecycleScope.launch(LoadErrorHandler(CoroutineExceptionHandler, errorStatus, provider, requestLaunch, liveData)) {
            val result = requestLaunch.requestCallBack?.invoke(this)
                ?: throw NetExceptionHandle.ServerException(100800, "请求异常")
            // Example: if successCode holds only 200 and the server answers 500, ServerException
            // carries 500 and the server's msg to the error handler, and onSuccessCallBack never
            // runs.
            if (!BaseApplication.application.requestConfig().successCode.contains(result.code)) {
                throw NetExceptionHandle.ServerException(result.code, result.msg)
            }
            // Status is marked SUCCESS before the result is posted; the success callback then
            // refills the list, and the complete callback runs last.
            provider.msgBean.status = ViewStatus.SUCCESS
            liveData.value = result
            requestLaunch.onSuccessCallBack?.invoke(result)
            requestLaunch.onCompleteCallBack?.invoke()
        }
    }

    /**
     * Registered in a property initializer so registration happens before the activity starts, as
     * the Activity Result API requires.
     */
    val addressLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == 400) {
            loadAddresses()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.common_activity_recyclelist
    }

    /**
     * Binds each AddressBean to user_list_item_address and routes its delete and edit buttons back
     * into the owning activity.
     */
    class AddressListAdapter(
        private val activity: AddressListActivity,
        list: List<AddressBean>
    ) :
        RecyclerAdapter<AddressBean>(list) {
        override fun RecyclerViewHolder.bindData(item: AddressBean, position: Int) {
            val name by lazy { findViewById<TextView>(R.id.address_item_name) }
            val phone by lazy { findViewById<TextView>(R.id.address_item_phone) }
            val address by lazy { findViewById<TextView>(R.id.address_item_address) }
            val setDefaultLayout by lazy { findViewById<LinearLayout>(R.id.address_item_default_layout) }
            val setDefaultCheck by lazy { findViewById<CheckBox>(R.id.address_item_set_default) }
            val editLayout by lazy { findViewById<TextView>(R.id.address_item_edit_layout) }
            val deleteLayout by lazy { findViewById<TextView>(R.id.address_item_delete_layout) }
            name.text = item.name
            phone.text = item.phone
            address.text = item.address

            // Listeners are set again on every bind, so a recycled row acts on the item it now
            // shows and not on the one it showed before.
            deleteLayout.setOnClickListener { onDeleteClick(activity, item, it) }
            editLayout.setOnClickListener { onEditClick(activity, item, it) }
        }

        /**
         * Runs the delete only after the dialog's confirm action. The request mirrors
         * loadAddresses but goes through the activity's subscribe and lifecycleScope, and on
         * success it reloads the whole list instead of removing the row locally.
         */
        private fun onDeleteClick(activity: AddressListActivity, item: AddressBean, view: View) {
            TipDialog.newInstance("是否删除地址?").setListener {
                onSureClick {
                    val liveData = MutableLiveData<BasicResultProvider<*>>()
                    if (!liveData.hasActiveObservers()) {
                        activity.subscribe(liveData)
                    }
                    val requestLaunch = RequestLaunch<ResultBean<Any>>()
                    requestLaunch.requestApi {
                        // Deletion goes through deliverSave with deltime as the current Unix time
                        // in whole seconds, e.g. 1234567 ms becomes "1234".
                        val params = linkedMapOf<String, String>(
                            "member_id" to UserUtils.getUserId(),
                            "deltime" to (System.currentTimeMillis() / 1000).toString(),
                            "id" to item.id.toString()
                        )
                        activity.getApi().deliverSave(params)
                    }
                    requestLaunch.onSuccess {
                        activity.loadAddresses()
                    }
                    val errorStatus = requestLaunch.errorStatusCallBack?.invoke() ?: ViewErrorStatus.ERROR_TOAST
                    val loadingStatus =
                        requestLaunch.loadingStatusCallBack?.invoke() ?: ViewLoadingStatus.LOADING_DIALOG
                    val loadingDes = requestLaunch.loadingDesCallBack?.invoke() ?: "加载中..."
                    // placeholder provider that carries the loading and error state
                    val constructor = ResultBean::class.java.getDeclaredConstructor()
                    constructor.isAccessible = true
                    val provider: BasicResultProvider<*> = constructor.newInstance()
                    if (loadingStatus != ViewLoadingStatus.LOADING_NO) {
                        provider.msgBean.status = loadingStatus.viewStatus
                        provider.msgBean.loadingMsg = loadingDes
                        liveData.value = provider
                    }
                    requestLaunch.onStartCallBack?.invoke()
                    activity.lifecycleScope.launch(
                        DeleteErrorHandler(CoroutineExceptionHandler, errorStatus, provider, requestLaunch, liveData)
                    ) {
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
            }.show(activity.supportFragmentManager)
        }

        /**
         * Opens the same form as the add button with the row's bean under "bean"; the shared
         * addressLauncher reloads the list if the form returns 400.
         */
        private fun onEditClick(activity: AddressListActivity, item: AddressBean, view: View) {
            val intent = Intent(activity, AddAdressActivity::class.java)
            intent.putExtra("bean", item)
            activity.addressLauncher.launch(intent)
        }

        override fun getLayoutIdByType(type: Int): Int = R.layout.user_list_item_address
    }
}
