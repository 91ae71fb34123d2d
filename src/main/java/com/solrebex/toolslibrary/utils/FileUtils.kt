/*
 * File helpers over utilcode that write streams to paths and extract file names.
 */
package com.solrebex.toolslibrary.utils

import com.blankj.utilcode.util.FileIOUtils
import java.io.IOException
import java.io.InputStream

object FileUtils {

    /**
     * 把输入流写入文件(父目录不存在时创建), 写完关闭输入流; 失败抛 IOException
     */
    @JvmStatic
    fun write(input: InputStream, path: String, append: Boolean) {
        // The library reports failure as false; this turns it into an exception so callers cannot
        // miss it.
        if (!FileIOUtils.writeFileFromIS(path, input, append)) {
            throw IOException("write failed: $path")
        }
    }

    /**
     * 路径中最后一个分隔符之后的部分
     */
    @JvmStatic
    fun getFileName(path: String): String = com.blankj.utilcode.util.FileUtils.getFileName(path)
}
