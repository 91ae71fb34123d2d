package com.solrebex.toolslibrary.net.bean

/**
 * Progress of one transfer: path names it, current of total bytes are done.
 */
class ProgressBean(val path: String, val current: Long, val total: Long)
