/*
 * Hands the copying of text to the clipboard to the utilcode library.
 */
package com.solrebex.toolslibrary.utils

object ClipboardUtils {

    /**
     * 复制文本到剪贴板
     */
    @JvmStatic
    fun copyText(text: CharSequence?) {
        com.blankj.utilcode.util.ClipboardUtils.copyText(text)
    }
}
