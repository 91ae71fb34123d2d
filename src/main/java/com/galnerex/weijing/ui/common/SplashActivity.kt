/*
 * Shows the launch screen and, until the user has accepted the terms once, a consent dialog about
 * the user agreement and privacy policy before moving on to MainActivity. processLogic styles the
 * status bar and then calls showLoginTip. That method goes straight to jumpToMain when the
 * "register" preference is already true. Otherwise it shows the dialog, whose accept button stores
 * the flag and continues, while its decline button closes the screen. jumpToMain opens
 * MainActivity after a short delay and finishes this activity, and addActivityToManager discards
 * duplicate launcher instances.
 */
package com.galnerex.weijing.ui.common

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.style.ClickableSpan
import android.view.View
import com.galnerex.weijing.MainActivity
import com.galnerex.weijing.base.BaseActivity
import com.galnerex.weijingyun.R
import com.solrebex.toolslibrary.utils.PreferenceUtil
import com.solrebex.toolslibrary.utils.SpanUtils
import com.solrebex.toolslibrary.utils.StatusBarUtils
import app.binding.SplashBinding
import com.solrebex.toolslibrary.widget.dialog.TipDialog
import pub.devrel.easypermissions.AfterPermissionGranted

class SplashActivity : BaseActivity() {

    /**
     * The cast runs on first access, so binding must not be read before the base class has set
     * basicBinding.
     */
    private val binding by lazy { basicBinding as SplashBinding }

    private var permissions =
        listOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE
        )

    override fun addActivityToManager() {
        super.addActivityToManager()
        // A second launcher start while the app is already running: drop this instance
        if (!isTaskRoot) {
            intent?.let {
                val action = it.action
                // Only a launcher MAIN intent finishes a non-root instance; any other intent
                // reaching this screen carries on normally.
                if (it.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == action) {
                    finish()
                }
            }
        }
    }

    /**
     * Besides the direct calls from the consent and denial paths, EasyPermissions may invoke this
     * method when request code 1000 is granted.
     */
    @AfterPermissionGranted(1000)
    fun jumpToMain() {
        // The 500 ms delay is posted on the image view. Calling finish right after starting
        // MainActivity removes the splash from the back stack, so Back from the main screen does
        // not return here.
        binding.imageView.postDelayed({
            this.startActivity(Intent(this, MainActivity::class.java))
            finish()
        }, 500)
    }

    /**
     * A denial does not stop the app; it goes on to the main screen just as a grant would.
     */
    override fun onPermissionsDenied(requestCode: Int, list: MutableList<String>) {
        super.onPermissionsDenied(requestCode, list)
        jumpToMain()
    }

    override fun processLogic(savedInstanceState: Bundle?) {
        StatusBarUtils.setStatusBarAlpha(this, 0)
        // The status bar is made fully transparent, so the container is pushed down by the bar's
        // height to keep its content visible.
        StatusBarUtils.addMarginTopEqualStatusBarHeight(binding.container)
        showLoginTip()
    }

    private fun openUserAgreement() {
        val intent = Intent(this, MineWebActivity::class.java)
        intent.putExtra("url", "https://agreement.example/api/Appagreement?code=user_agreement")
        intent.putExtra("title", "用户协议")
        startActivity(intent)
    }

    private fun openPrivacyPolicy() {
        val intent = Intent(this, MineWebActivity::class.java)
        intent.putExtra("url", "https://agreement.example/api/Appagreement?code=privacy_agreement")
        intent.putExtra("title", "隐私政策")
        startActivity(intent)
    }

    private fun showLoginTip() {
        // Only the accept button below sets this flag, so once the user has agreed, later launches
        // skip the dialog.
        if (PreferenceUtil.getBoolean("register", false)) {
            jumpToMain()
            return
        }

        TipDialog.create("", "温馨提示", false, "同意并使用", "不同意")
            .setListener {
                setMessage {
                    // The message is one spannable text. The two bracketed titles are underlined
                    // and clickable, and each opens MineWebActivity with its own url and title
                    // extras.
                    SpanUtils()
                        .append("1.为向您提供基本服务,我们会遵守正当、合法、必要的原则" +
                                "手机和使用必要的信息;\n" +
                                "2.我们可能会申请相册(存储)权限已实现设置、更换头像、完成" +
                                "应用升级等功能;\n" +
                                "3.未经您的授权同意,我们不会将您的信息共享给第三方或用于" +
                                "您未授权的其他用途;\n" +
                                "4.您可以查询、更正、删除您的个人信息\n" +
                                "5.您可以查看完整版")
                        .append(" 《用户协议》 ").setUnderline().setClickSpan(object :
                            ClickableSpan() {
                            override fun onClick(view: View) {
                                openUserAgreement()
                            }
                        })
                        .append("和")
                        .append(" 《隐私政策》 ").setUnderline().setClickSpan(object :
                            ClickableSpan() {
                            override fun onClick(view: View) {
                                openPrivacyPolicy()
                            }
                        })
                        .append(
                            "请您在使用前仔细阅读并了解。\n   " +
                                    "若您同意上用户协议和隐私政策,请点击\"同意\"并开始使用我们的产品和" +
                                    "服务。我们必会竭尽全力保护您的隐私和信息安全。"
                        )
                        .create()
                }
                setPositiveButton {
                    // The flag is saved before navigating, so the dialog is not shown again even
                    // if this screen is closed early.
                    PreferenceUtil.putBoolean("register", true)
                    jumpToMain()
                }
                setNegativeButton {
                    // When the user declines without ever having agreed, the splash closes and
                    // MainActivity is never started.
                    if (!PreferenceUtil.getBoolean("register", false)) {
                        finish()
                    }
                }
            }
            .show(supportFragmentManager)

    }

    override fun getLayoutId(): Int {
        return R.layout.common_splash_activity
    }

    override fun liveDataListener() {
    }

}
