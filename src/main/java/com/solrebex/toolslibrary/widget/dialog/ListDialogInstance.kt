/*
 * A single-choice list dialog anchored to the bottom of the screen. Its items and preselected text
 * are fixed at construction. convertView fills the layout's list and cancel button. The click
 * callback is read at tap time, so setListItemClick only has to be called before the user taps.
 */
package com.solrebex.toolslibrary.widget.dialog

import android.view.Gravity
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import com.solrebex.basiclib.R
import com.solrebex.toolslibrary.base.ModuleViewHolder
import com.solrebex.toolslibrary.library.nicedialog.BaseNiceDialog

/**
 * 底部列表选择框：列出list，selectName所在的一项显示为已选中；点一项即关闭并回调其位置和文字。
 */
class ListDialogInstance(
    private val list: List<String> = emptyList(),
    private val selectName: String = ""
) : BaseNiceDialog() {

    private var clickListener: ((position: Int, text: String) -> Unit)? = null

    init {
        setGravity(Gravity.BOTTOM)
    }

    override fun intLayoutId(): Int = R.layout.base_list_dialog

    override fun convertView(holder: ModuleViewHolder, dialog: BaseNiceDialog) {
        val listView = holder.findViewById<ListView>(R.id.list_dialog_list)
        listView.choiceMode = ListView.CHOICE_MODE_SINGLE
        listView.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_single_choice, list)
        // indexOf returns -1 when selectName is absent, which leaves every row unchecked. With
        // duplicate entries, only the first match is checked.
        val selected = list.indexOf(selectName)
        if (selected >= 0) {
            listView.setItemChecked(selected, true)
        }
        listView.setOnItemClickListener { _, _, position, _ ->
            dismiss()
            clickListener?.invoke(position, list[position])
        }
        holder.findViewById<TextView>(R.id.list_dialog_cancel).setOnClickListener {
            dismiss()
        }
    }

    fun setListItemClick(clickListener: (position: Int, text: String) -> Unit): ListDialogInstance {
        this.clickListener = clickListener
        return this
    }
}
