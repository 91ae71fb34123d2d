/*
 * Shows image paths in a three-column grid, followed by an add cell while fewer than maxCount
 * images are held. imageList is the only data: the adapter's count and every binding read it
 * directly, so each change to it is followed by notifyDataSetChanged. The host hears of taps only
 * through the onUploadManager passed to setUploadManager. It hands picked paths back through
 * addImageList.
 */
package com.solrebex.toolslibrary.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solrebex.toolslibrary.utils.extension.dp2px
import com.solrebex.toolslibrary.utils.extension.loadImage

/**
 * 选图网格: 已选图片(右上角可删除)之后跟一个添加格, 满 maxCount 张时不再显示添加格.
 * 点添加格回调 onSelect(添加格位置, 还能选的张数), 删除后回调 onDelete(被删位置, 还能选的张数).
 */
class UploadImageLayout : RecyclerView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Both callbacks receive a cell position and the number of images still allowed, which is
     * maxCount minus the current list size.
     */
    interface onUploadManager {
        fun onSelect(position: Int, index: Int)
        fun onDelete(position: Int, index: Int)
    }

    /**
     * 最多可选张数
     */
    var maxCount = 9

    /**
     * 已选图片的路径, 按显示顺序
     */
    var imageList: ArrayList<String> = arrayListOf()
        set(value) {
            // The caller's list instance is kept, not copied. A list longer than maxCount is shown
            // in full and gets no add cell.
            field = value
            adapter?.notifyDataSetChanged()
        }

    private var uploadManager: onUploadManager? = null

    init {
        layoutManager = GridLayoutManager(context, 3)
        adapter = ImageAdapter()
    }

    fun setUploadManager(manager: onUploadManager) {
        uploadManager = manager
    }

    /**
     * 追加图片, 超出 maxCount 的部分不加
     */
    fun addImageList(list: List<String>) {
        // With maxCount 9 and 7 images held, adding 4 paths keeps only the first 2. With 9 held,
        // take(0) adds none.
        imageList.addAll(list.take(maxCount - imageList.size))
        adapter?.notifyDataSetChanged()
    }

    private inner class ImageAdapter : Adapter<ViewHolder>() {

        /**
         * With maxCount 9, 3 images give 4 cells, the last one being the add cell. 9 images give 9
         * cells and no add cell.
         */
        override fun getItemCount(): Int = if (imageList.size < maxCount) imageList.size + 1 else imageList.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val margin = context.dp2px(4)
            // Every cell is built with the same image and delete views, so one view type serves
            // both roles. Binding decides whether a cell acts as a photo or as the add cell.
            // SquareItemLayout must be a RelativeLayout for CellHolder to accept it.
            val cell = SquareItemLayout(context)
            cell.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                setMargins(margin, margin, margin, margin)
            }
            val image = ImageView(context)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            cell.addView(image, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
            val delete = ImageView(context)
            delete.setImageResource(android.R.drawable.ic_delete)
            cell.addView(delete, RelativeLayout.LayoutParams(context.dp2px(20), context.dp2px(20)).apply {
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            })
            return CellHolder(cell, image, delete)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder as CellHolder
            // Recycled cells move between the two roles, so each branch resets everything the
            // other branch sets: background, scale type, image, delete visibility and both click
            // listeners.
            if (position < imageList.size) {
                holder.image.setBackgroundColor(Color.TRANSPARENT)
                holder.image.scaleType = ImageView.ScaleType.CENTER_CROP
                holder.image.loadImage(imageList[position])
                holder.delete.visibility = VISIBLE
                holder.image.setOnClickListener(null)
                holder.delete.setOnClickListener {
                    // The position is read at click time because the bound position can be stale
                    // after earlier changes. NO_POSITION, which occurs while an update is pending,
                    // is ignored.
                    val index = holder.bindingAdapterPosition
                    if (index == NO_POSITION) return@setOnClickListener
                    imageList.removeAt(index)
                    notifyDataSetChanged()
                    // With maxCount 9 and 4 images, deleting the second image reports onDelete(1,
                    // 6).
                    uploadManager?.onDelete(index, maxCount - imageList.size)
                }
            } else {
                // Drops any Glide request still attached to this view from its photo role, so a
                // late load cannot land over the add icon.
                Glide.with(holder.image).clear(holder.image)
                holder.image.setBackgroundColor(Color.parseColor("#F2F2F2"))
                holder.image.scaleType = ImageView.ScaleType.CENTER
                holder.image.setImageResource(android.R.drawable.ic_input_add)
                holder.delete.visibility = GONE
                holder.image.setOnClickListener {
                    // The add cell's position always equals the current image count.
                    uploadManager?.onSelect(holder.bindingAdapterPosition, maxCount - imageList.size)
                }
            }
        }
    }

    private class CellHolder(view: RelativeLayout, val image: ImageView, val delete: ImageView) : ViewHolder(view)
}
