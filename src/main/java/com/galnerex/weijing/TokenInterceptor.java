package com.galnerex.weijing;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

import util.UserUtils;

/** Adds the stored token to every request as the "token" header. */
public final class TokenInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The token is fetched on every request, so the header always carries the currently stored
        // value.
        return chain.proceed(chain.request().newBuilder().addHeader("token", UserUtils.getToken()).build());
    }
}
