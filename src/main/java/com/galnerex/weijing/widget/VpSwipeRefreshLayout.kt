/*
 * Interception state lives across calls: ACTION_DOWN stores the start point and clears the flag,
 * so the flag never outlasts a gesture. Any event that doesn't return false early falls through to
 * SwipeRefreshLayout's own interception.
 */
package com.galnerex.weijing.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.math.abs

/**
 * 下拉刷新布局, 横向拖动让给里面的 ViewPager / Banner: 一次手势先横向超过 touchSlop 时, 到抬起前都不拦截
 */
class VpSwipeRefreshLayout : SwipeRefreshLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var startX = 0f
    private var startY = 0f
    /**
     * Set once a move is judged horizontal; after that, every later move of the gesture returns
     * false without measuring again.
     */
    private var isVpDragger = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = ev.x
                startY = ev.y
                isVpDragger = false
            }

            MotionEvent.ACTION_MOVE -> {
                if (isVpDragger) {
                    return false
                }
                val distanceX = abs(ev.x - startX)
                val distanceY = abs(ev.y - startY)
                // Example with a touchSlop of 16px: a move of dx 20, dy 10 marks the gesture
                // horizontal, while dx 20, dy 25 goes on to super, which may start a refresh.
                if (distanceX > touchSlop && distanceX > distanceY) {
                    isVpDragger = true
                    return false
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> isVpDragger = false
        }
        return super.onInterceptTouchEvent(ev)
    }
}
