/*
 * Wraps an OkHttp request body so that every chunk written to the network is counted and reported.
 */
package com.solrebex.toolslibrary.net.file

import com.solrebex.toolslibrary.net.bean.ProgressBean
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

/**
 * Writes body as it is and reports each written chunk to callback.
 */
class ProgressRequestBody(private val body: RequestBody, private val callback: ProgressCallback) : RequestBody() {
    override fun contentType(): MediaType? = body.contentType()

    override fun contentLength(): Long = body.contentLength()

    override fun writeTo(sink: BufferedSink) {
        // total comes from the wrapped body and is -1 when that body's length is unknown.
        val total = contentLength()
        var written = 0L
        val counting = object : ForwardingSink(sink) {
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                written += byteCount
                // The path is left empty. Reported values run from the first chunk's size up to
                // total.
                callback.onProgress(ProgressBean("", written, total))
            }
        }.buffer()
        body.writeTo(counting)
        // Flushing pushes the last buffered bytes through the counting sink, so the final report
        // reaches total.
        counting.flush()
    }
}
