/*
 * Mobile-number checks handed to utilcode RegexUtils; one is strict about number prefixes and the
 * other is loose.
 */
package com.solrebex.toolslibrary.utils

object RegexUtils {

    /**
     * 精确验证手机号(号段)
     */
    @JvmStatic
    fun isMobileExact(input: CharSequence?): Boolean = com.blankj.utilcode.util.RegexUtils.isMobileExact(input)

    /**
     * 简单验证手机号(1开头的11位数字)
     */
    @JvmStatic
    fun isMobileSimple(input: CharSequence?): Boolean = com.blankj.utilcode.util.RegexUtils.isMobileSimple(input)
}
