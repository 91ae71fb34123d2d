/*
 * setParam sets the paint color and converts the dp height to pixels; both getItemOffsets and
 * onDraw use the result, and before it the height is 0. getItemOffsets reserves that height under
 * each item hasDivider accepts. onDraw paints a rectangle into that space across the parent's
 * width, less its padding.
 */
package com.solrebex.toolslibrary.library.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * 竖直列表的分隔线：每项(最后一项除外)下方画一条setParam给出颜色和高度(dp)的线。
 */
class SpacesItemDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

    private val paint = Paint()
    private var dividerHeight = 0

    fun setParam(@ColorRes dividerColor: Int, dividerHeight: Float): SpacesItemDecoration {
        paint.color = ContextCompat.getColor(context, dividerColor)
        // Rounds to the nearest pixel. For example, 1dp at density 2.75 gives 2.75 + 0.5 = 3.25,
        // so 3px.
        this.dividerHeight = (dividerHeight * context.resources.displayMetrics.density + 0.5f).toInt()
        return this
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (hasDivider(parent, view)) {
            outRect.bottom = dividerHeight
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft.toFloat()
        val right = (parent.width - parent.paddingRight).toFloat()
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(parent, child)) {
                continue
            }
            // translationY keeps the line under its item while the item animates.
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin + child.translationY
            c.drawRect(left, top, right, top + dividerHeight, paint)
        }
    }

    private fun hasDivider(parent: RecyclerView, view: View): Boolean {
        val position = parent.getChildAdapterPosition(view)
        // Position -1 (a view with no adapter position) and the last position get no divider.
        return position >= 0 && position < (parent.adapter?.itemCount ?: 0) - 1
    }
}
