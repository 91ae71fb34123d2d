/*
 * Shows a one-field edit dialog whose title, hint and starting value come from the "text" and
 * "content" string arguments. It hands the entered string to confirmListener. Confirm rejects an
 * empty entry with a toast and keeps the dialog open; otherwise it notifies the listener, then
 * dismisses.
 */
package com.galnerex.weijing.utils

import android.widget.TextView
import com.galnerex.weijingyun.R
import com.solrebex.toolslibrary.base.ModuleViewHolder
import com.solrebex.toolslibrary.library.nicedialog.BaseNiceDialog
import com.solrebex.toolslibrary.utils.showToast
import com.solrebex.toolslibrary.widget.ClearEditText

class EditDialog : BaseNiceDialog() {


    override fun intLayoutId(): Int = R.layout.user_edit_nick_name_activity


    override fun convertView(holder: ModuleViewHolder, dialog: BaseNiceDialog) {
        val mDialogTitle by lazy { holder.findViewById<TextView>(R.id.dialog_title) }
        val mModifyNickName by lazy { holder.findViewById<ClearEditText>(R.id.modify_nick_name) }
        val mCancleTv by lazy { holder.findViewById<TextView>(R.id.cancle_tv) }
        val mSureTv by lazy { holder.findViewById<TextView>(R.id.sure_tv) }

        // Missing arguments fall back to empty strings, so the title and hint then show only their
        // fixed prefix.
        val text = arguments?.getString("text") ?: ""
        val content = arguments?.getString("content") ?: ""

        mDialogTitle.text = "修改$text"
        mModifyNickName.hint = "请输入$text"
        mModifyNickName.setText(content)

        mSureTv.setOnClickListener {

            val nickName = mModifyNickName.text.toString()
            // Only a zero-length entry is rejected; an entry of spaces still reaches the listener.
            if (nickName.length == 0) {
                "请输入$text".showToast()
                return@setOnClickListener
            }
            confirmListener?.onConfirm(nickName)

            dismiss()
        }

        mCancleTv.setOnClickListener {
            dismiss()
        }

    }


    interface ConfirmListener {
        fun onConfirm(text: String)
    }

    var confirmListener: ConfirmListener? = null

}
