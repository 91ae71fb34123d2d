/*
 * Sets up the application process: it supplies the dependency-injection modules, builds the HTTP
 * client settings with two interceptors, and turns network error code 4001 into a forced logout.
 * onCreate disables the event bus logger and passes web-view SDK settings before any screen opens.
 * The nested Companion holds the one logout routine, reached through the static companion field.
 */
package com.galnerex.weijing;

import android.content.Intent;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.galnerex.weijing.di.App_moduleKt;
import com.galnerex.weijing.ui.user.LoginActivity;
import com.solrebex.toolslibrary.base.BaseApplication;
import com.solrebex.toolslibrary.net.NetManager;
import com.solrebex.toolslibrary.net.bean.NetMsgBean;
import com.solrebex.toolslibrary.net.bean.NetRequestConfig;
import com.tencent.smtt.sdk.QbSdk;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;

import okhttp3.OkHttpClient;

import org.koin.core.module.Module;

import util.UserUtils;

public final class App extends BaseApplication {

    /**
     * Lets handleNetException and other callers reach logout without an App instance.
     */
    public static final Companion companion = new Companion();

    @Override
    public List<Module> configInjectModule() {
        return App_moduleKt.getModules();
    }

    @Override
    public NetRequestConfig requestConfig() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(NetManager.INSTANCE.getDEFAULT_CONNECT_TIMEOUT(), TimeUnit.SECONDS);
        builder.writeTimeout(NetManager.INSTANCE.getDEFAULT_WRITE_TIMEOUT(), TimeUnit.SECONDS);
        builder.readTimeout(NetManager.INSTANCE.getDEFAULT_READ_TIMEOUT(), TimeUnit.SECONDS);
        // OkHttp runs application interceptors in the order they are added, so the token header is
        // already set when HostMapInterceptor sees the request.
        builder.addInterceptor(new TokenInterceptor());
        builder.addInterceptor(new HostMapInterceptor());
        return new NetRequestConfig(CollectionsKt.listOf(new Integer[]{0, 200}), 1, 10, "page", "list_rows", builder, "");
    }

    @Override
    public NetMsgBean handleNetException(NetMsgBean netMsgBean, Throwable e) {
        // Only code 4001 is acted on: the bean is marked special and the session ended. Any other
        // bean is returned unchanged.
        if (netMsgBean.getErrorCode() == 4001) {
            netMsgBean.setSpecial(true);
            companion.logout();
        }
        return netMsgBean;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LiveEventBus.config().enableLogger(false).lifecycleObserverAlwaysActive(false);
        Map<String, Object> settings = new LinkedHashMap<>();
        settings.put("use_speedy_classloader", Boolean.TRUE);
        settings.put("use_dexloader_service", Boolean.TRUE);
        QbSdk.initTbsSettings(settings);
    }


    public static final class Companion {
        /**
         * Ends the session the server no longer accepts and opens the login screen, which tells the
         * user why ("logout" extra).
         */
        public final void logout() {
            UserUtils.logout();
            Intent intent = new Intent(BaseApplication.application, LoginActivity.class);
            intent.putExtra("logout", true);
            // The application context is not an Activity, so Android requires
            // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.application.startActivity(intent);
        }
    }

    @Override
    public boolean getLogDebug() {
        return false;
    }
}
