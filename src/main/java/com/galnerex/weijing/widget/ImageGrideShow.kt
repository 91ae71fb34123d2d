/*
 * Inflates a layout holding a NestFullGridView and shows a list of image strings as rounded
 * thumbnails via loadRountCenterImage. It hides itself when the list is null or empty.
 * setImageList copies the list into imageList and builds one ImageAdapter on the first call; later
 * calls reuse it. Tapping an item opens ImageBrowserActivity on the whole list at that position. A
 * click on the grid itself goes to the TouchBlankListener given through setListener.
 */
package com.galnerex.weijing.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.galnerex.weijingyun.R
import com.solrebex.toolslibrary.library.nestfulllistview.NestFullGridView
import com.solrebex.toolslibrary.library.nestfulllistview.NestFullViewAdapter
import com.solrebex.toolslibrary.library.nestfulllistview.NestFullViewHolder
import com.solrebex.toolslibrary.library.picture.ImageBrowserActivity
import com.solrebex.toolslibrary.utils.EmptyUtils
import com.solrebex.toolslibrary.utils.extension.loadRountCenterImage

class ImageGrideShow @JvmOverloads constructor(
    private val context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {


    interface TouchBlankListener {
        fun onTouchBlank()
    }

    private var touchBlankListener: TouchBlankListener? = null

    private val imageList = ArrayList<String>()
    private var adapter: ImageAdapter? = null

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.common_weight_imagegride, this, true)
    }


    /**
     * This must stay below the init block: property initialisers and init blocks run in
     * declaration order, so above it the layout would not be inflated yet and the view would not
     * be found.
     */
    private val gridView: NestFullGridView = findViewById(R.id.gride_listview)


    fun setImageList(list: List<String>?) {
        if (EmptyUtils.isEmpty(list)) {
            visibility = View.GONE
        }else{
            visibility = View.VISIBLE
        }
        imageList.clear()
        list?.let {

            imageList.addAll(list)
        }


        // The first call creates the adapter over imageList. Later calls only ask the grid to
        // redraw, after imageList has been cleared and refilled in place.
        if (adapter == null) {
            adapter = ImageAdapter(imageList)
            gridView.setAdapter(adapter)
        } else {
            gridView.updateUI()
        }
        gridView.setOnClickListener {
            touchBlankListener?.onTouchBlank()
        }
        gridView.setOnItemClickListener(object : NestFullGridView.OnGirdItemClickListener {
            override fun onItemClick(parent: NestFullGridView?, view: View?, position: Int) {
                ImageBrowserActivity.showActivity(context, imageList, "", position)
            }

            override fun onLongItemClick(parent: NestFullGridView?, view: View?, position: Int) {
            }

        })

    }


    fun setListener(listener: TouchBlankListener) {
        touchBlankListener = listener
    }

    inner class ImageAdapter(mDatas: List<String>) : NestFullViewAdapter<String>(R.layout.common_list_item_weight_imagegride, mDatas) {
        override fun onBind(pos: Int, itemData: String, holder: NestFullViewHolder) {
            val image = holder.getView(R.id.iv_photo) as ImageView
            image.loadRountCenterImage(itemData)
        }

    }


}
