/*
 * Adds no behaviour to LottieAnimationView: the three constructors pass context, attributes and
 * default style straight to the parent, so layouts can inflate it by this name.
 */
package com.solrebex.toolslibrary.widget

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView

/**
 * 播放 raw 资源里的 Lottie 动画
 */
class AnimationImageView : LottieAnimationView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
