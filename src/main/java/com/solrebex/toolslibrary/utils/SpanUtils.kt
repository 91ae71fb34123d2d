package com.solrebex.toolslibrary.utils

/**
 * 富文本构建: append 之后的 setXxx 作用于刚 append 的文字, create 得到结果.
 * A click span only reacts when the TextView showing it has a LinkMovementMethod.
 */
typealias SpanUtils = com.blankj.utilcode.util.SpanUtils
