package com.solrebex.toolslibrary.utils

import com.solrebex.toolslibrary.base.BaseApplication

object PathUtils {

    /**
     * 文件保存目录: 应用外部 files 目录, 不可用时为内部 files 目录
     */
    @JvmStatic
    val PATH_FILE: String
        get() = (BaseApplication.application.getExternalFilesDir(null) ?: BaseApplication.application.filesDir).absolutePath
}
