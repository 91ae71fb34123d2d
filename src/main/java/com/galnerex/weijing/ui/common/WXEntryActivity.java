/*
 * Receives callbacks from the WeChat app for login authorisation and message sharing. onCreate and
 * onNewIntent pass the current Intent to handleIntent and finish when it is not handled. onResp
 * turns the result into a bus event or a toast, then finishes. A successful SendAuth response with
 * state "login_state" posts its code on the WX code key. A successful response of another type
 * fails the cast and posts its error code, 0, on the share key, which closes ShareActivity.
 */
package com.galnerex.weijing.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.galnerex.weijingyun.R;
import com.solrebex.toolslibrary.utils.ToastUtilsKt;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import util.EventKeys;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public IWXAPI api;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // Uses the same app id as ShareActivity, so replies to its share requests arrive here.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");

        try {
            // handleIntent calls back onReq or onResp on this object. A false result means the
            // Intent was not handled, so the activity closes.
            if (!api.handleIntent(getIntent(), this)) {
                finish();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i("WXEntryActivity", "onNewIntent");
        // The new Intent replaces the old one first, so the handleIntent below reads the latest
        // result.
        setIntent(intent);

        try {
            if (!api.handleIntent(getIntent(), this)) {
                finish();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        Log.i("WXEntryActivity", "onReq");
    }

    @Override
    public void onResp(BaseResp resp) {
        // Maps the error code to a message resource. A code not listed, such as -3, shows the raw
        // number "-3" and then the unknown-error message.
        int result = 0;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = R.string.errcode_success;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.errcode_cancel;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.errcode_deny;
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                result = R.string.errcode_unsupported;
                break;
            default:
                ToastUtilsKt.showToast(String.valueOf(resp.errCode));
                result = R.string.errcode_unknown;
                break;
        }

        if (result == R.string.errcode_success) {
            try {
                // Share responses are not SendAuth.Resp, so the cast throws and the catch posts
                // the code, "0", on the share key.
                SendAuth.Resp weChatAuthResp = (SendAuth.Resp) resp;
                if (weChatAuthResp.state.equals("login_state")) {
                    String code = weChatAuthResp.code;
                    LiveEventBus.get(EventKeys.ACTION_WX_CODE, String.class).post(code + "");


                }

            } catch (Exception e) {
                LiveEventBus.get(EventKeys.INSTANCE.shareKey(), String.class).post(resp.errCode + "");

            }
        } else {
            ToastUtilsKt.showToast(result);

        }
        // Finishes after every response, whether it succeeded or not.
        finish();
    }
}
