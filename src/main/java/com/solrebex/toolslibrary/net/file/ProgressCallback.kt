/*
 * Single-method listener that receives transfer progress as a ProgressBean.
 */
package com.solrebex.toolslibrary.net.file

import com.solrebex.toolslibrary.net.bean.ProgressBean

fun interface ProgressCallback {
    fun onProgress(progress: ProgressBean)
}
