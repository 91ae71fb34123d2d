package com.solrebex.toolslibrary.library.refresh

import android.content.Context
import android.util.AttributeSet

/**
 * 下拉刷新布局：由ultra-ptr(in.srain.cube.views.ptr.PtrFrameLayout)完成
 * (setPtrHandler, autoRefresh, refreshComplete)。
 */
open class PtrFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : `in`.srain.cube.views.ptr.PtrFrameLayout(context, attrs, defStyle) {

    /**
     * ultra-ptr steps its scroll animation by posting itself until its Scroller is done; each step
     * waits for the next frame, so the animation's clock moves between steps on every host.
     */
    override fun post(action: Runnable): Boolean {
        postOnAnimation(action)
        return true
    }
}
