/*
 * Status bar helpers over utilcode BarUtils: tinting the bar, moving a view below it and reading
 * its height.
 */
package com.solrebex.toolslibrary.utils

import android.app.Activity
import android.graphics.Color
import android.view.View
import com.blankj.utilcode.util.BarUtils

object StatusBarUtils {

    /**
     * 状态栏透明并让内容延伸到状态栏下, 状态栏上盖一层透明度为 alpha(0-255) 的黑色; 0 为全透明
     */
    @JvmStatic
    fun setStatusBarAlpha(activity: Activity, alpha: Int) {
        // Example: alpha 128 gives black at about half opacity.
        BarUtils.setStatusBarColor(activity, Color.argb(alpha, 0, 0, 0))
    }

    /**
     * view 的上边距加上状态栏高度
     */
    @JvmStatic
    fun addMarginTopEqualStatusBarHeight(view: View) {
        BarUtils.addMarginTopEqualStatusBarHeight(view)
    }

    /**
     * The height is in pixels.
     */
    @JvmStatic
    fun getStatusBarHeight(): Int = BarUtils.getStatusBarHeight()
}
