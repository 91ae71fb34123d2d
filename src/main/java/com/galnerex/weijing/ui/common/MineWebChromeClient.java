/*
 * WebChromeClient for MineWebActivity; its title callback only defers to the default behaviour.
 */
package com.galnerex.weijing.ui.common;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public final class MineWebChromeClient extends WebChromeClient {

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

    }


}
