package com.solrebex.toolslibrary.net

class NetExceptionHandle {
    /**
     * A result the server answered with a code outside the success codes.
     */
    class ServerException(val code: Int, val msg: String?) : RuntimeException(msg)
}
