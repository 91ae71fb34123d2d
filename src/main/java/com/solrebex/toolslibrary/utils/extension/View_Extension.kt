/*
 * Shortcuts for view visibility, and Glide image loading into an ImageView. Each load uses a
 * default drawable as both placeholder and error image unless another is given.
 */
package com.solrebex.toolslibrary.utils.extension

import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.solrebex.basiclib.R

/**
 * 显示view
 */
fun View.show() {
    visibility = View.VISIBLE
}

/**
 * 隐藏view, 不占位置
 */
fun View.hide() {
    visibility = View.GONE
}

/**
 * 加载图片; placeholder 为 Int.MIN_VALUE 时不设占位图
 */
@JvmOverloads
fun ImageView.loadImage(url: String?, @DrawableRes placeholder: Int = R.drawable.default_image_360_360) {
    var request = Glide.with(this).load(url)
    // Int.MIN_VALUE means no placeholder, and then a failed load leaves the view without an error
    // image as well.
    if (placeholder != Int.MIN_VALUE) {
        request = request.placeholder(placeholder).error(placeholder)
    }
    request.into(this)
}

/**
 * 加载圆角图片, 居中裁剪; radius 单位 dp
 */
fun ImageView.loadRounImage(url: String?, @DrawableRes placeholder: Int = R.drawable.default_image_360_360, radius: Int = 5) {
    // CenterCrop runs before RoundedCorners, so the corners are cut from the cropped image. radius
    // is converted from dp to pixels through this view's context.
    Glide.with(this).load(url)
        .placeholder(placeholder)
        .error(placeholder)
        .transform(CenterCrop(), RoundedCorners(context.dp2px(radius)))
        .into(this)
}

/**
 * 加载居中裁剪的圆角图片; radius 单位 dp
 */
fun ImageView.loadRountCenterImage(url: String?, @DrawableRes placeholder: Int = R.drawable.default_image_360_360, radius: Int = 5) {
    // Gives the same result as loadRounImage, which already crops to the center.
    loadRounImage(url, placeholder, radius)
}

/**
 * 加载圆形头像
 */
fun ImageView.loadCircleAvatar(url: String?, @DrawableRes placeholder: Int = R.drawable.default_image_360_360) {
    Glide.with(this).load(url)
        .placeholder(placeholder)
        .error(placeholder)
        .circleCrop()
        .into(this)
}
