/*
 * Runs the login screen, which offers two ways in: account and password through
 * LoginViewModel.login, or WeChat, where a SendAuth request goes out and the returned code comes
 * back over LiveEventBus to LoginViewModel.getWeixinInfo. A WeChat result whose user has no phone
 * opens BindPhoneActivity, and the bound user returns through onActivityResult. Every successful
 * path ends in onLoginSuccess, which stores the user, broadcasts the login, and closes the screen.
 * The agreement flag blocks only the password path.
 */
package com.galnerex.weijing.ui.user

import android.content.Intent
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.activity.viewModels
import app.binding.UserLoginBinding
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galnerex.weijing.base.BaseActivity
import com.galnerex.weijing.bean.UserInfo
import com.galnerex.weijing.ui.common.MineWebActivity
import com.galnerex.weijing.ui.user.viewmodel.LoginViewModel
import com.galnerex.weijingyun.R
import com.solrebex.toolslibrary.utils.KeyboardUtils
import com.solrebex.toolslibrary.utils.showToast
import com.solrebex.toolslibrary.utils.toast
import com.solrebex.toolslibrary.widget.dialog.TipDialog
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import util.EventKeys
import util.UserUtils

class LoginActivity : BaseActivity() {
    /**
     * Lazily casts the base class binding, so it must not be read before BaseActivity has inflated
     * basicBinding.
     */
    private val loginBinding: UserLoginBinding by lazy {
        basicBinding as UserLoginBinding
    }

    private val viewModel: LoginViewModel by viewModels()
    /**
     * Assigned in processLogic, so a WeChat click handled before that would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var wxApi: IWXAPI

    override fun getLayoutId(): Int {
        return R.layout.user_login_activity
    }

    override fun initViewClickListeners() {
        loginBinding.run {
            passwordEye.setOnClickListener {
                onPasswordToggleClick(it)
            }
            findPassword.setOnClickListener {
                onFindPasswordClick(it)
            }
            loginButton.setOnClickListener {
                onLoginClick(it)
            }
            register.setOnClickListener {
                onRegisterClick(it)
            }
            agreementToggle.setOnClickListener {
                onAgreementToggleClick(it)
            }
            userAgreement.setOnClickListener {
                onUserAgreementClick(it)
            }
            privacyPolicy.setOnClickListener {
                onPrivacyPolicyClick(it)
            }
            wechatLogin.setOnClickListener {
                onWechatLoginClick(it)
            }
        }
    }

    private val wxScope = "snsapi_userinfo"
    private val wxState = "login_state"
    override fun processLogic(savedInstanceState: Bundle?) {
        setTopTitle("登录")
        // A caller that sets the "logout" extra gets a single-button notice dialog on arrival.
        if (intent.getBooleanExtra("logout", false)) {
            val dialog = TipDialog.newInstance("您的账号在其他设备登录", isSingleButton = true)
            dialog.show(supportFragmentManager)
        }
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)
        wxApi.registerApp("YOUR_WECHAT_APP_ID")
        // The observer is tied to this activity's lifecycle, so codes posted while it is not
        // active are not passed to onWxCodeReceived.
        LiveEventBus.get(EventKeys.ACTION_WX_CODE, String::class.java).observe(this) {
            onWxCodeReceived(it)
        }
    }

    override fun liveDataListener() {
        // Results whose data is null are ignored, so a failed login leaves the screen as it is.
        toObservable(viewModel.loginResult, this) { data ->
            data.data?.let {
                onLoginSuccess(it)
            }
        }
        toObservable(viewModel.weixinLoginResult, this) { data ->
            data.data?.let {
                // A null or empty phone sends the user to bind a phone first; the WeChat profile
                // is attached as "bean" only if it has already arrived.
                if (it.phone.isNullOrEmpty()) {
                    val intent = Intent(this, BindPhoneActivity::class.java)
                    viewModel.weixinUserInfo.value?.data?.let {
                        intent.putExtra("bean", it)
                    }
                    // The bound user comes back through onActivityResult (result 400, "bean").
                    startActivityForResult(intent, 300)
                } else {
                    onLoginSuccess(it)
                }
            }
        }
        toObservable(viewModel.weixinUserInfo, this) { data ->
            // 只读取 openid，不做进一步处理
            data.data?.openid
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the result code is checked, not the request code, so any activity started from here
        // that returns 400 with a UserInfo "bean" completes the login. A missing extra does
        // nothing.
        if (resultCode == 400) {
            val info = data?.getParcelableExtra<UserInfo>("bean")
            if (info != null) {
                onLoginSuccess(info)
            }
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
    }

    // 定义变量来控制密码显隐状态
    private var passwordVisible = false
    /**
     * Starts as true and flips on each toggle click; it is read only by onLoginClick.
     */
    var agreed = true

    private fun onPasswordToggleClick(view: View) {
        togglePasswordVisibility()
    }

    private fun onFindPasswordClick(view: View) {
        startActivity(Intent(this, FindPsdActivity::class.java))
    }

    private fun onLoginClick(view: View) {
        if (!agreed) {
            showToast("请同意用户协议")
            return
        }
        // The raw field text is passed on unchanged; this screen does no trimming or empty check.
        viewModel.login(loginBinding.accountInput.text.toString(), loginBinding.passwordInput.text.toString())
    }

    private fun onRegisterClick(view: View) {
        startActivityForResult(
            Intent(
                this, RegisterActivity::class.java,

                ),
            200
        )
    }

    private fun onAgreementToggleClick(view: View) {
        agreed = !agreed
        // The check image is set from the new value, so the icon always matches the flag after a
        // click.
        loginBinding.agreementCheck.setImageResource(if (agreed) R.drawable.xieyiyixuanze_btn else R.drawable.xieyiweixuan_btn)
    }

    private fun onUserAgreementClick(view: View) {
        startActivity(
            Intent(this, MineWebActivity::class.java).apply {
                putExtra("url", "https://app.example/api/Appagreement?code=user_agreement")
                putExtra("title", "用户协议")
            }
        )
    }

    private fun onPrivacyPolicyClick(view: View) {
        startActivity(
            Intent(this, MineWebActivity::class.java).apply {
                putExtra("url", "https://app.example/api/Appagreement?code=privacy_agreement")
                putExtra("title", "隐私政策")
            }
        )
    }

    private fun onWechatLoginClick(view: View) {
        if (!wxApi.isWXAppInstalled) {
            toast("您未安装微信~")
            return
        }
        // Clients that report a supported API level below this threshold get a toast, and no auth
        // request is sent.
        if (wxApi.wxAppSupportAPI >= 570425345) {
            val req = SendAuth.Req()
            req.scope = wxScope
            // The same fixed state string is sent with every request.
            req.state = wxState
            wxApi.sendReq(req)
        } else {
            toast("微信版本过低,请升级")
        }

    }


    fun togglePasswordVisibility() {
        // 切换密码显隐状态
        passwordVisible = !passwordVisible
        if (passwordVisible) {
            loginBinding.passwordInput.transformationMethod =
                HideReturnsTransformationMethod.getInstance()
        } else {
            loginBinding.passwordInput.transformationMethod =
                PasswordTransformationMethod.getInstance()
        }
        // After the transformation method is swapped, the cursor is put back at the end of the
        // text; null text gives position 0.
        loginBinding.passwordInput.setSelection(loginBinding.passwordInput.text?.length ?: 0)
        // The eye icon follows the same flag, so it matches the visibility set above.
        loginBinding.passwordEye.setImageResource(if (passwordVisible) R.drawable.zhengyanjing_btn else R.drawable.biyanjing_btn)
    }

    /**
     * The user is stored in UserUtils before the success event is posted and the activity
     * finishes, so listeners of ACTION_LOGIN_SUCCESS can already read the stored account, id and
     * phone. The id is stored as a string.
     */
    fun onLoginSuccess(userInfo: UserInfo) {
        showToast("登录成功")
        KeyboardUtils.hideSoftInput(this)
        UserUtils.setAccount(userInfo.account)
        UserUtils.setUserId(userInfo.id.toString())
        UserUtils.setUserInfo(userInfo)
        UserUtils.setPhone(userInfo.phone)
        LiveEventBus.get(EventKeys.ACTION_LOGIN_SUCCESS, Boolean::class.java).post(true)
        finish()
    }

    /**
     * Called from the bus observer set up in processLogic; the resulting profile and login arrive
     * later through the weixin LiveData observers.
     */
    fun onWxCodeReceived(code: String) {
        viewModel.getWeixinInfo(code)
    }
}
