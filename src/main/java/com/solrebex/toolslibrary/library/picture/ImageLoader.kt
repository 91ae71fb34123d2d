/*
 * Connects Glide to XPopup's image loader interface. getImageFile downloads the source into
 * Glide's cache and returns the file, blocking the calling thread. loadImage hands the string form
 * of the url to the loadImage extension.
 */
package com.solrebex.toolslibrary.library.picture

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.solrebex.toolslibrary.utils.extension.loadImage
import com.lxj.xpopup.interfaces.XPopupImageLoader
import java.io.File

class ImageLoader : XPopupImageLoader {
    override fun getImageFile(context: Context, uri: Any): File? {
        try {
            // get() waits for the download to finish; any exception is printed and the method
            // returns null.
            return Glide.with(context).downloadOnly()
                .load(uri)
                .submit()
                .get()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    override fun loadImage(index: Int, url: Any, imageView: ImageView) {
        imageView.loadImage(url.toString(), Int.MIN_VALUE)
    }
}
