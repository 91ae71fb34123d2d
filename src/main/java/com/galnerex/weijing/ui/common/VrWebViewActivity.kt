/*
 * Loads one web page in a full-screen com.tencent.smtt WebView and hands the page's file-upload
 * requests and app links to other activities. processLogic reads and normalizes the URL, then
 * calls setupWebView, which attaches WebClient and a chrome client, and then loads the page.
 * WebClient shares a counter with errorLayout.tag to decide when the error overlay may hide, and
 * the retry button reloads the page. File chooser requests park their callback in a field until
 * onActivityResult delivers the picked Uri and clears it. Back key and close image step through
 * page history before the screen finishes.
 */
package com.galnerex.weijing.ui.common

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView

import app.binding.WebContainerBinding

import com.galnerex.weijing.base.BaseActivity
import com.galnerex.weijingyun.R
import com.solrebex.toolslibrary.library.notchtools.NotchTools
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

import java.net.URISyntaxException

import pub.devrel.easypermissions.AfterPermissionGranted

/**
 * Shows one web page, taken from the "id" extra, full screen, with an error overlay (errorLayout)
 * and handoff of intent, weixin and tel links to other apps.
 */
class VrWebViewActivity : BaseActivity() {
    /**
     * Assigned only in processLogic, so any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var url: String
    /**
     * Request code for the single-Uri image picker. It stays 0, which keeps it apart from 100
     * (onShowFileChooser) and 200 in onActivityResult.
     */
    private var fileChooserRequestCode = 0
    /**
     * Copied from errorLayout.tag when a page starts, so the errors of that load can be matched
     * against it when the page finishes.
     */
    private var loadId = 0

    companion object {
        /**
         * An empty or null url starts nothing. NEW_TASK lets a non-Activity context start this
         * screen.
         */
        fun start(context: Context,url:String?) {
            if (TextUtils.isEmpty(url)){
                return
            }
            val intent = Intent(context, VrWebViewActivity::class.java)
            intent.putExtra("id",url)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }


    @AfterPermissionGranted(10001)//打电话
    @SuppressLint("MissingPermission")
    private fun callPhone() {
        startActivity(Intent(Intent.ACTION_CALL, Uri.parse(url)))
    }

    override fun getLayoutId(): Int {
        return R.layout.vr_web_view_activity
    }

    /**
     * 页面准备显示之前做的事
     */
    fun onWebViewPrepare() {
    }

    /**
     * 页面加载完毕
     */
    fun onPageReady() {}

    /**
     * A black frame whose onTouchEvent returns true, so touches that reach it are consumed and
     * never pass to views behind it.
     */
    class FullscreenHolder(ctx: Context) : FrameLayout(ctx) {

        init {
            this.setBackgroundColor(ctx.resources.getColor(android.R.color.black))
        }

        override fun onTouchEvent(evt: MotionEvent): Boolean {
            return true
        }
    }

    inner class WebClient : WebViewClient() {


        /**
         * errorLayout.tag and loadId pair each load with its errors. Starting from tag 0, a load
         * starts with loadId 0. An error sets tag to 1 and shows the overlay. This finish sees 1 ≠
         * 0, so the overlay stays. A retry then starts with loadId 1 and, if it finishes cleanly,
         * 1 == 1 hides it.
         */
        override fun onPageFinished(view: WebView, url: String) {
            binding.progressBar.visibility = View.GONE
            onPageReady()
            if (binding.errorLayout.visibility == View.VISIBLE && binding.errorLayout.tag.toString().toInt() == loadId) {
                binding.errorLayout.visibility = View.GONE
            }
            super.onPageFinished(view, url)
        }


        /**
         * Snapshot taken before any error of this load. An earlier error has already raised the
         * tag, so this load starts from that higher value.
         */
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            loadId = binding.errorLayout.tag.toString().toInt()
            super.onPageStarted(view, url, favicon)
        }

        /**
         * Older error callback, with no main-frame check. It raises the tag one past this load's
         * loadId, so this load's onPageFinished no longer matches and leaves the overlay visible.
         */
        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            binding.progressBar.visibility = View.GONE
            binding.errorLayout.tag = (loadId + 1)
            binding.errorLayout.visibility = View.VISIBLE
        }

        /**
         * Returning true stops the WebView from loading these schemes itself, even when no app
         * could take the link. Other URLs fall through to the default handling.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (url.startsWith("intent")) {
                try {
                    // Clearing component and selector and adding BROWSABLE means only activities
                    // that accept browser links can receive the parsed intent, not a component
                    // that the page names.
                    val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    intent.addCategory("android.intent.category.BROWSABLE")
                    intent.component = null
                    intent.selector = null
                    startActivity(intent)
                } catch (e: URISyntaxException) {
                    e.printStackTrace()
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
                return true
            } else if (url.startsWith("weixin")) {
                try {
                    val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    intent.addCategory("android.intent.category.BROWSABLE")
                    intent.component = null
                    intent.selector = null
                    startActivity(intent)
                } catch (e: URISyntaxException) {
                    e.printStackTrace()
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
                return true
            } else if (url.startsWith("tel:")) {
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse(url)
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
                return true
            } else {
                return super.shouldOverrideUrlLoading(view, url)
            }
        }

        /**
         * The per-request callback fires for images and scripts too, so only main-frame failures
         * show the overlay. A broken sub-resource leaves the page visible.
         */
        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            binding.progressBar.visibility = View.GONE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (request.isForMainFrame) {
                    binding.errorLayout.tag = (loadId + 1)
                    binding.errorLayout.visibility = View.VISIBLE
                }
            }
        }

    }


    /**
     * Lazy, so the cast of basicBinding happens on first use rather than at construction.
     */
    val binding: WebContainerBinding by lazy {
        basicBinding as WebContainerBinding
    }

    fun setupWebView() {
        val chromeClient: WebChromeClient = object : WebChromeClient() {

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            override fun onShowFileChooser(mWebView: WebView, filePathCallback: ValueCallback<Array<Uri>>,
                                           fileChooserParams: WebChromeClient.FileChooserParams): Boolean {
                // A second chooser request while one is pending first answers the old callback
                // with null. Otherwise that page input would wait forever for a result.
                if (getFilePathCallbackValue() != null) {
                    getFilePathCallbackValue()!!.onReceiveValue(null)
                    setFilePathCallback(null)
                }
                setFilePathCallback(filePathCallback)
                val intent = fileChooserParams.createIntent()
                try {
                    // The result comes back to onActivityResult under request code 100. If no
                    // activity can pick files, the callback is dropped and false tells the WebView
                    // that no chooser is showing.
                    startActivityForResult(intent, 100)
                } catch (e: ActivityNotFoundException) {
                    setFilePathCallback(null)
                    return false
                }
                return true
            }

            // Older path. It uses a single-Uri callback and fileChooserRequestCode, and its result
            // is handled in onActivityResult on every version.
            fun openFileChooserCallback( callback: ValueCallback<Uri>) {
                setUploadMessage(callback)
                launchImagePicker()
            }

            override fun openFileChooser(uploadMsg: ValueCallback<Uri>, acceptType: String, capture: String) {
                openFileChooserCallback(uploadMsg)
            }

            // Supplies an empty full-size frame as the view shown while video loads.
            override fun getVideoLoadingProgressView(): View? {
                return FrameLayout(this@VrWebViewActivity)
                        .apply {
                            setLayoutParams(ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                        }
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
            }

            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
            }
        }

        // Runs before any settings change, so a subclass hook sees the WebView in its initial
        // state.
        onWebViewPrepare()
        val webSettings = binding.webView.settings
        // Attached before loadUrl is called in processLogic, so the first load already reports to
        // WebClient.
        binding.webView.webViewClient = WebClient()

        webSettings.javaScriptEnabled = true
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE //优先从网络获取
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.javaScriptCanOpenWindowsAutomatically = true //支持通过JS打开新窗口
        webSettings.useWideViewPort = true //将图片调整到适合webView的大小
        webSettings.loadWithOverviewMode = true //缩放至屏幕的大小
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS //网页的首选布局算法变为窄列
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 1: 不允许混合内容
            webSettings.setMixedContentMode(1)
        }
        binding.webView.isVerticalScrollBarEnabled = false
        binding.webView.isHorizontalScrollBarEnabled = false
        binding.webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        binding.webView.webChromeClient = chromeClient
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true)
    }

    /**
     * Uses fileChooserRequestCode, so onActivityResult routes the picked image to uploadMessage.
     */
    fun launchImagePicker() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.setType("image/*")
        startActivityForResult(intent, fileChooserRequestCode)
    }

    fun setUploadMessage(message: ValueCallback<Uri>) {
        uploadMessage = message
    }

    fun setFilePathCallback(callback: ValueCallback<Array<Uri>>?) {
        filePathCallback = callback
    }

    fun getFilePathCallbackValue(): ValueCallback<Array<Uri>>? {
        return filePathCallback
    }

    /**
     * Sets the full-screen window flag and the notch handling before the base class work runs.
     */
    override fun addActivityToManager() {
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        NotchTools.getFullScreenTools().fullScreenUseStatus(this);
        super.addActivityToManager()
    }

    /**
     * The WebView is destroyed before the activity finishes, whichever path calls finish: close
     * image or back key.
     */
    override fun finish() {
        binding.webView.destroy()
        super.finish()
    }

    /**
     * Branch order matters. Request 100 is taken only on Lollipop and later, so the single-Uri
     * path in the last branch handles fileChooserRequestCode on every version.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 200 && resultCode == 400) {
            binding.webView.reload()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && requestCode == 100) {
            val callback: ValueCallback<Array<Uri>>? = getFilePathCallbackValue()
            if (callback == null) {
                return
            }
            // parseResult turns the activity result into a Uri array, or null if it was cancelled.
            // The callback is then cleared so that it is answered only once.
            callback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data))
            setFilePathCallback(null)
        } else {
            if (requestCode == fileChooserRequestCode) {
                if (uploadMessage == null) {
                    return
                }
                var result: Uri? = null
                // A cancelled or empty pick still answers with null, so the page's input gets a
                // reply.
                if (data != null && resultCode == RESULT_OK) {
                    result = data.data
                }
                uploadMessage!!.onReceiveValue(result)
                uploadMessage = null
            }
        }
    }

    /**
     * Back moves through page history first. Only when there is no earlier page does the key go to
     * the activity and close it.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && binding.webView.canGoBack()) {
            binding.webView.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        binding.webView.onPause()

    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }


    /**
     * The overlay counter must start at 0 before the first load, because onPageStarted parses the
     * tag as an Int.
     */
    override fun processLogic(savedInstanceState: Bundle?) {
        binding.errorLayout.tag = 0
        url = intent.getStringExtra("id") ?: ""
        if (!url.startsWith("http")) {
            url = "https:$url"
        }
        onLoadStart()
        setupWebView()
        binding.webView.loadUrl(url)
        binding.closeImage.setOnClickListener {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                finish()
            }
        }
        // Retry reloads the current page. Its onPageStarted then takes the raised tag as the new
        // loadId, so a clean finish hides the overlay.
        findViewById<TextView>(R.id.error_bt).setOnClickListener { binding.webView.reload() }
    }

    fun onLoadStart() {}

    /**
     * 上传图片之后的回调
     */
    private var uploadMessage: ValueCallback<Uri>? = null


    /**
     * Pending callback from onShowFileChooser. It is non-null only between a chooser request and
     * its result or cancellation.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

}
