/*
 * Receives WeChat payment results. onCreate and onNewIntent hand the Intent to the API object, and
 * onResp forwards only pay-type responses. For those, the error code is posted as a string on the
 * pay bus key, such as "0" or "-2", and the activity finishes. Other response types leave it open.
 */
package com.galnerex.weijing.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import util.EventKeys;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {


    public IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }


    @Override
    public void onResp(BaseResp resp) {

        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            LiveEventBus.get(EventKeys.INSTANCE.payKey(), String.class).post(resp.errCode + "");
            finish();
        }
    }


}
