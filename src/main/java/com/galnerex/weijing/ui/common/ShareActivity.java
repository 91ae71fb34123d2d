/*
 * Presents a share sheet as an activity sized to the window, filled from the Intent that
 * startShare builds, with fallbacks for empty values. onCreate runs setLayout, initViews,
 * setListener and processLogic in that order, because the listeners need the found views. Clicks
 * then read the share fields that processLogic fills. Each WeChat choice builds a web-page message
 * on an IO thread, fetching the image as a thumbnail, and sends it from the main thread. The copy
 * choice puts the share URL on the clipboard. A "0" on the share bus key, posted by
 * WXEntryActivity after a successful share, closes the sheet.
 */
package com.galnerex.weijing.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.galnerex.weijingyun.R;
import com.solrebex.toolslibrary.base.BaseApplication;
import com.solrebex.toolslibrary.utils.ClipboardUtils;
import com.solrebex.toolslibrary.utils.StatusBarUtils;
import com.solrebex.toolslibrary.utils.ToastUtilsKt;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import util.EventKeys;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {
    public Context context;
    /**
     * Defaults are replaced in processLogic. shareContent and shareTitle are always overwritten
     * there, while imageUrl and shareUrl are only replaced when their extras are non-empty.
     */
    public String shareContent = "1";
    public String title;
    public String shareTitle = "首看家乡";
    public String appName = "首看家乡";
    public String imageUrl = "https://share.portal.example/uploads/20200423/d482822fadc5e6137c935ef45002d310.jpg";
    public String shareUrl = "https://share.portal.example/register?invite_code=LARGH7";

    /**
     * Created and registered in processLogic; shareToWeChat needs it before any click can share.
     */
    public IWXAPI wxApi;
    public View rootView;
    public RelativeLayout qqLayout;
    public RelativeLayout wechatLayout;
    public RelativeLayout pyqLayout;
    public TextView cancelView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: views must be found before listeners are set on them, and the share
        // fields must be filled before any click reads them.
        setLayout();
        initViews();
        setListener();
        processLogic();
        onViewReady();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void onViewReady() {
    }


    public void setLayout() {

        this.setContentView(R.layout.user_share_dialog);
    }

    public void initViews() {

        this.rootView = this.findViewById(R.id.view);
        this.qqLayout = this.findViewById(R.id.rl_qq);
        this.wechatLayout = this.findViewById(R.id.rl_wechat);
        this.pyqLayout = this.findViewById(R.id.rl_pyq);
        this.cancelView = this.findViewById(R.id.tv_cancel);

    }

    public void setListener() {
        this.rootView.setOnClickListener(this);
        this.qqLayout.setOnClickListener(this);
        this.wechatLayout.setOnClickListener(this);
        this.pyqLayout.setOnClickListener(this);
        this.cancelView.setOnClickListener(this);

    }

    public void processLogic() {


        context = this;                                                                     //上下文当前的activity

        Window window = this.getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();                           //窗口布局参数的类  后面用的俩宽高值定义窗口的宽度和高度
        attr.width = BaseApplication.Companion.getApplication().getMWidth();                //最外层自定义Application的实例的一个方法
        // The height excludes the status bar, so the sheet covers the app's stored screen size
        // minus that bar.
        attr.height = BaseApplication.Companion.getApplication().getMHeight() - StatusBarUtils.getStatusBarHeight();
        this.setFinishOnTouchOutside(true);                                                     //点击窗口外部关闭Activity
        window.setAttributes(attr);                                                             //窗口参数


        appName = getResources().getString(R.string.app_name);

        String content = this.getIntent().getStringExtra("content");
        title = this.getIntent().getStringExtra("title");                                       //获得传进来的参数
        String image = this.getIntent().getStringExtra("image");
        String url = this.getIntent().getStringExtra("url");

        // With an empty content extra, an app name of 首看家乡 gives the shareContent 来自首看家乡APP的分享.
        boolean isEmpty = TextUtils.isEmpty(content);
        if (!isEmpty) {
            shareContent = content;
        } else {
            shareContent = "来自" + appName + "APP的分享";
        }

        // The title uses the same fallback text, so when both extras are empty shareTitle and
        // shareContent are identical.
        isEmpty = TextUtils.isEmpty(title);
        if (!isEmpty) {
            shareTitle = title;
        } else {
            shareTitle = "来自" + appName + "APP的分享";
        }

        isEmpty = TextUtils.isEmpty(image);
        if (!isEmpty) {
            imageUrl = image;
        }

        isEmpty = TextUtils.isEmpty(url);
        if (!isEmpty) {
            shareUrl = url;
        }

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // Registers the app id with the WeChat SDK before any sendReq in shareToWeChat.
        wxApi.registerApp("YOUR_WECHAT_APP_ID");


        LiveEventBus.get(EventKeys.INSTANCE.shareKey(), String.class).observe(this,

                new Observer<String>() {


                    @Override
                    public void onChanged(String s) {

                        // Only "0" closes the sheet; any other posted code leaves it open.
                        if ("0".equals(s)) {
                            ShareActivity.this.close();
                        }
                    }

                }

        );

    }

    public final void close() {
        this.finish();
    }

    /**
     * Both close and the click handlers finish through here, so each of them gets the R.anim.exit
     * transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.exit, 0);
    }


    @Override
    public void onClick(View v) {
        // pyq shares to the timeline and keeps the sheet open. wechat shares to a chat and closes
        // at once. qq only copies the link.
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                return;
            case R.id.rl_pyq:
                // The sheet stays open and closes later when the bus delivers "0".
                shareToWeChat(true);
                return;
            case R.id.rl_qq:
                ClipboardUtils.copyText(shareUrl);
                ToastUtilsKt.showToast("已复制到粘贴板");
                return;
            case R.id.rl_wechat:
                shareToWeChat(false);
                // The sheet closes at once while the request is still being built in the
                // background.
                finish();
                return;
            case R.id.view:
                finish();
            default:


        }

    }


    /**
     * A true timeline selects WXSceneTimeline and uses shareContent as the title; false selects
     * WXSceneSession and uses shareTitle.
     */
    public final void shareToWeChat(final boolean timeline) {


        // Without WeChat installed nothing is built, and the user gets a toast instead.
        boolean isWxAppInstalled = wxApi.isWXAppInstalled();

        if (isWxAppInstalled) {

            Observable.create(new ObservableOnSubscribe<SendMessageToWX.Req>() {
                @Override
                public void subscribe(ObservableEmitter<SendMessageToWX.Req> emitter) throws Exception {
                    WXWebpageObject web = new WXWebpageObject();
                    web.webpageUrl = shareUrl;

                    WXMediaMessage msg = new WXMediaMessage(web);
                    if (timeline) {
                        msg.title = shareContent;
                    } else {
                        msg.title = shareTitle;
                    }
                    msg.description = shareContent;

                    // 图片取不到或解不开时不带缩略图分享
                    try (InputStream in = new URL(imageUrl).openStream()) {
                        Bitmap bmp = BitmapFactory.decodeStream(in);
                        // The image is scaled to 60x60 and PNG-encoded into thumbData. The full
                        // bitmap is recycled once the thumbnail exists, and bitmapToBytes recycles
                        // the thumbnail.
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 60, 60, true);
                        bmp.recycle();
                        msg.thumbData = bitmapToBytes(thumbBmp, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // 构造一个Req
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // Tags the request with the current time in milliseconds as its transaction
                    // string.
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;
                    req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

                    emitter.onNext(req);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<SendMessageToWX.Req>() {
                        @Override
                        public void accept(SendMessageToWX.Req req) throws Exception {
                            wxApi.sendReq(req);
                        }
                    });


        } else {
            Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 把位图压缩成 PNG 字节数组
     *
     * @param needRecycle 是否需要回收
     */
    public static byte[] bitmapToBytes(Bitmap bmp, boolean needRecycle) {
        // Encodes the whole bitmap into a fresh array. When needRecycle is true, the caller must
        // not use bmp afterwards.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);                    //质量为100
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * These static accessors expose the instance fields, and close, to code that holds a
     * ShareActivity.
     */
    public static void finishSelf(ShareActivity self) {

        self.close();
    }

    public static IWXAPI getWxApi(ShareActivity self) {

        return self.wxApi;
    }

    public static String getShareUrl(ShareActivity shareActivity) {
        return shareActivity.shareUrl;
    }

    public static String getShareContent(ShareActivity shareActivity) {
        return shareActivity.shareContent;
    }

    public static String getShareTitle(ShareActivity shareActivity) {
        return shareActivity.shareTitle;
    }

    public static String getImageUrl(ShareActivity shareActivity) {
        return shareActivity.imageUrl;
    }


    /**
     * 启动这个类时的方法，以 type 0 调用 startShare
     */
    public static void start(Context context, String title, String content, String image, String url) {

        startShare(context, title, content, image, url, 0);
    }


    /**
     * 这个方法是调用时候的一个一键调用方式   ,并且传入值
     *
     * @param context 上下文
     * @param title   分享标题
     * @param content 分享的内容
     * @param image   分享的图片地址
     * @param url     分享到的网址
     * @param type    类型，0 直接启动，其他值以 startActivityForResult 启动
     */
    public static void startShare(Context context, String title, String content, String image, String url, int type) {

        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("title", title);                            //传递参数
        intent.putExtra("content", content);
        intent.putExtra("image", image);
        intent.putExtra("url", url);
        intent.putExtra("type", type);

        // Any non-zero type casts context to Activity and starts with request code 200, so such
        // callers must pass an Activity.
        if (type == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, 200);

        }
    }


}
