/*
 * An EditText that uses its right compound drawable as a clear button. The icon is captured once
 * at construction and then swapped in and out of the right slot. The text watcher and focus
 * changes both show it only while the field is focused and non-empty. A touch release inside the
 * icon's horizontal band empties the text, which fires the watcher again and hides the icon.
 */
package com.solrebex.toolslibrary.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

/**
 * 带清除按钮的输入框: 有焦点且有内容时右侧显示清除图标(布局里的 drawableRight, 没有时用系统图标),
 * 点击图标清空内容
 */
class ClearEditText : AppCompatEditText {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Property initializers run before the init block below, so a drawableRight from the layout is
     * read here before the slot is emptied. Bounds are set because setCompoundDrawables draws with
     * the bounds the drawable already has.
     */
    private val clearIcon: Drawable? = (compoundDrawables[2]
        ?: ContextCompat.getDrawable(context, android.R.drawable.ic_delete))?.also {
        it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
    }

    init {
        // Starts hidden. Text preset from XML arrives before the watcher is added, so the icon
        // stays hidden until a text change or a focus gain.
        setClearIconVisible(false)
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setClearIconVisible(hasFocus() && !s.isNullOrEmpty())
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun setClearIconVisible(visible: Boolean) {
        val drawables = compoundDrawables
        setCompoundDrawables(drawables[0], drawables[1], if (visible) clearIcon else null, drawables[3])
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        setClearIconVisible(focused && !text.isNullOrEmpty())
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A release over the icon (between the text area and the right padding) clears the text.
        if (event.action == MotionEvent.ACTION_UP && compoundDrawables[2] != null
            && event.x >= width - totalPaddingRight && event.x <= width - paddingRight
        ) {
            // Setting the text fires onTextChanged with empty text, which removes the icon. The
            // event still reaches super, so focus and cursor handling run as usual.
            setText("")
        }
        return super.onTouchEvent(event)
    }
}
