/*
 * Shows short toasts on the application context from any thread, with several aliases that all end
 * in showToast(String?).
 */
package com.solrebex.toolslibrary.utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import com.solrebex.toolslibrary.base.BaseApplication

/**
 * Created on first use and bound to the main looper.
 */
private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/**
 * 显示短时 Toast; 可在任意线程调用, 非主线程时切到主线程显示
 */
fun showToast(msg: String?) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        Toast.makeText(BaseApplication.application, msg, Toast.LENGTH_SHORT).show()
    } else {
        // The posted call runs on the main thread, so it takes the first branch.
        mainHandler.post { showToast(msg) }
    }
}

/**
 * 显示字符串资源
 */
fun showToast(@StringRes resId: Int) {
    showToast(BaseApplication.application.getString(resId))
}

fun toast(msg: String?) {
    showToast(msg)
}

@JvmName("toastText")
fun String.toast() {
    showToast(this)
}

@JvmName("showToastText")
fun String.showToast() {
    showToast(this)
}
