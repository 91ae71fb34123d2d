package com.solrebex.toolslibrary.base

import android.view.View
import androidx.annotation.IdRes

/**
 * Holds the view a dialog inflated from its layout, so that convertView can look its children up.
 */
class ModuleViewHolder(private val convertView: View) {

    fun <T : View> findViewById(@IdRes viewId: Int): T = convertView.findViewById<T>(viewId)
}
