/*
 * Cycles a TextSwitcher through a list of strings, sliding each new line up from below while the
 * old line leaves upward. A single self-reposting Runnable drives the cycle. Each run advances
 * currentIndex modulo the list size, shows that string, and schedules itself again STILL_TIME
 * later. It keeps rescheduling even while the list is empty, and simply shows nothing new.
 */
package com.solrebex.toolslibrary.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.ViewSwitcher

/**
 * 垂直滚动的文字轮播(如公告): setTextList 设置文字, startAutoScroll 开始每隔 3 秒向上滚动到下一条
 */
class VerticalTextview : TextSwitcher, ViewSwitcher.ViewFactory {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private val textList = ArrayList<String>()
    /**
     * Starts at -1 so that the first run shows index 0.
     */
    private var currentIndex = -1

    private val scrollTask = object : Runnable {
        override fun run() {
            if (textList.isNotEmpty()) {
                // With three strings, index 2 wraps to 0.
                currentIndex = (currentIndex + 1) % textList.size
                setText(textList[currentIndex])
            }
            postDelayed(this, STILL_TIME)
        }
    }

    init {
        setFactory(this)
        // Offsets are fractions of the view's own height: new text enters from one height below,
        // and old text leaves to one height above.
        inAnimation = slide(1f, 0f)
        outAnimation = slide(0f, -1f)
    }

    private fun slide(fromY: Float, toY: Float): Animation {
        return TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY
        ).apply { duration = ANIM_TIME }
    }

    override fun makeView(): View {
        val textView = TextView(context)
        textView.gravity = Gravity.CENTER_VERTICAL
        textView.maxLines = 1
        textView.ellipsize = TextUtils.TruncateAt.END
        return textView
    }

    /**
     * 替换轮播的文字, 从第一条重新开始
     */
    fun setTextList(list: List<String>) {
        textList.clear()
        textList.addAll(list)
        // The line already shown stays until the next tick, which then shows the new list's first
        // entry.
        currentIndex = -1
    }

    fun startAutoScroll() {
        // Removing the task first keeps repeated calls from stacking several loops, which would
        // make the text scroll faster.
        removeCallbacks(scrollTask)
        post(scrollTask)
    }

    companion object {
        private const val STILL_TIME = 3000L
        private const val ANIM_TIME = 300L
    }
}
