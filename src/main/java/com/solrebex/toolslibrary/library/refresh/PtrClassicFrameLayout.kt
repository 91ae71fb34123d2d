package com.solrebex.toolslibrary.library.refresh

import android.content.Context
import android.util.AttributeSet
import `in`.srain.cube.views.ptr.PtrClassicDefaultHeader

/**
 * PtrFrameLayout with ultra-ptr's classic header (arrow, text and last update time).
 */
class PtrClassicFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : PtrFrameLayout(context, attrs, defStyle) {

    init {
        val header = PtrClassicDefaultHeader(getContext())
        headerView = header
        addPtrUIHandler(header)
    }
}
