/*
 * Resets the password with an SMS code: the code button asks SMSViewModel to send a reset-type
 * code, and the confirm button passes phone, code and new password to FindPsddViewModel.
 * liveDataListener observes both view models; smsEvent drives the code button through its
 * countdown, and a successful reset shows a toast and closes the screen.
 */
package com.galnerex.weijing.ui.user

import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import androidx.activity.viewModels
import app.binding.FindPsdBinding
import com.galnerex.weijing.base.BaseActivity
import com.galnerex.weijing.bean.SmsSendStatus
import com.galnerex.weijing.ui.user.viewmodel.FindPsddViewModel
import com.galnerex.weijing.ui.user.viewmodel.SMSViewModel
import com.galnerex.weijingyun.R
import com.solrebex.toolslibrary.utils.showToast
import sms.SmsOption

/**
 * 忘记密码: the phone's SMS code sets a new password.
 */
class FindPsdActivity : BaseActivity() {
    private val findPsddViewModel by viewModels<FindPsddViewModel>()
    private val smsViewModel by viewModels<SMSViewModel>()
    private val binding by lazy { basicBinding as FindPsdBinding }
    /**
     * Flipped by the eye icon; false means the password is masked.
     */
    private var passwordVisible = false

    override fun getLayoutId(): Int = R.layout.user_find_psd_activity

    override fun liveDataListener() {
        findPsddViewModel.resetPasswordLiveData.toObservable(this) {
            showToast("密码修改成功")
            finish()
        }
        smsViewModel.netLiveData.toObservable(this) {}
        smsViewModel.smsEvent.observe(this) {
            when (it.status) {
                // Failure and the end of the countdown both make the button clickable again with
                // the retry label.
                SmsSendStatus.onSendFailed, SmsSendStatus.onTimeComplete -> {
                    binding.getCodeButton.isSelected = false
                    binding.getCodeButton.isClickable = true
                    binding.getCodeButton.text = "重新获取"
                }
                SmsSendStatus.onSendCodeBegin -> {
                    // The button is unclickable during the countdown so no second code can be
                    // requested; the label starts at (60).
                    binding.getCodeButton.isClickable = false
                    binding.getCodeButton.isSelected = true
                    binding.getCodeButton.text = "(60)获取"
                }
                // it.time is shown in the label, e.g. time 42 gives (42)获取.
                SmsSendStatus.onTimeCountChange -> binding.getCodeButton.text = "(${it.time})获取"
                else -> {}
            }
        }
    }

    override fun processLogic(savedInstanceState: Bundle?) {
        setTopTitle("忘记密码")
        binding.getCodeButton.setOnClickListener {
            smsViewModel.sendMsg(this, binding.phoneInput.text.toString(), SmsOption.SMS_RESET_OPTION)
        }
        binding.seePasswordIcon.setOnClickListener {
            passwordVisible = !passwordVisible
            binding.passwordInput.transformationMethod = if (passwordVisible)
                HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
            // Puts the cursor back at the end of the text after the transformation change; a null
            // text gives 0.
            binding.passwordInput.setSelection(binding.passwordInput.text?.length ?: 0)
            binding.seePasswordIcon.setImageResource(if (passwordVisible) R.drawable.zhengyanjing_btn else R.drawable.biyanjing_btn)
        }
        binding.registerButton.setOnClickListener {
            // Argument order is phone, code, then password.
            findPsddViewModel.resetPassword(binding.phoneInput.text.toString(), binding.signCodeInput.text.toString(),
                binding.passwordInput.text.toString())
        }
    }
}
