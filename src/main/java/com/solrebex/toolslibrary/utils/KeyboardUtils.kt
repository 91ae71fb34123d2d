/*
 * Hands the hiding of an activity's soft keyboard to utilcode.
 */
package com.solrebex.toolslibrary.utils

import android.app.Activity

object KeyboardUtils {

    /**
     * 隐藏软键盘
     */
    @JvmStatic
    fun hideSoftInput(activity: Activity) {
        com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(activity)
    }
}
