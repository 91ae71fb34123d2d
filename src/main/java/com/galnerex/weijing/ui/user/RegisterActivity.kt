/*
 * A registration screen that collects a phone number, SMS code and password from its layout,
 * passes them to RegisterViewModel, and shows view model events in the UI. processLogic wires the
 * click handlers, and liveDataListener subscribes to the register result and to SMS status events.
 * The callback given to toObservable for the register result shows a toast and finishes the
 * screen. SMS events set the get-code button's label, clickability and selected state. The agreed
 * and passwordVisible flags live in the activity and change only when their click handlers flip
 * them.
 */
package com.galnerex.weijing.ui.user

import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.activity.viewModels
import app.binding.RegisterBaseBinding
import com.galnerex.weijing.base.BaseActivity
import com.galnerex.weijing.bean.SmsBean
import com.galnerex.weijing.bean.SmsSendStatus
import com.galnerex.weijing.net.ResultBean
import com.galnerex.weijing.ui.user.viewmodel.RegisterViewModel
import com.galnerex.weijing.ui.user.viewmodel.SMSViewModel
import com.galnerex.weijingyun.R
import com.solrebex.toolslibrary.utils.showToast
import sms.SmsOption

class RegisterActivity : BaseActivity() {
    private val registerViewModel by viewModels<RegisterViewModel>()
    private val smsViewModel by viewModels<SMSViewModel>()
    /**
     * Starts true, so registering works until the agreement row is tapped. onAgreeClick flips the
     * flag and swaps the icon to match.
     */
    private var agreed = true
    /**
     * Read and flipped only by togglePasswordVisibility, which keeps the field's transformation
     * and the eye icon in step with it.
     */
    private var passwordVisible = false
    /**
     * Casts the base binding on first use. If the layout does not produce a RegisterBaseBinding,
     * this throws ClassCastException.
     */
    private val binding by lazy {
        basicBinding as RegisterBaseBinding
    }

    override fun getLayoutId(): Int {
        return R.layout.user_activity_register
    }

    override fun liveDataListener() {
        registerViewModel.registerResult.toObservable(this){
            showToast("注册成功")
           finish()
        }
        smsViewModel.netLiveData.toObservable(this, ResultListener)
        // Each SmsBean is handed to onSmsStatusChanged, so the button state follows the order of
        // events emitted by SMSViewModel.
        smsViewModel.smsEvent.observe(this){
            onSmsStatusChanged(it)
        }
    }

    override fun processLogic(savedInstanceState: Bundle?) {
        setTopTitle("注册")
        val registerBinding = this.binding
        registerBinding.dealText.setOnClickListener {
            onEmptyClick(it)
        }

        registerBinding.getCodeButton.setOnClickListener {
            onSendCodeClick(
                registerBinding,
                it
            )
        }

        registerBinding.seePasswordIcon.setOnClickListener {
            onPasswordVisibilityClick(
                it
            )
        }

        registerBinding.dealLayout.setOnClickListener {
            onAgreeClick(
                registerBinding,
                it
            )
        }

        registerBinding.registerButton.setOnClickListener {
            onRegisterClick(
                registerBinding,
                it
            )
        }
    }

    private fun onEmptyClick(view: View) {}

    private fun onSendCodeClick(registerBinding: RegisterBaseBinding, view: View) {
        // Sends whatever the phone field holds at click time; nothing is checked here before
        // sendMsg.
        smsViewModel.sendMsg(this, registerBinding.phoneInput.text.toString(), SmsOption.SMS_REGISTER_OPTION)
    }

    private fun onPasswordVisibilityClick(view: View) {
        togglePasswordVisibility()
    }

    private fun onAgreeClick(registerBinding: RegisterBaseBinding, view: View) {
        this.agreed = !this.agreed
        registerBinding.dealIcon.setImageResource(if (this.agreed) R.drawable.xieyiyixuanze_btn else R.drawable.xieyiweixuan_btn)
    }

    private fun onRegisterClick(registerBinding: RegisterBaseBinding, view: View) {
        // Checked before any field is read, so with agreed false the view model is never called.
        if (!this.agreed) {
            showToast("请同意用户协议")
            return
        }
        // register validates the fields itself and toasts the first problem, so this method does
        // no checks of its own.
        registerViewModel.register(registerBinding.phoneInput.text.toString(), registerBinding.signCodeInput.text.toString(),
            registerBinding.passwordInput.text.toString(),
            registerBinding.passwordInput.text.toString())
    }

    private fun togglePasswordVisibility() {
        this.passwordVisible = !this.passwordVisible
        if (this.passwordVisible) {
            // HideReturnsTransformationMethod shows the text as typed, while
            // PasswordTransformationMethod masks it.
            binding.passwordInput.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            binding.passwordInput.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        // Puts the cursor after the last character. A null text gives position 0.
        this.binding.passwordInput.setSelection(this.binding.passwordInput.text?.length ?: 0)

        val iconResId = if (this.passwordVisible) R.drawable.zhengyanjing_btn else R.drawable.biyanjing_btn
        this.binding.seePasswordIcon.setImageResource(iconResId)
    }
    private fun onSmsStatusChanged(smsBean: SmsBean) {
        // onTimeCountChange only relabels the button. Clickability and selection stay as
        // onSendCodeBegin left them until onSendFailed or onTimeComplete re-enables the button.
        // Any other status leaves it unchanged.
        when (smsBean.status) {
            SmsSendStatus.onSendFailed -> {
                binding.getCodeButton.isSelected = false
                binding.getCodeButton.isClickable = true
                binding.getCodeButton.text = "重新获取"
            }
            SmsSendStatus.onSendCodeBegin -> {
                binding.getCodeButton.requestFocus()
                binding.getCodeButton.isClickable = false
                binding.getCodeButton.isSelected = true
                // Sets the starting label. Later onTimeCountChange events replace it using
                // smsBean.time; for example, time 59 gives "(59)获取".
                binding.getCodeButton.text = "(60)获取"
            }
            SmsSendStatus.onTimeComplete -> {
                binding.getCodeButton.isSelected = false
                binding.getCodeButton.isClickable = true
                binding.getCodeButton.text = "重新获取"
            }
            SmsSendStatus.onTimeCountChange -> {
                binding.getCodeButton.text = "(" + smsBean.time + ")" + "获取"
            }
            else -> {
            }
        }
    }

    /**
     * Singleton function object passed to netLiveData.toObservable. Each ResultBean it receives is
     * forwarded to onResult.
     */
    private object ResultListener : (ResultBean<Any>) -> Unit {
        override fun invoke(result: ResultBean<Any>) {
            onResult(result)
        }

        private fun onResult(response: ResultBean<Any>) {}
    }
}
