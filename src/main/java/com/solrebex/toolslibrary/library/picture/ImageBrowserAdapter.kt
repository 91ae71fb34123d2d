/*
 * Shows a swipeable list of images as zoomable PhotoView pages in a ViewPager, loading each one
 * with Glide. instantiateItem inflates a page, starts the load, adds the page to the container and
 * returns that same view as the page key, so isViewFromObject compares by identity and destroyItem
 * removes it. setBaseUrl only affects pages built after it is called. A spinner shows while each
 * image loads and hides on success or failure. Tapping an image finishes the host, so context must
 * be an Activity.
 */
package com.solrebex.toolslibrary.library.picture

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.github.chrisbanes.photoview.OnViewTapListener
import com.github.chrisbanes.photoview.PhotoView
import com.solrebex.basiclib.R

class ImageBrowserAdapter(photos: List<String>?, private val context: Context) :
        PagerAdapter() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Stays empty when photos is null, so getCount returns zero and no pages are built.
     */
    private var mPhotos:List<String> = ArrayList()

    init {
        if (photos != null){
            mPhotos = photos
        }
    }
    /**
     * Null or empty means each photo string is loaded as given.
     */
    private var baseUrl:String? = null

    fun setBaseUrl(baseUrl:String?){
        this.baseUrl = baseUrl
    }


    /**
     * obj is the view returned by instantiateItem, so the cast holds.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount():Int {
        return mPhotos.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): View {
        val view = inflater.inflate(R.layout.image_brose_item, container, false)
        val photoImage = view.findViewById<View>(R.id.image_brose_item_iv) as PhotoView
        // Tapping the image closes the hosting activity
        photoImage.setOnViewTapListener(object : OnViewTapListener {
            override fun onViewTap(view: View?, x: Float, y: Float) {
                (context as Activity).finish()
            }
        })
        val progressBar = view.findViewById<View>(R.id.image_brose_item_loading) as ProgressBar
        progressBar.visibility = View.VISIBLE
        val photo:String = mPhotos.get(position)

        // Plain concatenation with no separator added, e.g. baseUrl "img/" and photo "a.jpg" load
        // "img/a.jpg".
        val realPhoto: String?= if (!TextUtils.isEmpty(baseUrl)) {
            "${baseUrl}${photo}"
        } else {
            photo
        }
        // SIZE_ORIGINAL loads the full-resolution image and fitCenter scales it into the view, so
        // zooming in keeps detail.
        Glide.with(context).load(realPhoto).apply(RequestOptions().fitCenter()
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)).listener(object : RequestListener<Drawable> {
            // Returning true keeps the default image set here, which Glide's failure handling
            // would otherwise clear.
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                progressBar.visibility = View.GONE
                photoImage.setImageResource(R.drawable.default_image_360_360)
                return true
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                progressBar.visibility = View.GONE
                // Returning false lets Glide put the drawable into the PhotoView itself.
                return false
            }
        }).into(photoImage)
        // The page must be attached to the container before it is returned, or the pager has
        // nothing to show.
        container.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        return view
    }

    override fun isViewFromObject(view:View, obj:Any):Boolean {
        return view === obj
    }
}
