// Stand-in for StatusBarUtil (com.jaeger.statusbarutil:library, not served by any registry): the
// status-bar colour call the code makes, setColor(activity, color).
package com.jaeger.library

import android.app.Activity
import android.view.WindowManager
import androidx.annotation.ColorInt

object StatusBarUtil {

    /** Paints the activity's status bar in color. */
    @JvmStatic
    fun setColor(activity: Activity, @ColorInt color: Int) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
    }
}
