/*
 * Pager screen that shows a list of image paths and is opened through showActivity. showActivity
 * packs the list, an optional base URL and the start position into the intent under the
 * companion's keys. onCreate reads them back, builds an ImageBrowserAdapter from them and moves
 * the ViewPager to the start page.
 */
package com.solrebex.toolslibrary.library.picture

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.solrebex.basiclib.R

/**
 * 图片浏览：左右滑动查看list中的图片，从position开始；点图片关闭。
 */
class ImageBrowserActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.base_image_browser)
        // A missing list extra reaches the adapter as null.
        val adapter = ImageBrowserAdapter(intent.getStringArrayListExtra(KEY_LIST), this)
        adapter.setBaseUrl(intent.getStringExtra(KEY_BASE_URL))
        val viewPager = findViewById<ViewPager>(R.id.image_browser_pager)!!
        viewPager.adapter = adapter
        // Without a position extra, the pager starts at the first image.
        viewPager.currentItem = intent.getIntExtra(KEY_POSITION, 0)
    }

    companion object {
        private const val KEY_LIST = "list"
        private const val KEY_BASE_URL = "baseUrl"
        private const val KEY_POSITION = "position"

        /**
         * baseUrl is put in front of each path (plain concatenation); empty leaves the paths as
         * they are.
         */
        @JvmStatic
        fun showActivity(context: Context, list: List<String>, baseUrl: String?, position: Int) {
            val intent = Intent(context, ImageBrowserActivity::class.java)
            // The list is copied into an ArrayList because the string-list extra needs that type.
            intent.putStringArrayListExtra(KEY_LIST, ArrayList(list))
            intent.putExtra(KEY_BASE_URL, baseUrl)
            intent.putExtra(KEY_POSITION, position)
            context.startActivity(intent)
        }
    }
}
