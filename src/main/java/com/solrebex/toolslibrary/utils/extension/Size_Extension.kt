/*
 * Converts between sp, dp, px and dimension resources by delegating to same-named methods on
 * BaseApplication.application, so these throw until BaseApplication.onCreate has set it.
 */
package com.solrebex.toolslibrary.utils.extension

import androidx.annotation.DimenRes
import com.solrebex.toolslibrary.base.BaseApplication


fun Int.sp2px(): Int = BaseApplication.application.sp2px(this)

fun Float.sp2px(): Int = BaseApplication.application.sp2px(this)

fun Int.dp2px(): Int = BaseApplication.application.dp2px(this)

fun Float.dp2px(): Int = BaseApplication.application.dp2px(this)

fun Int.px2dp(): Float = BaseApplication.application.px2dp(this)

fun Int.px2sp(): Float = BaseApplication.application.px2sp(this)

/**
 * The receiver is a dimension resource id, not a size.
 */
fun @receiver:DimenRes Int.dimen2px(): Int = BaseApplication.application.dimen2px(this)
