/*
 * Hands emptiness checks for any object to utilcode ObjectUtils.
 */
package com.solrebex.toolslibrary.utils

import com.blankj.utilcode.util.ObjectUtils

object EmptyUtils {

    /**
     * null, 空字符串, 空集合/Map/数组 都为空
     */
    @JvmStatic
    fun isEmpty(obj: Any?): Boolean = ObjectUtils.isEmpty(obj)
}
