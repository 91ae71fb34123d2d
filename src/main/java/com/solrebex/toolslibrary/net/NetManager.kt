/*
 * Builds Retrofit instances for a given base URL and OkHttpClient with Gson conversion, and holds
 * the default timeouts.
 */
package com.solrebex.toolslibrary.net

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetManager {
    // seconds
    val DEFAULT_CONNECT_TIMEOUT = 15L
    val DEFAULT_WRITE_TIMEOUT = 30L
    val DEFAULT_READ_TIMEOUT = 30L

    /**
     * A new Retrofit instance is built on every call.
     */
    fun getRetrofit(baseUrl: String, client: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}
