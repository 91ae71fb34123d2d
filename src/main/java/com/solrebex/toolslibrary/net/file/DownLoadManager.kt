/*
 * Downloads a URL into a local file and reports each stage through optional callbacks, and also
 * builds multipart request bodies for uploads. A caller sets callbacks and naming rules on a
 * DownLoadManager, usually in the block of downLoadFile, and then downLoad runs. downLoad first
 * checks for an existing file, then reads the response and writes it to disk on the io thread,
 * then delivers the saved path on the main thread. Progress comes from RxBus ProgressBean events
 * whose path equals the url, and that subscription lives only while the download runs.
 */
package com.solrebex.toolslibrary.net.file

import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.solrebex.toolslibrary.net.FileApi
import com.solrebex.toolslibrary.net.bean.ProgressBean
import com.solrebex.toolslibrary.net.bean.UploadFile
import com.solrebex.toolslibrary.utils.EncryptUtils
import com.solrebex.toolslibrary.utils.FileUtils
import com.solrebex.toolslibrary.utils.PathUtils
import com.solrebex.toolslibrary.utils.RxBus
import com.solrebex.toolslibrary.utils.livedata.bindLifecycle
import java.io.File
import java.net.URLConnection
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Each manager serves one url and one target file, and each downLoad call starts a new request.
 * The callbacks are read when their event happens, so they should be set before downLoad is
 * called.
 */
class DownLoadManager(
    val url: String,
    private var owner: LifecycleOwner? = null,//绑定生命周期
    private val existRule: EXISTRULE = EXISTRULE.DELETE,//文件已存在如何处理
    private var event: Lifecycle.Event = Lifecycle.Event.ON_DESTROY//解绑生命周期
) : KoinComponent {
    enum class EXISTRULE{
        DELETE,//删除再次下载
        RETURN//返回已存在文件
    }

    fun bindLifecycleOwner(owner: LifecycleOwner, stopEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY) {
        this.owner = owner
        this.event = stopEvent
    }

    private val api: FileApi by inject()

    private var rxBusDisposable: Disposable? = null
    private var downLoadDisposable: Disposable? = null

    //下载开始
    private var beginAction: (() -> Unit)? = null
    //文件已存在
    private var existAction: ((String) -> Unit)? = null
    //下载进度
    private var progressAction: ((ProgressBean) -> Unit)? = null
    //下载成功
    private var successAction: ((String) -> Unit)? = null
    //下载失败
    private var failedAction: ((Throwable) -> Unit)? = null
    //手动取消下载
    private var onCancelAction: (() -> Unit)? = null

    //文件已存在如何操作
    private var existRuleAction: (() -> EXISTRULE)? = null
    //获取文件名
    private var saveFileNameAction: ((String) -> String)? = null
    //获取文件父路径
    private var saveParentPathAction: (() -> String)? = null
    /**
     * This is a getter, so the provider is asked again on every read; without a provider it falls
     * back to PathUtils.PATH_FILE.
     */
    private val saveParentPath: String get() = saveParentPathAction?.invoke() ?: PathUtils.PATH_FILE

    fun onBegin(action: () -> Unit) {
        this.beginAction = action
    }

    fun onExist(action: (String) -> Unit) {
        this.existAction = action
    }

    fun onProgress(action: (ProgressBean) -> Unit) {
        this.progressAction = action
    }

    fun onSuccess(action: (String) -> Unit) {
        this.successAction = action
    }

    fun onError(action: (Throwable) -> Unit) {
        this.failedAction = action
    }

    fun onCancel(action: () -> Unit) {
        this.onCancelAction = action
    }

    fun setExistRule(action: () -> EXISTRULE) {
        this.existRuleAction = action
    }

    fun setSaveFileName(action: (String) -> String) {
        saveFileNameAction = action
    }

    fun setSaveParentPath(action: () -> String) {
        this.saveParentPathAction = action
    }

    /**
     * A rule set with setExistRule wins over the constructor's existRule on every check.
     */
    private fun existRule(): EXISTRULE = existRuleAction?.invoke() ?: this.existRule

    //手动取消下载
    fun cancle() {
        // Disposing the download runs the doOnDispose step in downLoad, which reports either
        // onCancel or onError. Before downLoad has subscribed, this does nothing.
        downLoadDisposable?.run {
            if (isDisposed) return
            dispose()
        }
    }

    internal fun downLoad() {
        val filePath = getFilePath()
        val fileTmp = File(filePath)
        // The absolute path is the single string used for the existence check, for writing the
        // file and for every callback.
        val fitPath = fileTmp.absolutePath
        val file = File(fitPath)
        if (file.exists()) {
            when(existRule()){
                EXISTRULE.DELETE -> {
                    // The result of the delete is ignored, and the download below then writes the
                    // file again at the same path.
                    file.delete()
                }
                EXISTRULE.RETURN -> {
                    // existAction?.invoke gives null only when existAction is unset, so
                    // successAction is the fallback. In both cases no request is made.
                    existAction?.invoke(fitPath)?:successAction?.invoke(fitPath)
                    return
                }
            }
        }
        // The request and FileUtils.write both run on the io thread. map turns the response body
        // into the saved path, which is emitted once to onNext on the main thread.
        api.download(url)
            .subscribeOn(Schedulers.io())
            .map { body: ResponseBody ->
                FileUtils.write(
                    body.byteStream(),
                    fitPath,
                    false
                )
                fitPath
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // This runs on the thread that subscribes, so onBegin and the progress listener
                // start before any bytes arrive.
                beginAction?.invoke()
                // Progress events are matched to this download by comparing their path with url.
                // This subscription is released in onError, onComplete and on dispose.
                rxBusDisposable = RxBus.getDefault().toObservable(
                    ProgressBean::class.java
                ).filter { t -> url == t.path }
                     .observeOn(AndroidSchedulers.mainThread())
                     .subscribe { t ->
                         progressAction?.invoke(t)
                     }
            }.doOnDispose {
                // Both cancle and a lifecycle-driven dispose land here. onCancel takes priority;
                // without it, onError receives a Throwable with the message "cancel".
                rxBusDisposable?.dispose()
                if (onCancelAction == null) {
                    failedAction?.invoke(Throwable("cancel"))
                } else {
                    onCancelAction?.invoke()
                }
            }
            .run {
                // The lifecycle binding is added only when an owner was given; otherwise the chain
                // is used unchanged.
                owner?.let {
                    bindLifecycle(lifecycleOwner = it, event= event)
                }?:this
            }
            .subscribe(
                object : Observer<String> {
                    override fun onSubscribe(d: Disposable) {
                        // The disposable is kept so that cancle can stop this download later.
                        downLoadDisposable = d
                    }

                    override fun onNext(s: String) {
                        successAction?.invoke(s)
                    }

                    override fun onError(e: Throwable) {
                        failedAction?.invoke(e)
                        rxBusDisposable?.run {
                            if (isDisposed) return
                            dispose()
                        }
                    }

                    override fun onComplete() {
                        rxBusDisposable?.run {
                            if (isDisposed) return
                            dispose()
                        }
                    }
                })
    }

    private fun getFilePath():String{
        // If there is no name provider, or it returns null or empty, the name becomes the MD5 of
        // the url followed by FileUtils.getFileName(url).
        var name = saveFileNameAction?.invoke(url)
        if (TextUtils.isEmpty(name)) {
            val md5 = EncryptUtils.encryptMD5ToString(url)
            name = md5+ FileUtils.getFileName(url)
        }
        var path = saveParentPath
        // Example: a parent of "/data/files" plus the name "a.pdf" gives "/data/files/a.pdf", and
        // a parent that already ends in "/" gets no second slash.
        if (!path.endsWith("/", ignoreCase = false)) {
            path += File.separator
        }
        path += name
        return path
    }
}

/**
 * The block runs first so that its callbacks are in place, then the download starts at once. The
 * returned manager can be kept for cancle.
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

/**
 * The whole file becomes one multipart/form-data part: name is the form field, and the file's own
 * name is the filename.
 */
fun getMultipartBody (path: String,name: String = "file" ):MultipartBody.Part{
    val file = File(path)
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
    for ((k, v) in params) {
        builder.addFormDataPart(k, v)
    }
    for (uploadFile in files) {
        // Paths that do not exist, and directories, are skipped without any error, so the body may
        // contain only params.
        if (!uploadFile.file.exists()) {
            continue
        }
        if (uploadFile.file.isFile) {
            //获取文件的类型
            var type = URLConnection.guessContentTypeFromName(uploadFile.file.name)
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
