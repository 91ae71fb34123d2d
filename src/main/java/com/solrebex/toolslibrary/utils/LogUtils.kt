package com.solrebex.toolslibrary.utils

import android.util.Log

object LogUtils {

    /**
     * A null msg is logged as "null".
     */
    @JvmStatic
    fun e(tag: String, msg: Any?) {
        Log.e(tag, msg.toString())
    }
}
