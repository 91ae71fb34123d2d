/*
 * Shows a web page in an in-app WebView, taking the URL and an optional title from the launching
 * Intent. processLogic finds the view and writes the current user's identity into the cookie store
 * through setupCookies. It then configures the settings and loads the page. A login-success event
 * on the bus reruns setupCookies and reloads, so the page sees the new user. MineWebViewClient
 * filters link navigation and hands intent, weixin and tel: links to other apps. The webView field
 * is set in processLogic, and the lifecycle, key and reload methods all dereference it.
 */
package com.galnerex.weijing.ui.common;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.galnerex.weijing.base.BaseActivity;
import com.galnerex.weijing.bean.UserInfo;
import com.galnerex.weijingyun.R;
import com.solrebex.toolslibrary.utils.LogUtils;
import com.solrebex.toolslibrary.utils.extension.View_ExtensionKt;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.net.URISyntaxException;

import util.EventKeys;
import util.UserUtils;

public final class MineWebActivity extends BaseActivity {


    /**
     * Found from the layout in processLogic and null until then.
     */
    public WebView webView;
    /**
     * Holds the "url" extra; a missing extra becomes the empty string rather than null.
     */
    public String url = "";


    /**
     * Called from the login-success observer, which ignores the flag. Cookies are rewritten before
     * the reload so the reloaded request carries the new user's values.
     */
    public static final void reloadOnEvent(MineWebActivity activity, Boolean result) {

        activity.setupCookies();
        activity.webView.reload();


    }

    /**
     * Callback for removeAllCookies. It syncs the cookie store whatever the flag says, so the
     * removal is persisted.
     */
    public static final void syncCookiesOnEvent(Boolean result) {

        CookieSyncManager.getInstance().sync();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page history first. The key only falls through to the default handling
        // when there is no earlier page.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Forwarded to the WebView so its page activity pauses and resumes with the activity.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }


    @Override
    public void liveDataListener() {

    }

    @Override
    public int getLayoutId() {

        return R.layout.common_x5web_activity;

    }

    @Override
    public void processLogic(Bundle savedInstanceState) {

        webView = this.findViewById(R.id.webview);


        url = this.getIntent().getStringExtra("url");
        if (url == null) url = "";

        String title = this.getIntent().getStringExtra("title");
        if (title == null) title = "";

        // An empty or missing title hides the top bar, so a launch with only "url" shows no top
        // bar.
        setTopTitle(title);
        if (TextUtils.isEmpty(title)) {
            View_ExtensionKt.hide(getTopView());
        } else {
            View_ExtensionKt.show(getTopView());
        }


        // Cookies must be in place before the loadUrl below, so the very first request already
        // carries them.
        setupCookies();


        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);
        // Lays the page out at its own viewport width and zooms it out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        settings.setDisplayZoomControls(false);

        // A cached copy is used whenever one exists, even a stale one; the network is only used on
        // a cache miss.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);

        settings.setDefaultTextEncodingName("utf-8");

        webView.setWebChromeClient(new MineWebChromeClient());
        webView.setWebViewClient(new MineWebViewClient());
        webView.loadUrl(url);


        // The observer is tied to this activity's lifecycle, so reloads only happen while the
        // activity is alive.
        LiveEventBus.get(EventKeys.ACTION_LOGIN_SUCCESS, boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean result) {
                        reloadOnEvent(MineWebActivity.this, result);
                    }
                });


    }


    public final String getUrl() {
        return this.url;
    }

    /**
     * Clears session cookies first, then either wipes every cookie when no account is set or
     * writes the user's identity values for the portal host. The SDK-level branch picks
     * removeSessionCookies plus flush on newer releases and the older removeSessionCookie plus
     * sync below that.
     */
    public final void setupCookies() {


        // Creates the sync manager so that the getInstance calls below and in syncCookiesOnEvent
        // have an instance.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeSessionCookies(null);      //移除
            cookieManager.flush();
        } else {
            cookieManager.removeSessionCookie();
            CookieSyncManager.getInstance().sync();
        }

        cookieManager.setAcceptCookie(true);      //允许接受cookies
        UserInfo userInfo = UserUtils.currentUser();            //获得当前用户数据Bean的类
        // An empty account means no one is logged in. getAccount must not return null, because
        // isEmpty is called on it directly.
        if (userInfo.getAccount().isEmpty()) {
            LogUtils.e("tag", userInfo.getAccount());
            // Removal is asynchronous, so the sync happens in the callback once removal has
            // finished.
            cookieManager.removeAllCookies(result -> syncCookiesOnEvent(result));                     //如果用户信息的account为空的时候移除所有的cookies
        } else {
            LogUtils.e("tag", userInfo.getAccount());
            // The same numeric id is written both as ca__member_id and as ca__userid.
            int userId = userInfo.getId();
            cookieManager.setCookie("https://portal.example/", "ca__member_id=" + userId);
            cookieManager.setCookie("https://portal.example/", "ca__target_member_id=9");
            cookieManager.setCookie("https://portal.example/", "ca__account=" + userInfo.getAccount());
            cookieManager.setCookie("https://portal.example/", "ca_unionid=" + userInfo.getWechat_unionid());
            cookieManager.setCookie("https://portal.example/", "ca_openid=" + userInfo.getWechat_openid());
            cookieManager.setCookie("https://portal.example/", "ca_nickname=" + userInfo.getNickname());
            cookieManager.setCookie("https://portal.example/", "ca__userid=" + userId);
            cookieManager.setCookie("https://portal.example/", "ca__avatar=" + UserUtils.getImageUrl(userInfo.getAvatar()));
            // One sync after all eight setCookie calls persists them together.
            CookieSyncManager.getInstance().sync();                                           //同步
        }
    }


    /**
     * Decides link by link whether the WebView loads the page itself. Returning true means some
     * other app, or nothing, handles the link.
     */
    public final class MineWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // 按要加载的链接判断：intent/weixin 交给外部应用打开，tel: 打开拨号界面
            String target = url == null ? "" : url;

            if (target.startsWith("intent")) {
                try {
                    Intent intent = Intent.parseUri(target, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } catch (URISyntaxException | ActivityNotFoundException e) {
                    e.printStackTrace();
                }

                return true;
            } else if (target.startsWith("weixin")) {
                try {
                    Intent intent = Intent.parseUri(target, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } catch (URISyntaxException | ActivityNotFoundException e) {
                    e.printStackTrace();
                }

                return true;
            } else {
                // tel: links open the dialer with the number filled in; ACTION_DIAL does not place
                // the call.
                if (target.startsWith("tel:")) {
                    Intent it = new Intent(Intent.ACTION_DIAL);
                    it.setData(Uri.parse(target));
                    try {
                        startActivity(it);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }


                // Every other link gets the default loading behaviour.
                return super.shouldOverrideUrlLoading(view, url);


            }

        }

    }


}
