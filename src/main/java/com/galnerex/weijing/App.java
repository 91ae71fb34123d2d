package com.galnerex.weijing;

import collections.ListUtils;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.galnerex.weijing.di.App_moduleKt;
import com.solrebex.toolslibrary.base.BaseApplication;
import com.solrebex.toolslibrary.net.NetManager;
import com.solrebex.toolslibrary.net.bean.NetMsgBean;
import com.solrebex.toolslibrary.net.bean.NetRequestConfig;
import com.tencent.smtt.sdk.QbSdk;

import http.HttpClient;

import inject.InjectModule;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import runtime.DefaultArgsMarker;

/**
 * Application subclass that supplies the injection modules, the network configuration and the net
 * error handling, and sets up the event bus and the X5 web settings at startup.
 */
public final class App extends BaseApplication {

    public static final Companion companion = new Companion(null);

    @Override
    public List<InjectModule> configInjectModule() {
        return App_moduleKt.getModules();
    }

    @Override
    public NetRequestConfig requestConfig() {
        HttpClient.Builder builder = new HttpClient.Builder();
        // All three timeouts take the NetManager defaults and read them as seconds.
        builder.connectTimeout(NetManager.INSTANCE.getDEFAULT_CONNECT_TIMEOUT(), TimeUnit.SECONDS);
        builder.writeTimeout(NetManager.INSTANCE.getDEFAULT_WRITE_TIMEOUT(), TimeUnit.SECONDS);
        builder.readTimeout(NetManager.INSTANCE.getDEFAULT_READ_TIMEOUT(), TimeUnit.SECONDS);
        // Every client built from this builder runs each request through TokenInterceptor.
        builder.addInterceptor(new TokenInterceptor());
        return new NetRequestConfig(ListUtils.listOf(new Integer[]{0, 200}), 0, 10, "page", "list_rows", builder, "", 2, null);
    }

    @Override
    public NetMsgBean handleNetException(NetMsgBean netMsgBean, Throwable e) {
        // Only error code 4001 marks the bean special and calls logout. Every other bean comes
        // back unchanged.
        if (netMsgBean.getErrorCode() == 4001) {
            netMsgBean.setSpecial(true);
            companion.logout();
        }
        return netMsgBean;
    }

    @Override
    public void onCreate() {
        // Base application setup runs before the event bus and web settings are configured.
        super.onCreate();
        LiveEventBus.config().enableLogger(false).lifecycleObserverAlwaysActive(false);
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("use_speedy_classloader", Boolean.TRUE);
        linkedHashMap.put("use_dexloader_service", Boolean.TRUE);
        QbSdk.initTbsSettings((Map<String, Object>) linkedHashMap);
    }


    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultArgsMarker defaultArgsMarker) {
            this();
        }

        public final void logout() {
        }
    }

    @Override
    public boolean getLogDebug() {
        return false;
    }
}
