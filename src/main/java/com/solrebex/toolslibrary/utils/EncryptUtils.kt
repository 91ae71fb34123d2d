/*
 * Hands MD5 hashing of a string to utilcode EncryptUtils.
 */
package com.solrebex.toolslibrary.utils

object EncryptUtils {

    /**
     * MD5 加密, 结果为32位大写十六进制
     */
    @JvmStatic
    fun encryptMD5ToString(data: String): String = com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(data)
}
