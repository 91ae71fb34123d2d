/*
 * Shows and edits the signed-in user's profile. It loads the profile from the server into an
 * observable holder, lets the user change fields through dialogs and pick two images, and submits
 * the result. Each edit changes the UserInfo inside userInfoField and calls notifyChange so the
 * data-bound views refresh. Picked images are uploaded at once. The returned key is kept in
 * avatarKey or wechatCode and sent on submit only when non-empty. Submit stops with a toast if the
 * real name, WeChat ID or QQ number is empty, and on success the screen closes.
 */
package com.galnerex.weijing.ui.mine

import android.Manifest
import android.os.Bundle
import androidx.databinding.ObservableField
import app.binding.ProfileBinding
import com.galnerex.weijing.base.BaseActivity
import com.galnerex.weijing.bean.UserInfo
import com.galnerex.weijing.net.ResultBean
import com.galnerex.weijing.utils.EditDialog
import com.solrebex.toolslibrary.net.ViewErrorStatus
import com.solrebex.toolslibrary.net.ViewLoadingStatus
import com.solrebex.toolslibrary.net.file.getMultipartBody
import com.solrebex.toolslibrary.net.request
import com.solrebex.toolslibrary.utils.showToast
import com.solrebex.toolslibrary.widget.dialog.ListDialogInstance
import com.hjq.permissions.XXPermissions
import util.UserUtils
import com.galnerex.weijingyun.R

class UserInfoActivity : BaseActivity() {

    /**
     * One UserInfo shared by the dialogs, the upload callback and submit. It stays empty until
     * loadUserInfo succeeds, so edits made before then are dropped by the safe calls.
     */
    var userInfoField: ObservableField<UserInfo> = ObservableField()

    /**
     * Keys returned by uploadFile; an empty string means nothing was uploaded, so the matching
     * form field is left out of the edit request.
     */
    var avatarKey = ""
    var wechatCode = ""

    /**
     * The cast assumes the base class has inflated user_info_activity as a ProfileBinding before
     * the first access.
     */
    val binding: ProfileBinding by lazy {
        basicBinding as ProfileBinding
    }

    override fun getLayoutId(): Int = R.layout.user_info_activity

    override fun processLogic(savedInstanceState: Bundle?) {
        setTopTitle("个人资料")
        loadUserInfo()
        // The holder is bound once, so every later notifyChange on it updates the layout without
        // rebinding.
        binding.setVariable(1, userInfoField)
        binding.let {
            // The image picker opens only when all three permissions are granted; a partial grant
            // does nothing.
            it.avatarLayout.setOnClickListener { v ->
                XXPermissions.with(this)
                    .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .request { list, all ->
                        if (all) {
                            // Picks one photo, uncropped and compressed without a dialog; the
                            // "avatar" tag routes the result in picturePickComplete.
                            pictureHelper.setHasCrop(false).setHasCamera(true).setHasZip(true).setIdentification("avatar").setMaxSize(1).setHasZipDialog(false).takePhoto()
                        }
                    }
            }
            it.nickNameLayout.setOnClickListener { v ->
                //昵称
                showEditDialog("昵称", it.nickNameText.text.toString(), object : EditDialog.ConfirmListener {
                    override fun onConfirm(content: String) {
                        val user = userInfoField.get()
                        user?.nickname = content
                        // notifyChange is needed because changing a property of the held object
                        // does not notify the way set() does.
                        userInfoField.notifyChange()
                    }
                })
            }
            // Sex is stored as the list position, so 保密, 男 and 女 become 0, 1 and 2; the current
            // label is passed to the list dialog.
            it.sexLayout.setOnClickListener { v ->
                //性别
                ListDialogInstance(arrayListOf("保密", "男", "女"), it.sexText.text.toString()).setListItemClick { position, selectName ->
                    val user = userInfoField.get()
                    user?.sex = position
                    userInfoField.notifyChange()
                }.show(supportFragmentManager)
            }

            it.realNameLayout.setOnClickListener { v ->
                //姓名
                showEditDialog("真实姓名", it.realNameText.text.toString(), object : EditDialog.ConfirmListener {
                    override fun onConfirm(content: String) {
                        val user = userInfoField.get()
                        user?.realname = content
                        userInfoField.notifyChange()
                    }
                })
            }

            it.qqNumberLayout.setOnClickListener { v ->
                //QQ
                showEditDialog("QQ号", it.qqText.text.toString(), object : EditDialog.ConfirmListener {
                    override fun onConfirm(content: String) {
                        val user = userInfoField.get()
                        user?.qq_number = content
                        userInfoField.notifyChange()
                    }
                })
            }

            // The click target here is the WeChat text view itself, not a surrounding layout.
            it.wxText.setOnClickListener { v ->
                //微信
                showEditDialog("微信号", it.wxText.text.toString(), object : EditDialog.ConfirmListener {
                    override fun onConfirm(content: String) {
                        val user = userInfoField.get()
                        user?.wechat = content
                        userInfoField.notifyChange()
                    }
                })
            }

            it.wxAvatarLayout.setOnClickListener { v ->
                XXPermissions.with(this)
                    .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .request { list, all ->
                        if (all) {
                            // Same picker settings as the avatar, but the "wx" tag stores the
                            // upload as wechat_code.
                            pictureHelper.setHasCrop(false).setHasCamera(true).setHasZip(true).setIdentification("wx").setMaxSize(1).setHasZipDialog(false).takePhoto()
                        }
                    }
            }

            it.loginText.setOnClickListener { v ->
                //提交
                val user = it.userInfo?.get() ?: return@setOnClickListener
                // LinkedHashMap keeps the fields in insertion order. Checks run in the order real
                // name, WeChat, QQ, and only the first empty one shows its toast. For example,
                // with realname set and wechat empty, only 请输入微信号 appears and no request is sent.
                val data = user.let { info ->
                    val hashMap = LinkedHashMap<String, String>()
                    hashMap["id"] = UserUtils.getUserId()
                    hashMap["nickname"] = info.nickname
                    // The avatar is sent only after a successful upload in this session; otherwise
                    // the server value is left unchanged.
                    if (!avatarKey.isNullOrEmpty()) {
                        hashMap["avatar"] = avatarKey
                    }
                    hashMap["sex"] = info.sex.toString()
                    info.realname.apply {
                        if (this.isNullOrEmpty()) {
                            showToast("请输入真实姓名")
                            return@setOnClickListener
                        }
                        hashMap["realname"] = info.realname
                    }
                    info.wechat.apply {
                        if (this.isNullOrEmpty()) {
                            showToast("请输入微信号")
                            return@setOnClickListener
                        }
                        hashMap["wechat"] = info.wechat
                    }
                    if (!wechatCode.isNullOrEmpty()) {
                        hashMap["wechat_code"] = wechatCode
                    }

                    info.qq_number.apply {
                        if (this.isNullOrEmpty()) {
                            showToast("请输入QQ号")
                            return@setOnClickListener
                        }
                        hashMap["qq_number"] = info.qq_number
                    }
                    hashMap
                }

                //调用接口
                request<ResultBean<Any>> {
                    requestApi {
                        getApi().editInfo(data)
                    }
                    onSuccess {
                        showToast("修改成功")
                        // Closes the screen after a successful save; the data is not reloaded
                        // here.
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Fetches the profile by user id, letting the request helper show the loading view and the
     * error view. A response with null data leaves the holder unchanged.
     */
    fun loadUserInfo() {
        request<ResultBean<UserInfo>> {
            loadingStatus { ViewLoadingStatus.LOADING_VIEW }
            errorStatus { ViewErrorStatus.ERROR_VIEW }
            requestApi {
                getApi().memberinfo(
                    UserUtils.getUserId()
                )
            }

            onSuccess {
                val data = this.data
                if (data != null) {
                    userInfoField.set(data)
                }
            }
        }
    }

    /**
     * Only the first picked path is uploaded, which matches the one-image limit set on the picker.
     */
    override fun picturePickComplete(list: MutableList<String>, identification: String?) {
        super.picturePickComplete(list, identification)
        if (list.isNotEmpty()) {
            val param = list.first()
            request<ResultBean<Any>> {
                requestApi {
                    getApi().uploadFile(
                        getMultipartBody(param)
                    )
                }

                onSuccess {
                    // The path goes into the displayed UserInfo, while the key is kept for submit.
                    // An unknown tag changes nothing, but notifyChange still runs.
                    if ("avatar" == identification) {
                        userInfoField.get()?.avatar = this.path
                        avatarKey = this.key
                    } else if ("wx" == identification) {
                        userInfoField.get()?.wechat_code = this.path
                        wechatCode = this.key
                    }
                    userInfoField.notifyChange()
                }
            }
        }

    }

    /**
     * Passes the title and the current value to EditDialog under the "text" and "content" argument
     * keys. The listener decides which UserInfo field receives the confirmed text.
     */
    fun showEditDialog(title: String, content: String, listener: EditDialog.ConfirmListener) {
        EditDialog()
            .apply {
                arguments = Bundle().apply {
                    putString("text", title)
                    putString("content", content)
                }
                setMargin(40)
                confirmListener = listener
            }
            .show(supportFragmentManager)
    }

}
