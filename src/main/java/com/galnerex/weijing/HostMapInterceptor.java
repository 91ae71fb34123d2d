package com.galnerex.weijing;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The host setting: the system property app.hosts ("host=address:port,...") sends each request to
 * a host it names to that address instead, over plain http. Without the property nothing changes.
 */
public final class HostMapInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String hosts = System.getProperty("app.hosts", "");
        for (String pair : hosts.split(",")) {
            String[] parts = pair.trim().split("=");
            if (parts.length == 2 && parts[0].equals(request.url().host())) {
                HttpUrl target = HttpUrl.get("http://" + parts[1] + "/");
                HttpUrl url = request.url().newBuilder().scheme("http").host(target.host()).port(target.port()).build();
                return chain.proceed(request.newBuilder().url(url).build());
            }
        }
        return chain.proceed(request);
    }
}
