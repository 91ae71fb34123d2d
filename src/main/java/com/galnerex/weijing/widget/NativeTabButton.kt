/*
 * Lays out one bottom tab as a vertical LinearLayout with a 24dp icon above an 11sp title, and
 * reports its own index through onTabClick when tapped. Each color or image setter stores its
 * value and calls refresh, which applies the selected or unselected pair depending on
 * mTabSelected, so the setters may be called in any order.
 */
package com.galnerex.weijing.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.solrebex.toolslibrary.utils.extension.dp2px

/**
 * 底部导航的一个按钮: 图标在上, 标题在下; 选中和未选中各用一套图标和标题颜色, 点击回调自己的下标
 */
class NativeTabButton : LinearLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private val iconView = ImageView(context)
    private val titleView = TextView(context)

    /**
     * Sent to onTabClick on tap; stays 0 until setIndex is called.
     */
    private var mIndex = 0
    /**
     * Resolved color values, not resource ids; 0 until set, and refresh applies whatever is
     * stored.
     */
    private var mSelectColor = 0
    private var mUnselectColor = 0
    /**
     * Drawable resource ids; 0 means none has been set.
     */
    private var mSelectedImage = 0
    private var mUnselectedImage = 0
    private var mTabSelected = false
    private var onTabClick: ((Int) -> Unit)? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(iconView, LayoutParams(context.dp2px(24), context.dp2px(24)))
        titleView.textSize = 11f
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = context.dp2px(2)
        })
        // Clicks before setOnTabClick do nothing.
        setOnClickListener { onTabClick?.invoke(mIndex) }
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setIndex(index: Int) {
        mIndex = index
    }

    fun setSelectColor(@ColorRes colorRes: Int) {
        mSelectColor = ContextCompat.getColor(context, colorRes)
        refresh()
    }

    fun setUnselectColor(@ColorRes colorRes: Int) {
        mUnselectColor = ContextCompat.getColor(context, colorRes)
        refresh()
    }

    fun setSelectedImage(@DrawableRes drawableRes: Int) {
        mSelectedImage = drawableRes
        refresh()
    }

    fun setUnselectedImage(@DrawableRes drawableRes: Int) {
        mUnselectedImage = drawableRes
        refresh()
    }

    fun setOnTabClick(callback: (Int) -> Unit) {
        onTabClick = callback
    }

    fun setSelectedButton(selected: Boolean) {
        mTabSelected = selected
        refresh()
    }

    private fun refresh() {
        titleView.setTextColor(if (mTabSelected) mSelectColor else mUnselectColor)
        val image = if (mTabSelected) mSelectedImage else mUnselectedImage
        // A 0 image id is skipped, so the icon keeps what it showed before; the title color is
        // applied unconditionally.
        if (image != 0) {
            iconView.setImageResource(image)
        }
    }
}
