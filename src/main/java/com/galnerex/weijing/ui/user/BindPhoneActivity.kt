/*
 * Binds a phone number to a WeChat login in a required order. The user first requests an SMS code,
 * and the reply in smsViewModel.netLiveData tells whether the number already has an account.
 * smsEvent drives a countdown on the code button. The register button needs that reply and the
 * WeChat bean before findPsddViewModel.bindPhone runs. On success, the resulting user data goes
 * back to the caller and the screen closes.
 */
package com.galnerex.weijing.ui.user

import android.content.Intent
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import androidx.activity.viewModels
import app.binding.BindPhoneBaseBinding
import com.galnerex.weijing.bean.SmsSendStatus
import com.galnerex.weijing.bean.WeiXinUserInfoBean
import com.galnerex.weijing.ui.user.viewmodel.FindPsddViewModel
import com.galnerex.weijing.ui.user.viewmodel.SMSViewModel
import com.galnerex.weijingyun.R
import com.solrebex.toolslibrary.utils.extension.show
import com.solrebex.toolslibrary.utils.showToast
import sms.SmsOption

class BindPhoneActivity : com.galnerex.weijing.base.BaseActivity() {
    /**
     * The WeChat user from the parcelable "bean" extra; without it the register click asks to sign
     * in with WeChat again.
     */
    private val wxInfo: WeiXinUserInfoBean? by lazy { intent.getParcelableExtra("bean"); }
    private val findPsddViewModel: FindPsddViewModel by viewModels();
    private val smsViewModel: SMSViewModel by viewModels()
    /**
     * The cast throws ClassCastException if the base class inflated a binding other than
     * BindPhoneBaseBinding.
     */
    private val binding by lazy { basicBinding as BindPhoneBaseBinding };

    override fun liveDataListener() {
        findPsddViewModel.userInfoLiveData.toObservable(this@BindPhoneActivity){
            showToast("绑定成功");
            // The caller receives result code 400 with the user data under "bean", so it must
            // check for 400 rather than RESULT_OK.
            setResult(400, Intent().putExtra("bean", it.data))
            finish()
        };
        smsViewModel.netLiveData.toObservable(this@BindPhoneActivity){
            // A phone_exit value other than 1 means the number is not yet bound to an account. In
            // that case the password row is shown, and bindPhone is called with isNewUser = true.
            if (it.phone_exit != 1) {
                // The row is only ever shown here. It stays visible even if a later reply reports
                // the number as bound.
                binding.passwordLayout.show()
            }
        };
        smsViewModel.smsEvent.observe(this@BindPhoneActivity){
            // The !! throws if a null event is posted. Statuses without a branch are ignored.
            when(it!!.status){
                SmsSendStatus.onSendFailed -> {
                    binding.getCodeButton.isSelected = false;
                    binding.getCodeButton.isClickable = true;
                    // A failed send re-enables the button right away so the user can retry.
                    binding.getCodeButton.text = "重新获取";
                }
                SmsSendStatus.onSendCodeBegin -> {
                    binding.getCodeButton.requestFocus()
                    // The button is made unclickable and selected during the countdown so repeated
                    // taps cannot send again. The text starts at 60 until onTimeCountChange
                    // rewrites it each tick.
                    binding.getCodeButton.isClickable = false;
                    binding.getCodeButton.isSelected = true;
                    binding.getCodeButton.text = "(60)获取";
                }
                SmsSendStatus.onTimeComplete -> {
                    binding.getCodeButton.isSelected = false;
                    binding.getCodeButton.isClickable = true;
                    binding.getCodeButton.text = "重新获取";
                }
                SmsSendStatus.onTimeCountChange -> {
                    binding.getCodeButton.text = "(${it.time})获取";
                }
                else -> {}
            }
        }
    }

    override fun processLogic(bundle: Bundle?) {
        setTopTitle("绑定手机号");
        binding.apply {
            getCodeButton.setOnClickListener {
                smsViewModel.sendMsg(this@BindPhoneActivity, phoneInput.text.toString(),
                    type = SmsOption.SMS_REGISTER_OPTION
                )
            }

            seePasswordIcon.setOnClickListener {
                togglePasswordVisible();
            }

            registerButton.setOnClickListener {
                // -1 stands for "no SMS reply yet", because netLiveData has no value until a send
                // returns. A reply of 1 gives isNewUser = false, and 0 gives true.
                val exit = smsViewModel.netLiveData.value?.phone_exit ?: -1
                if (exit == -1) {
                    showToast("请先发送短信验证码")
                    return@setOnClickListener
                }
                // wxInfo is copied into a local so the null check smart-casts for the call below.
                val info = wxInfo
                if (info == null) {
                    showToast("请重新微信登录")
                    return@setOnClickListener
                }
                findPsddViewModel.bindPhone(
                    phone = phoneInput.text.toString(),
                    captcha = signCodeInput.text.toString(),
                    password = passwordInput.text.toString(),
                    isNewUser = exit != 1,
                    weiXinUserInfoBean = info
                );
            }
        }
     }

    /**
     * false means the password is masked, and each toggle flips it.
     */
    private var passwordVisible = false
    /**
     * 切换密码可见状态
     * */
    private fun togglePasswordVisible() {
        passwordVisible = !passwordVisible
        if (passwordVisible) {
            binding.passwordInput.transformationMethod =
                HideReturnsTransformationMethod.getInstance();
        } else {
            binding.passwordInput.transformationMethod =
                PasswordTransformationMethod.getInstance();
        }
        // Swapping the transformation method can move the caret. This puts it back at the end of
        // the text, or at 0 when the text is null.
        binding.passwordInput
            .setSelection(binding.passwordInput.text?.length ?: 0)
        // The icon is chosen from the new state, so it always matches what the field shows.
        binding.seePasswordIcon.setImageResource(
            if (passwordVisible) R.drawable.zhengyanjing_btn else R.drawable.biyanjing_btn
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.user_bind_phone_activity
    }

}
