/*
 * onCreate lets addActivityToManager stop the screen, then sets the shared frame and puts the page
 * into base_content. It then calls setStatusBar, initViewClickListeners, liveDataListener and
 * processLogic in that order. Each request gets its own LiveData that is fed to showStatus, which
 * also serves the fragments' subscriptions. subscribeList ties a RecyclerView, a pull-to-refresh
 * frame and a scroll listener to one LiveData of list pages, keeping local state for "more pages
 * exist" and "load-more running". Activity and permission results are passed on to pictureHelper
 * and EasyPermissions.
 */
package com.solrebex.toolslibrary.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.solrebex.basiclib.R
import com.solrebex.toolslibrary.library.picture.PictureHelper
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import com.solrebex.toolslibrary.net.IListViewProvider
import com.solrebex.toolslibrary.net.NetListListenerStatus
import com.solrebex.toolslibrary.net.NetListManager
import com.solrebex.toolslibrary.net.RequestLaunch
import com.solrebex.toolslibrary.net.ViewStatus
import com.solrebex.toolslibrary.net.bean.BasicResultProvider
import com.solrebex.toolslibrary.net.bean.NetMsgBean
import com.solrebex.toolslibrary.net.request
import com.solrebex.toolslibrary.utils.toast
import com.solrebex.toolslibrary.widget.dialog.LoadingDialog
import pub.devrel.easypermissions.EasyPermissions

/**
 * Base of the app's screens: the page layout (getLayoutId, data-bound when openDataBinding) sits
 * under a top bar that setTopTitle shows; requests post their states to LiveData that subscribe
 * turns into the loading dialog or view and the error toast or view.
 */
abstract class BasicActivity : AppCompatActivity(), EasyPermissions.PermissionCallbacks {

    /**
     * Assigned only when openDataBinding returns true; reading this lateinit otherwise throws.
     */
    lateinit var basicBinding: ViewDataBinding
    var topView: View? = null
    lateinit var top_right: TextView
    val pictureHelper by lazy { PictureHelper(this) }
    /**
     * Non-null only while a loading dialog is up; showStatus checks it so it never opens a second
     * dialog, and dismisses it through it.
     */
    private var loadingDialog: LoadingDialog? = null

    abstract fun getLayoutId(): Int

    abstract fun processLogic(savedInstanceState: Bundle?)

    abstract fun liveDataListener()

    open fun openDataBinding(): Boolean = false

    open fun initViewClickListeners() {}

    open fun setStatusBar() {}

    /**
     * Runs first in onCreate, before the layout is set; a screen may finish itself here.
     */
    open fun addActivityToManager() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addActivityToManager()
        // A screen finished in addActivityToManager gets no layout, and none of the abstract hooks
        // run for it.
        if (isFinishing) return
        setContentView(R.layout.base_activity_layout)
        topView = findViewById(R.id.top_view)
        top_right = findViewById(R.id.top_right)
        findViewById<View>(R.id.top_back).setOnClickListener { finish() }
        val content = findViewById<FrameLayout>(R.id.base_content)
        if (openDataBinding()) {
            // attachToParent true adds the page to base_content at once, so nothing else has to
            // add the binding's root.
            basicBinding = DataBindingUtil.inflate(layoutInflater, getLayoutId(), content, true)
        } else {
            layoutInflater.inflate(getLayoutId(), content, true)
        }
        setStatusBar()
        initViewClickListeners()
        // Observers are registered before processLogic, so they exist before the first request it
        // starts.
        liveDataListener()
        processLogic(savedInstanceState)
    }

    fun setTopTitle(title: String) {
        topView?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.top_title).text = title
    }

    /**
     * The title with a right-hand button that runs onRightClick.
     */
    fun setTopTitle(title: String, right: String, onRightClick: () -> Unit) {
        setTopTitle(title)
        top_right.text = right
        top_right.visibility = View.VISIBLE
        top_right.setOnClickListener { onRightClick() }
    }

    /**
     * Shows msgBean's state: a loading dialog or view, an error toast or view, or neither.
     */
    fun showStatus(msgBean: NetMsgBean) {
        val loadingView = findViewById<View>(R.id.base_loading_view)
        val errorView = findViewById<TextView>(R.id.base_error_view)
        // Every non-loading state first clears both loading indicators. For example, ERROR_TOAST
        // after LOADING_DIALOG dismisses the dialog and then shows the toast.
        if (!msgBean.status.isLoadingStatus) {
            loadingDialog?.dismissAllowingStateLoss()
            loadingDialog = null
            loadingView.visibility = View.GONE
        }
        when (msgBean.status) {
            // Repeated LOADING_DIALOG states keep the dialog already shown, so its text stays the
            // first state's loadingMsg.
            ViewStatus.LOADING_DIALOG -> if (loadingDialog == null) {
                loadingDialog = LoadingDialog().apply {
                    arguments = Bundle().apply { putString("text", msgBean.loadingMsg) }
                    show(supportFragmentManager)
                }
            }
            ViewStatus.LOADING_VIEW -> loadingView.visibility = View.VISIBLE
            // An error marked special shows neither a toast nor an error view here.
            ViewStatus.ERROR_TOAST -> if (!msgBean.special) toast(msgBean.errorMsg)
            ViewStatus.ERROR_VIEW -> if (!msgBean.special) {
                errorView.text = msgBean.errorMsg
                errorView.visibility = View.VISIBLE
            }
            // SUCCESS and EMPTY hide an error view left by an earlier failure.
            ViewStatus.SUCCESS, ViewStatus.EMPTY -> errorView.visibility = View.GONE
            else -> {}
        }
    }

    fun subscribe(liveData: LiveData<out BasicResultProvider<*>>) {
        // Observed with this activity as owner, so updates stop once it is destroyed.
        liveData.observe(this) { showStatus(it.msgBean) }
    }

    /**
     * Without the JvmName, this extension and the member subscribe would have the same JVM
     * signature.
     */
    @JvmName("subscribeThis")
    fun LiveData<out BasicResultProvider<*>>.subscribe() = subscribe(this)

    /**
     * Shows each posted result's state, and hands the successful ones to block.
     */
    fun <T : BasicResultProvider<*>> toObservable(liveData: LiveData<T>, owner: LifecycleOwner, block: (T) -> Unit) {
        liveData.observe(owner) {
            showStatus(it.msgBean)
            // Only success states reach block; loading and failure states stop at showStatus.
            if (it.msgBean.status.isSuccessStatus) block(it)
        }
    }

    @JvmName("toObservableThis")
    fun <T : BasicResultProvider<*>> LiveData<T>.toObservable(owner: LifecycleOwner, block: (T) -> Unit) =
        toObservable(this, owner, block)

    /**
     * Ends pull-to-refresh and load-more as each page of repository arrives, and asks for the
     * first page when the list is pulled and the next one when it is scrolled to its end.
     */
    fun subscribe(repository: LiveData<NetListManager>, provider: IListViewProvider) =
        subscribeList(this, repository, provider)

    /**
     * Each call creates a fresh LiveData and subscribes it before the request is handed to
     * lifecycleScope, so no state posted by the request is missed.
     */
    inline fun <reified T : BasicResultProvider<*>> request(noinline block: RequestLaunch<T>.() -> Unit) {
        val liveData = MutableLiveData<BasicResultProvider<*>>()
        subscribe(liveData)
        lifecycleScope.request(liveData, block)
    }

    /**
     * Called with the local paths of the pictures pictureHelper picked.
     */
    open fun picturePickComplete(list: MutableList<String>, identification: String?) {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // pictureHelper is created lazily, so the first result that arrives here builds it.
        pictureHelper.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions calls back into onPermissionsGranted or onPermissionsDenied below; both
        // are empty unless a subclass overrides them.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {}

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {}
}

/**
 * The list half of subscribe: shared by activities and fragments.
 */
fun subscribeList(owner: LifecycleOwner, repository: LiveData<NetListManager>, provider: IListViewProvider) {
    val recyclerView = provider.getRecyclerViewProvider()
    val adapter = provider.getRecyclerAdapter()
    val ptr = provider.getPtrProvider()
    val rules = provider.getListenerBuilder()
    recyclerView.layoutManager = provider.getLayoutManager()
    recyclerView.adapter = adapter
    // These two locals are captured by the scroll listener and the observer. Each subscribeList
    // call has its own pair.
    var hasNextPage = true
    var loadingMore = false
    ptr.setPtrHandler(object : PtrDefaultHandler() {
        // A pull starts a refresh only when the provider's rules allow it and the default
        // handler's own check passes.
        override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean =
            rules.canRefresh() && super.checkCanDoRefresh(frame, content, header)

        // true asks for the first page; the scroll listener below passes false for the next page.
        override fun onRefreshBegin(frame: PtrFrameLayout) = provider.ptrRequestListener(true)
    })
    recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
            // Loads more only on a downward scroll (dy > 0) that has reached the bottom of a
            // non-empty adapter, with pages left and no load running. Layout passes report dy 0,
            // so they never trigger it.
            if (hasNextPage && !loadingMore && !view.canScrollVertically(1) && adapter.itemCount > 0 && dy > 0) {
                // Set before asking, so later scroll events can't start a second load for the same
                // page.
                loadingMore = true
                provider.ptrRequestListener(false)
            }
        }
    })
    repository.observe(owner) {
        // A refresh result ends the pull animation. A load-more result clears loadingMore whether
        // it succeeded or failed, so scrolling again can retry a failed page.
        if (it.isRefresh) ptr.refreshComplete() else loadingMore = false
        if (it.status == NetListListenerStatus.REQUEST_SUCCESS) {
            // Updated only on success; a failed page keeps the earlier hasNextPage.
            hasNextPage = it.hasNextPage
            // A first page with no items passes false, so the adapter shows its single empty row.
            adapter.setInitEmpty(adapter.list.isNotEmpty())
            // The whole list is redrawn, because the observer doesn't know which rows the page
            // changed.
            adapter.notifyDataSetChanged()
        } else if (!it.data.special) {
            // Special errors give no toast.
            toast(it.data.errorMsg)
        }
    }
}
