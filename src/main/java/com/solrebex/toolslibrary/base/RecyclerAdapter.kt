package com.solrebex.toolslibrary.base

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter over list (the caller's own list instance). setInitEmpty tells whether a load found
 * data, as its callers pass list.isNotEmpty(): after false, while list is empty, one "暂无数据" row
 * stands in its place. Until a load says so the empty row doesn't show; the second constructor
 * argument (the base lists' divider / header flag) has no say here.
 */
abstract class RecyclerAdapter<T>(val list: List<T>, @Suppress("UNUSED_PARAMETER") flag: Boolean = false) :
    RecyclerView.Adapter<RecyclerViewHolder>() {

    companion object {
        const val EMPTY_TYPE = -100
    }

    inner class ListenerBuilder {
        var itemClick: ((T, Int, View) -> Unit)? = null

        fun onItemClickListener(action: (item: T, position: Int, view: View) -> Unit) {
            itemClick = action
        }
    }

    private val listener = ListenerBuilder()

    abstract fun RecyclerViewHolder.bindData(item: T, position: Int)

    abstract fun getLayoutIdByType(type: Int): Int

    fun setListener(block: ListenerBuilder.() -> Unit) {
        listener.block()
    }

    private var initEmpty = true

    fun setInitEmpty(initEmpty: Boolean) {
        this.initEmpty = initEmpty
    }

    private fun showsEmpty() = !initEmpty && list.isEmpty()

    override fun getItemCount(): Int = if (showsEmpty()) 1 else list.size

    override fun getItemViewType(position: Int): Int = if (showsEmpty()) EMPTY_TYPE else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        if (viewType == EMPTY_TYPE) {
            return RecyclerViewHolder(TextView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                gravity = Gravity.CENTER
                setPadding(0, 120, 0, 120)
                text = "暂无数据"
            })
        }
        return RecyclerViewHolder(LayoutInflater.from(parent.context).inflate(getLayoutIdByType(viewType), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        if (showsEmpty()) return
        val item = list[position]
        holder.itemView.setOnClickListener { listener.itemClick?.invoke(item, position, it) }
        holder.bindData(item, position)
    }
}
