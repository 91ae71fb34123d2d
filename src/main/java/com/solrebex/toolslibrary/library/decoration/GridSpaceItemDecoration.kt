/*
 * Offsets depend only on the item's adapter position and column. setEndFromSize excludes trailing
 * items by count and returns this, so it can be chained.
 */
package com.solrebex.toolslibrary.library.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 网格间距：spanCount列，相邻项之间space像素；includeEdge为true时四周也留space。
 * The last endFromSize items (footers) get no spacing.
 */
class GridSpaceItemDecoration @JvmOverloads constructor(
    private val spanCount: Int,
    private val space: Int,
    private val includeEdge: Boolean = true
) : RecyclerView.ItemDecoration() {

    private var endFromSize = 0

    fun setEndFromSize(endFromSize: Int): GridSpaceItemDecoration {
        this.endFromSize = endFromSize
        return this
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: 0
        if (position < 0 || position >= itemCount - endFromSize) {
            return
        }
        // Assumes each item fills one span; the column is the position taken modulo spanCount.
        val column = position % spanCount
        if (includeEdge) {
            // Example with spanCount 3 and space 30: the columns get left/right 30/10, 20/20 and
            // 10/30. Each column loses 40, and every gap is 10+20 = 30.
            outRect.left = space - column * space / spanCount
            outRect.right = (column + 1) * space / spanCount
            if (position < spanCount) {
                outRect.top = space
            }
            outRect.bottom = space
        } else {
            // Without edges, spanCount 3 and space 30 give 0/20, 10/10 and 20/0. Each column loses
            // 20, the gaps are 30, and the outer sides get 0.
            outRect.left = column * space / spanCount
            outRect.right = space - (column + 1) * space / spanCount
            if (position >= spanCount) {
                outRect.top = space
            }
        }
    }
}
