package com.solrebex.toolslibrary.library.nicedialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.solrebex.toolslibrary.base.ModuleViewHolder

/**
 * 对话框基类：子类给出布局(intLayoutId)并在convertView中绑定其中的控件。
 * The window is transparent, so the layout's root draws the dialog's own background.
 */
abstract class BaseNiceDialog : DialogFragment() {

    /** Left and right margin in dp; the dialog is the screen width less twice this. */
    private var margin = 0
    private var gravity = Gravity.CENTER
    private var outCancel = true

    @LayoutRes
    abstract fun intLayoutId(): Int

    abstract fun convertView(holder: ModuleViewHolder, dialog: BaseNiceDialog)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(intLayoutId(), container, false)
        convertView(ModuleViewHolder(view), this)
        return view
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window ?: return
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val params = window.attributes
        params.dimAmount = 0.5f
        params.gravity = gravity
        params.width = resources.displayMetrics.widthPixels - 2 * (margin * resources.displayMetrics.density).toInt()
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = params
        isCancelable = outCancel
    }

    fun setMargin(margin: Int): BaseNiceDialog {
        this.margin = margin
        return this
    }

    fun setGravity(gravity: Int): BaseNiceDialog {
        this.gravity = gravity
        return this
    }

    fun setOutCancel(outCancel: Boolean): BaseNiceDialog {
        this.outCancel = outCancel
        return this
    }

    /**
     * Shows the dialog without the state check of DialogFragment.show. A dialog still added (or
     * with its dismissal pending) is removed and added again in the same transaction.
     */
    fun show(manager: FragmentManager): BaseNiceDialog {
        val transaction = manager.beginTransaction()
        if (isAdded) {
            transaction.remove(this)
        }
        transaction.add(this, javaClass.name)
        transaction.commitAllowingStateLoss()
        return this
    }
}
