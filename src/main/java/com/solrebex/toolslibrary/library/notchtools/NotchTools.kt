/*
 * Makes an activity's window full screen and, from Android P on, lets its content extend into the
 * display cutout. getFullScreenTools returns one shared instance that holds no state.
 */
package com.solrebex.toolslibrary.library.notchtools

import android.app.Activity
import android.os.Build
import android.view.WindowManager

/**
 * 全屏工具：全屏并让内容铺到刘海(挖孔)区域。
 */
class NotchTools private constructor() {

    /**
     * Full screen with the content drawn under the status bar area, the display cutout included.
     */
    fun fullScreenUseStatus(activity: Activity) {
        val window = activity.window
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // layoutInDisplayCutoutMode exists only from API 28, so older devices get the full-screen
        // flag alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val params = window.attributes
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            // Reassigning attributes is what makes the window apply the changed mode.
            window.attributes = params
        }
    }

    companion object {
        private val fullScreenTools = NotchTools()

        @JvmStatic
        fun getFullScreenTools(): NotchTools = fullScreenTools
    }
}
