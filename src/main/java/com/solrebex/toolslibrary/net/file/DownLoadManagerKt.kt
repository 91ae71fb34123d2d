@file:JvmName("DownLoadManagerKt")

package com.solrebex.toolslibrary.net.file

import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.solrebex.toolslibrary.net.bean.UploadFile
import java.io.File
import java.net.URLConnection
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * block runs before downLoad, so callbacks and rules set inside it apply. The download starts at
 * once, and the returned manager can still be cancelled.
 */
fun downLoadFile(url:String,owner: LifecycleOwner? = null,event : Lifecycle.Event= Lifecycle.Event.ON_DESTROY,existRule: DownLoadManager.EXISTRULE = DownLoadManager.EXISTRULE.DELETE,block: DownLoadManager.()-> Unit):DownLoadManager{
    val manager = DownLoadManager(url,owner,existRule,event)
    block.invoke(manager)
    manager.downLoad()
    return manager
}

fun String.toMultipartBody (name: String = "file"):MultipartBody.Part{
    return getMultipartBody(this,name)
}

fun getMultipartBody (path: String,name: String = "file" ):MultipartBody.Part{
    val file = File(path)
    // The media type is always multipart/form-data, and the file is not checked for existence.
    val requestFile = file.asRequestBody(
        "multipart/form-data".toMediaTypeOrNull()
    )
    return MultipartBody.Part.createFormData(
        name,
        file.name,
        requestFile
    )
}

fun getRequestBody(files: Array<UploadFile>,params : Map<String,String> = mapOf(), callback: ProgressCallback):RequestBody {
    //构造body
    val builder = MultipartBody.Builder()
    //表单类型
    builder.setType(MultipartBody.FORM)
    // Text params are added before any file parts.
    for ((k, v) in params) {
        builder.addFormDataPart(k, v)
    }
    for (uploadFile in files) {
        // Missing paths and directories are skipped silently, so the body may hold only params.
        if (!uploadFile.file.exists()) {
            continue
        }
        if (uploadFile.file.isFile) {
            //获取文件的类型
            var type = URLConnection.guessContentTypeFromName(uploadFile.file.name)
            // This also covers the null returned when the name gives no known type.
            if (TextUtils.isEmpty(type)) {
                type = "application/octet-stream"
            }
            val body = uploadFile.file.asRequestBody(type?.toMediaTypeOrNull())

            builder.addFormDataPart(uploadFile.fileKey, uploadFile.fileValue, body)
        }
    }

    //上传文件
    return ProgressRequestBody(builder.build(), callback)
}
