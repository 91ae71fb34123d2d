/*
 * Measures and empties the app's internal cache directory and, when present, its external one,
 * using utilcode helpers.
 */
package com.solrebex.toolslibrary.utils

import android.content.Context
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils

/**
 * 应用缓存: 内部缓存目录和外部缓存目录
 */
object DataCleanManage {

    /**
     * 缓存大小, 如 "0.00B", "12.34KB", "1.50MB"
     */
    @JvmStatic
    fun getTotalCacheSize(context: Context): String {
        var size = FileUtils.getLength(context.cacheDir)
        // externalCacheDir is null when external storage is unavailable, and then only the
        // internal cache counts.
        context.externalCacheDir?.let { size += FileUtils.getLength(it) }
        // Formatted with two decimals in the largest unit that fits. Example: 1572864 bytes gives
        // 1.50MB.
        return ConvertUtils.byte2FitMemorySize(size, 2)
    }

    /**
     * 清除缓存; 读写磁盘, 不要在主线程调用
     */
    @JvmStatic
    fun cleanApplicationData(context: Context) {
        FileUtils.deleteAllInDir(context.cacheDir)
        context.externalCacheDir?.let { FileUtils.deleteAllInDir(it) }
    }
}
