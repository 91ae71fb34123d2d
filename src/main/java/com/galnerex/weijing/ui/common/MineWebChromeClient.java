package com.galnerex.weijing.ui.common;

import android.text.TextUtils;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public final class MineWebChromeClient extends WebChromeClient {

    @Override
    public void onReceivedTitle(WebView view, String str) {
        super.onReceivedTitle(view, str);
        TextUtils.isEmpty(str);

    }


}
