/*
 * Thin wrappers over utilcode TimeUtils for formatting millisecond timestamps, plus a fixed short
 * date pattern.
 */
package com.solrebex.toolslibrary.utils

import com.blankj.utilcode.util.TimeUtils

object DateUtils {

    /**
     * 毫秒转 "yyyy-MM-dd HH:mm:ss"
     */
    @JvmStatic
    fun millis2String(millis: Long): String = TimeUtils.millis2String(millis)

    /**
     * pattern is a SimpleDateFormat pattern, such as the one getShortFormat returns.
     */
    @JvmStatic
    fun millis2String(millis: Long, pattern: String): String = TimeUtils.millis2String(millis, pattern)

    /**
     * 短日期格式
     */
    @JvmStatic
    fun getShortFormat(): String = "yyyy-MM-dd"

    /**
     * 友好时间: 刚刚, x秒前, x分钟前, 今天/昨天 HH:mm, 更早为日期
     */
    @JvmStatic
    fun getFriendlyTimeSpanByNow(millis: Long): String = TimeUtils.getFriendlyTimeSpanByNow(millis)
}
