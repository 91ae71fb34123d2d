/*
 * Exercises VrWebViewActivity's web view through Robolectric's WebView shadow. open() calls the
 * page's start helper and builds the activity from the intent it captured, so the activity gets
 * the extras the app builds. The tests then call the registered WebViewClient and chrome client by
 * hand to play page loads, errors, links and a file pick. The first test checks the error overlay,
 * the retry and the back key against a history the shadow is given. The second test checks
 * app-only links and the older file chooser.
 */
package com.galnerex.weijing.home

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.galnerex.weijing.AppTest
import com.galnerex.weijing.ui.common.VrWebViewActivity
import com.galnerex.weijingyun.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J14: the VR page, an X5 web view (the system one underneath when no X5 core is loaded). */
class VrWebViewTest : AppTest() {

    /**
     * The address the page opens with, which is also the one failure() reports, so the client sees
     * its own page fail.
     */
    private val url = "https://app.example/t/101"

    /** A main-frame load failure, as the web view reports it. */
    private fun failure() = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(this@VrWebViewTest.url)
        // Reported as a main-frame failure, the kind that shows the error overlay below.
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = mapOf<String, String>()
    } to object : WebResourceError() {
        /**
         * A host lookup failure, the error reported when the name cannot be resolved.
         */
        override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
        override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /** The VR page as VrWebViewActivity.start opens it. */
    private fun open(): VrWebViewActivity {
        VrWebViewActivity.start(app, url)
        return Robolectric.buildActivity(VrWebViewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    @Test
    fun loadsShowsTheErrorRetriesAndStepsBack() {
        val activity = open()
        // Cast to WebView so Robolectric's shadow can read the loaded URL, the client and the call
        // counts.
        val web = activity.binding.webView.view as WebView
        val shadow = shadowOf(web)
        assertEquals(url, shadow.lastLoadedUrl)
        val client = shadow.webViewClient
        val overlay = activity.binding.errorLayout

        // The web view's callbacks for one load of the page, failing or not.
        val load = { fails: Boolean ->
            client.onPageStarted(web, url, null)
            if (fails) failure().let { (request, error) -> client.onReceivedError(web, request, error) }
            client.onPageFinished(web, url)
            if (!fails) shadow.pushEntryToHistory(url)
        }
        // The overlay must stay visible even though onPageFinished follows the error.
        load(true)
        assertEquals(View.VISIBLE, overlay.visibility)
        activity.findViewById<View>(R.id.error_bt).performClick()
        // The retry button calls reload, which reloadInvocations counts, rather than loading the
        // URL afresh.
        assertEquals(1, shadow.reloadInvocations)
        // The successful load hides the overlay again and puts the page into history.
        load(false)
        assertEquals(View.GONE, overlay.visibility)

        // History now holds the page and the followed link, so the first back can step inside the
        // web view.
        shadow.pushEntryToHistory("$url/scene/2") // a link on the page
        // Sends a whole key press, DOWN then UP, as the hardware key does.
        val back = { listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { activity.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) } }
        back()
        assertEquals(1, shadow.goBackInvocations)
        // While the web view can go back, the activity stays open; the second back, with no
        // earlier entry left, finishes it.
        assertFalse(activity.isFinishing)
        back()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun appLinksWithNoAppKeepThePageAndTheOlderFileChooserGetsItsPicture() {
        val activity = open()
        val web = activity.binding.webView.view as WebView
        val client = shadowOf(web).webViewClient
        // With checking on, startActivity throws when no activity resolves the intent, so each
        // link below is handled with no app to take it.
        shadowOf(app).checkActivities(true) // no app here takes them
        for (link in listOf("intent://pay/#Intent;scheme=alipays;end", "weixin://dl/business/?t=abc", "tel:10086")) {
            // Each app-only scheme is taken over (true), and the call must return normally
            // although no app is installed.
            assertTrue(link, client.shouldOverrideUrlLoading(web, link))
        }
        // A web address that merely contains tel: in its query still loads in the web view.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://app.example/contact?to=tel:10086"))
        // Turned off again so the picker intent below can start without a resolvable gallery.
        shadowOf(app).checkActivities(false)

        // the web core's older file input: one picture, one answer
        var picked: Uri? = null
        // The three-argument openFileChooser hands over a callback for a single Uri, so the answer
        // must come as one value.
        activity.binding.webView.webChromeClient.openFileChooser({ picked = it }, "image/*", "")
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val picture = Uri.parse("content://media/external/images/1")
        // Delivers RESULT_OK with the picture as data, the way a gallery answers; the activity
        // must pass it on to the callback.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picture))
        assertEquals(picture, picked)
    }
}
