/*
 * Shows a bottom sheet with one text field plus cancel and send buttons. onCreate picks the
 * field's hint from toUsername and id, then wires both buttons. Send reads the text: empty text
 * shows a toast and leaves the sheet open, and any other text goes to the listener given through
 * setListener before the sheet dismisses. setListener returns the popup, so it can be chained
 * before the popup is shown.
 */
package com.galnerex.weijing.ui.find

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.lxj.xpopup.core.BottomPopupView
import com.galnerex.weijingyun.R
import com.solrebex.toolslibrary.utils.showToast

class CustomEditTextBottomPopup(context: Context, var id: String = "", var toUsername: String = "") :
    BottomPopupView(context) {
    interface CommentSubmitListener {
        fun submit(content: String)
    }

    /**
     * The views are looked up lazily and are first touched in onCreate, which runs after
     * super.onCreate.
     */
    private val mCancleTv by lazy {
        findViewById<TextView>(R.id.cancle_tv)
    }

    private val mSendTv by lazy {
        findViewById<TextView>(R.id.sendTv)
    }

    private val mSimpleInputEditor by lazy {
        findViewById<EditText>(R.id.simpleInputEditor)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.activity_publish_comment
    }

    override fun onShow() {
        super.onShow()
    }

    /**
     * Replaces any earlier listener. A listener set after send has been pressed does not receive
     * text that was already sent.
     */
    fun setListener(listener: CommentSubmitListener): CustomEditTextBottomPopup {
        this.listener = listener
        return this
    }

    private var listener: CommentSubmitListener? = null

    override fun onDismiss() {
        super.onDismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onSendClick(view: View) {
        val content: String = mSimpleInputEditor.text.toString()
        // TextUtils.isEmpty only rejects zero-length text, so a whitespace-only entry such as "  "
        // is still submitted.
        if (TextUtils.isEmpty(content)) {
            showToast("请输入内容")
            return;
        }
        // With no listener set, the text is dropped and dismiss() still runs.
        listener?.submit(content)
        dismiss()
    }

    override fun onCreate() {
        super.onCreate()
        // If toUsername is "a", the hint becomes the reply prefix followed by "a:". If toUsername
        // is empty and id is empty, the generic hint is used. If toUsername is empty and id is
        // set, the layout's own hint stays.
        if (toUsername.isNotEmpty()) {
            mSimpleInputEditor.hint="回复${toUsername}:"
        }else if(id.isEmpty()){
            mSimpleInputEditor.hint="请输入评论内容"
        }
        mCancleTv.setOnClickListener { view ->
            this.onCancelClick(view)
        }
        mSendTv.setOnClickListener { view ->
            this.onSendClick(view)
        }
    }
}
