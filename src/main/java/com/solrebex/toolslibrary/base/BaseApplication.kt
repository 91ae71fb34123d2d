package com.solrebex.toolslibrary.base

import android.app.Application
import com.solrebex.toolslibrary.net.FileApi
import com.solrebex.toolslibrary.net.NetManager
import com.solrebex.toolslibrary.net.bean.NetMsgBean
import com.solrebex.toolslibrary.net.bean.NetRequestConfig
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Starts Koin with the application's modules and the library's own: the one OkHttpClient built
 * from requestConfig() and the FileApi that downloads through it.
 */
abstract class BaseApplication : Application() {

    companion object {
        lateinit var application: BaseApplication
    }

    var mWidth = 0
    var mHeight = 0

    open val logDebug: Boolean = false

    abstract fun configInjectModule(): List<Module>

    abstract fun requestConfig(): NetRequestConfig

    /**
     * The application's say on a failed request's state, e.g. marking a session error special.
     */
    open fun handleNetException(netMsgBean: NetMsgBean, e: Throwable): NetMsgBean = netMsgBean

    override fun onCreate() {
        super.onCreate()
        application = this
        mWidth = resources.displayMetrics.widthPixels
        mHeight = resources.displayMetrics.heightPixels
        val libraryModule = module {
            single { requestConfig().builder.build() }
            single<FileApi> { NetManager.getRetrofit("http://localhost/", get()).create(FileApi::class.java) }
        }
        startKoin {
            androidContext(this@BaseApplication)
            modules(configInjectModule() + libraryModule)
        }
    }
}
