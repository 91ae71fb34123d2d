/*
 * Renders a list of comment replies as one spanned text, one line per CommentInfo, where each name
 * and the content are separate clickable spans that call the matching OnCommentListener method
 * with the item's position. LinkMovementMethod lets those spans take taps; a tap elsewhere falls
 * through to the view's own click listener, and the spanClicked flag tells the two apart.
 */
package com.galnerex.weijing.widget

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * 评论下的回复列表, 一条一行: "昵称: 内容", 回复某人时 "昵称 回复 对方昵称: 内容".
 * 点昵称回调 onNameClick, 点对方昵称 onToNameClick, 点内容 onItemClick, 点在文字以外 onOtherClick.
 */
class CommentListTextView : AppCompatTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    class CommentInfo {
        var did: String = ""
        var id: Int = 0
        var content: String = ""
        /** 被回复人的昵称, 空表示直接回复评论 */
        var currentNickName: String = ""
        var toUserId: String = ""
        var currentUserId: String = ""
        /** 回复人的昵称 */
        var nickname: String = ""
    }

    interface OnCommentListener {
        fun onItemClick(position: Int, info: CommentInfo)
        fun onNameClick(position: Int, info: CommentInfo)
        fun onOtherClick()
        fun onToNameClick(position: Int, info: CommentInfo)
    }

    private var listener: OnCommentListener? = null
    private var nameColor = Color.parseColor("#576B95")

    /**
     * Set by a span's click, which runs before the view's own click; the view click then knows a
     * span already handled the tap.
     */
    private var spanClicked = false

    init {
        // Without this movement method the ClickableSpans would not receive taps.
        movementMethod = LinkMovementMethod.getInstance()
        setOnClickListener {
            if (!spanClicked) {
                listener?.onOtherClick()
            }
            // Reset after every view click, so the next tap starts clear.
            spanClicked = false
        }
    }

    fun setOnCommentListener(listener: OnCommentListener) {
        this.listener = listener
    }

    fun setData(list: List<CommentInfo>) {
        // The text is rebuilt from scratch, so each call replaces all earlier lines.
        val builder = SpannableStringBuilder()
        list.forEachIndexed { position, info ->
            if (position > 0) {
                builder.append("\n")
            }
            append(builder, info.nickname, nameColor) { listener?.onNameClick(position, info) }
            // For example nickname A, currentNickName B and content hi gives "A 回复 B: hi" with
            // three spans; with currentNickName empty it gives "A: hi".
            if (info.currentNickName.isNotEmpty()) {
                builder.append(" 回复 ")
                append(builder, info.currentNickName, nameColor) { listener?.onToNameClick(position, info) }
            }
            // The content span keeps the view's current text color, so only the names take
            // nameColor.
            append(builder, ": " + info.content, currentTextColor) { listener?.onItemClick(position, info) }
        }
        text = builder
    }

    private fun append(builder: SpannableStringBuilder, text: String, color: Int, onClick: () -> Unit) {
        // The span covers exactly the text appended here, from start to the new builder length.
        val start = builder.length
        builder.append(text)
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                spanClicked = true
                onClick()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                // The span color replaces the default link color, and underline is turned off.
                ds.isUnderlineText = false
            }
        }, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
