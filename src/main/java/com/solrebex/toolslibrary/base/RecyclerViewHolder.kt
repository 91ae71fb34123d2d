package com.solrebex.toolslibrary.base

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The row's data binding, for rows whose layout the app's binder mapper binds (root tag
     * "layout/..."); null for plain rows.
     */
    private val dataBinding: ViewDataBinding? =
        if ((itemView.tag as? String)?.startsWith("layout/") == true) DataBindingUtil.bind(itemView) else null

    fun <T : View> findViewById(id: Int): T = itemView.findViewById(id)

    @Suppress("UNCHECKED_CAST")
    fun <T : ViewDataBinding> getBinding(): T = dataBinding as T
}
