/*
 * onCreateView inflates the page unattached, and onViewCreated looks up the optional top bar
 * before calling liveDataListener and then processLogic. Status subscriptions observe with
 * viewLifecycleOwner, so they end with the fragment's view, not the fragment. They pass states to
 * the hosting BasicActivity's showStatus and do nothing under any other host. request and the list
 * subscribe reuse the activity-side helpers.
 */
package com.solrebex.toolslibrary.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.solrebex.basiclib.R
import com.solrebex.toolslibrary.net.IListViewProvider
import com.solrebex.toolslibrary.net.NetListManager
import com.solrebex.toolslibrary.net.RequestLaunch
import com.solrebex.toolslibrary.net.bean.BasicResultProvider
import com.solrebex.toolslibrary.net.request

/**
 * Base of the app's fragments: rootView is the page layout (data-bound when openDataBinding);
 * request states show through the hosting BasicActivity.
 */
abstract class BasicFragment : Fragment() {

    lateinit var basicBinding: ViewDataBinding
    lateinit var rootView: View
    var topView: View? = null

    abstract fun getLayoutId(): Int

    abstract fun processLogic()

    abstract fun liveDataListener()

    open fun openDataBinding(): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (openDataBinding()) {
            // attachToParent is false because the fragment manager adds the returned view itself.
            basicBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
            rootView = basicBinding.root
        } else {
            rootView = inflater.inflate(getLayoutId(), container, false)
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        topView = rootView.findViewById(R.id.top_view)
        // The safe call is there because the page may have no back button; the button finishes the
        // whole hosting activity.
        rootView.findViewById<View>(R.id.top_back)?.setOnClickListener { requireActivity().finish() }
        liveDataListener()
        processLogic()
    }

    fun getAppContext(): Context = requireContext().applicationContext

    fun setTopTitle(title: String) {
        // Unlike the activity's version, this only sets the text, and it does nothing when the
        // layout has no top_title.
        rootView.findViewById<TextView>(R.id.top_title)?.text = title
    }

    fun subscribe(liveData: LiveData<out BasicResultProvider<*>>) {
        // viewLifecycleOwner exists only while the view does; calling this before onCreateView
        // throws.
        liveData.observe(viewLifecycleOwner) { (activity as? BasicActivity)?.showStatus(it.msgBean) }
    }

    @JvmName("subscribeThis")
    fun LiveData<out BasicResultProvider<*>>.subscribe() = subscribe(this)

    /**
     * Shows each posted result's state, and hands the successful ones to block.
     */
    fun <T : BasicResultProvider<*>> toObservable(liveData: LiveData<T>, owner: LifecycleOwner, block: (T) -> Unit) {
        liveData.observe(owner) {
            (activity as? BasicActivity)?.showStatus(it.msgBean)
            if (it.msgBean.status.isSuccessStatus) block(it)
        }
    }

    @JvmName("toObservableThis")
    fun <T : BasicResultProvider<*>> LiveData<T>.toObservable(owner: LifecycleOwner, block: (T) -> Unit) =
        toObservable(this, owner, block)

    fun subscribe(repository: LiveData<NetListManager>, provider: IListViewProvider) =
        subscribeList(viewLifecycleOwner, repository, provider)

    inline fun <reified T : BasicResultProvider<*>> request(noinline block: RequestLaunch<T>.() -> Unit) {
        val liveData = MutableLiveData<BasicResultProvider<*>>()
        subscribe(liveData)
        // The request runs in the fragment's lifecycleScope, while its LiveData is observed with
        // the view's lifecycle.
        lifecycleScope.request(liveData, block)
    }
}
