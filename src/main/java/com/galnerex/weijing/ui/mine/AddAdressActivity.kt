/*
 * Screen for adding or editing a delivery address: a "bean" extra switches it to edit mode and
 * pre-fills the form, otherwise it adds a new address. The save click checks the three fields in
 * order, builds a parameter map and sends it with getApi().deliverSave. The request is run inline:
 * a new LiveData is passed to subscribe, a loading-state result is posted, a lifecycleScope
 * coroutine runs the call, and a CoroutineExceptionHandler posts an error-state result. On success
 * it shows a toast, sets result code 400 and finishes.
 */
package com.galnerex.weijing.ui.mine

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.galnerex.weijing.base.BaseActivity
import com.galnerex.weijing.bean.AddressBean
import com.galnerex.weijing.net.ResultBean
import com.galnerex.weijingyun.R
import com.solrebex.toolslibrary.base.BaseApplication
import com.solrebex.toolslibrary.net.NetExceptionHandle
import com.solrebex.toolslibrary.net.RequestLaunch
import com.solrebex.toolslibrary.net.ViewErrorStatus
import com.solrebex.toolslibrary.net.ViewLoadingStatus
import com.solrebex.toolslibrary.net.ViewStatus
import com.solrebex.toolslibrary.utils.LogUtils
import com.solrebex.toolslibrary.utils.RegexUtils
import com.solrebex.toolslibrary.utils.showToast
import com.solrebex.toolslibrary.utils.toast
import com.solrebex.toolslibrary.utils.extension.converterError
import app.binding.AddressEditBaseBinding
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import util.UserUtils

class AddAdressActivity : BaseActivity() {

   /**
    * Null when there is no "bean" extra, which selects add mode; a non-null value selects edit
    * mode and supplies the id sent on save.
    */
   val addressBean: AddressBean? by lazy { intent.getParcelableExtra<AddressBean>("bean") }

    /**
     * The cast throws ClassCastException if basicBinding is any other binding type.
     */
    val binding: AddressEditBaseBinding
        get() = basicBinding as AddressEditBaseBinding

    override fun getLayoutId(): Int = R.layout.user_activity_add_address

    override fun processLogic(savedInstanceState: Bundle?) {
        // apply returns the non-null bean, so run only executes when addressBean is null.
        addressBean?.apply {
            setTopTitle("编辑收货地址")
            binding.nameInput.setText(this.name)
            binding.phoneInput.setText(this.phone)
            binding.addressInput.setText(this.address)
        } ?: run {
            setTopTitle("添加收货地址")
        }

        binding.run {
            saveButton.setOnClickListener {
                val name = nameInput.text.toString()
                val phone = phoneInput.text.toString()
                val addr = addressInput.text.toString()
                // Only the first failing check shows a message and stops; for example, a badly
                // formatted phone never reaches the address checks.
                if (name.isEmpty()) {
                    showToast("请输入收货人姓名")
                    return@setOnClickListener
                }
                if (phone.isEmpty()) {
                    showToast("请输入收货人手机号")
                    return@setOnClickListener
                }
                if (!RegexUtils.isMobileExact(phone)) {
                    toast("手机号格式不正确")
                    return@setOnClickListener
                }
                if (addr.isEmpty()) {
                    toast("请填写详细地址")
                    return@setOnClickListener
                }
                // A non-empty address shorter than six characters, such as five characters, is
                // rejected here.
                if (addr.length < 6) {
                    toast("您的收货地址信息不完整!")
                    return@setOnClickListener
                }

                val map = mutableMapOf<String, String>()
                map["member_id"] = UserUtils.getUserId()
                map["name"] = name
                map["phone"] = phone
                map["address"] = addr
                // The id key is added only in edit mode, so in add mode the map has four keys.
                addressBean?.let { map["id"] = it.id.toString() }

                // A new LiveData is created on every click, so it has no observers yet and
                // subscribe runs each time.
                val liveData = MutableLiveData<ResultBean<Any>>()
                if (!liveData.hasActiveObservers()) {
                    subscribe(liveData)
                }
                val requestLaunch = RequestLaunch<ResultBean<Any>>()
                requestLaunch.requestApi { getApi().deliverSave(map) }
                requestLaunch.onSuccess {
                    showToast("提交成功")
                    setResult(400)
                    finish()
                }

                // Each callback that is null falls back to a default: error toast, loading dialog
                // and the default loading text.
                val errorStatus = requestLaunch.errorStatusCallBack?.invoke() ?: ViewErrorStatus.ERROR_TOAST
                val loadingStatus = requestLaunch.loadingStatusCallBack?.invoke() ?: ViewLoadingStatus.LOADING_DIALOG
                val loadingDes = requestLaunch.loadingDesCallBack?.invoke() ?: "加载中..."

                // Placeholder result that carries the loading and error state to the observer
                @Suppress("UNCHECKED_CAST")
                val resultBean = ResultBean::class.java.getDeclaredConstructor()
                    .apply { isAccessible = true }
                    .newInstance() as ResultBean<Any>
                // With LOADING_NO, no placeholder is posted before the request starts.
                if (loadingStatus != ViewLoadingStatus.LOADING_NO) {
                    resultBean.msgBean.status = loadingStatus.viewStatus
                    resultBean.msgBean.loadingMsg = loadingDes
                    liveData.value = resultBean
                }
                requestLaunch.onStartCallBack?.invoke()

                // Catches exceptions from the launched coroutine, converts them, marks them with
                // the chosen error status and posts them inside the placeholder.
                val handler = CoroutineExceptionHandler { _, e ->
                    val netMsgBean = e.converterError()
                    netMsgBean.status = errorStatus.viewStatus
                    resultBean.msgBean = netMsgBean
                    LogUtils.e("exceotion", e.message ?: netMsgBean.errorMsg)
                    requestLaunch.onErrorCallBack?.invoke(e, netMsgBean)
                    liveData.value = resultBean
                }
                // A missing request callback raises error code 100800, and a response code outside
                // successCode raises the server's own code and msg; both end in the handler.
                lifecycleScope.launch(handler) {
                    val provider = requestLaunch.requestCallBack?.invoke(this)
                        ?: throw NetExceptionHandle.ServerException(100800, "请求异常")
                    if (!BaseApplication.application.requestConfig().successCode.contains(provider.code)) {
                        throw NetExceptionHandle.ServerException(provider.code, provider.msg)
                    }
                    // SUCCESS is written to the placeholder, but the server response itself is
                    // what gets posted.
                    resultBean.msgBean.status = ViewStatus.SUCCESS
                    liveData.value = provider
                    requestLaunch.onSuccessCallBack?.invoke(provider)
                    requestLaunch.onCompleteCallBack?.invoke()
                }
            }
        }
    }
}
