/*
 * A notice or confirm dialog. Its texts travel in the fragment arguments, written only by create,
 * while its callbacks live in a TipListener built by setListener. convertView calls
 * requireArguments, so a TipDialog built without create fails there. Text from
 * TipListener.setMessage takes precedence over the message argument. With isSingleButton, the
 * negative button and the line beside it are hidden.
 */
package com.solrebex.toolslibrary.widget.dialog

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import com.solrebex.basiclib.R
import com.solrebex.toolslibrary.base.ModuleViewHolder
import com.solrebex.toolslibrary.library.nicedialog.BaseNiceDialog

/**
 * 提示对话框：标题、内容和一个或两个按钮。内容可由setMessage给出(如带点击链接的SpannableString)。
 * Either button closes the dialog before its callback runs; back and outside touches don't close it.
 */
class TipDialog : BaseNiceDialog() {

    /**
     * Kept only on the instance, never in the arguments. A fragment recreated by the system still
     * dismisses on either button but runs no callback.
     */
    private var listener: TipListener? = null

    init {
        setMargin(40)
        setOutCancel(false)
    }

    override fun intLayoutId(): Int = R.layout.base_tip_dialog

    override fun convertView(holder: ModuleViewHolder, dialog: BaseNiceDialog) {
        val args = requireArguments()
        val titleView = holder.findViewById<TextView>(R.id.tip_title)
        val messageView = holder.findViewById<TextView>(R.id.tip_message)
        val negativeView = holder.findViewById<TextView>(R.id.tip_negative)
        val lineView = holder.findViewById<View>(R.id.tip_line)
        val positiveView = holder.findViewById<TextView>(R.id.tip_positive)

        val title = args.getString(KEY_TITLE)
        // The title is hidden only when it is empty or absent. create defaults it to 提示, so a
        // caller must pass an empty title to hide it.
        if (title.isNullOrEmpty()) {
            titleView.visibility = View.GONE
        } else {
            titleView.text = title
        }
        // The setMessage block runs on every convertView call, so it may build a fresh spannable
        // each time.
        messageView.text = listener?.message?.invoke() ?: args.getString(KEY_MESSAGE)
        // Clickable spans in the message only answer taps through this movement method.
        messageView.movementMethod = LinkMovementMethod.getInstance()

        positiveView.text = args.getString(KEY_POSITIVE)
        positiveView.setOnClickListener {
            dismiss()
            listener?.positiveClick?.invoke()
        }
        // In single-button mode the negative view gets no listener, but it is also hidden.
        if (args.getBoolean(KEY_SINGLE)) {
            negativeView.visibility = View.GONE
            lineView.visibility = View.GONE
        } else {
            negativeView.text = args.getString(KEY_NEGATIVE)
            negativeView.setOnClickListener {
                dismiss()
                listener?.negativeClick?.invoke()
            }
        }
    }

    fun setListener(block: TipListener.() -> Unit): TipDialog {
        // Each call builds a new TipListener, so callbacks set by an earlier setListener call are
        // dropped.
        listener = TipListener().apply(block)
        return this
    }

    /**
     * onSureClick, onConfirm and setPositiveButton all write positiveClick, so whichever one runs
     * last inside the block wins.
     */
    class TipListener {
        internal var positiveClick: (() -> Unit)? = null
        internal var negativeClick: (() -> Unit)? = null
        internal var message: (() -> CharSequence)? = null

        /** 确定 */
        fun onSureClick(block: () -> Unit) {
            positiveClick = block
        }

        /** 确定 (the name the delete confirmations call) */
        fun onConfirm(block: () -> Unit) {
            positiveClick = block
        }

        fun setPositiveButton(block: () -> Unit) {
            positiveClick = block
        }

        fun setNegativeButton(block: () -> Unit) {
            negativeClick = block
        }

        /** Replaces the message text, e.g. with a SpannableString holding clickable links. */
        fun setMessage(block: () -> CharSequence) {
            message = block
        }
    }

    companion object {
        private const val KEY_MESSAGE = "message"
        private const val KEY_TITLE = "title"
        private const val KEY_SINGLE = "single"
        private const val KEY_POSITIVE = "positive"
        private const val KEY_NEGATIVE = "negative"

        @JvmStatic
        @JvmOverloads
        fun newInstance(msg: String, isSingleButton: Boolean = false): TipDialog =
            create(msg, isSingleButton = isSingleButton)

        @JvmStatic
        @JvmOverloads
        fun create(
            msg: String,
            title: String = "提示",
            isSingleButton: Boolean = false,
            positiveText: String = "确定",
            negativeText: String = "取消"
        ): TipDialog {
            val dialog = TipDialog()
            dialog.arguments = Bundle().apply {
                putString(KEY_MESSAGE, msg)
                putString(KEY_TITLE, title)
                putBoolean(KEY_SINGLE, isSingleButton)
                putString(KEY_POSITIVE, positiveText)
                putString(KEY_NEGATIVE, negativeText)
            }
            return dialog
        }
    }
}
