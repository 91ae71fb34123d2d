package com.solrebex.toolslibrary.net.bean

import okhttp3.OkHttpClient

/**
 * The application's request settings: the codes that count as success, the paging keys and their
 * first values, and the builder of the one OkHttpClient.
 */
class NetRequestConfig(
    val successCode: List<Int>,
    val pageInitial: Int = 1,
    val pageSizeInitial: Int,
    val pageKey: String,
    val pageSizeKey: String,
    val builder: OkHttpClient.Builder,
    val baseUrl: String
)
