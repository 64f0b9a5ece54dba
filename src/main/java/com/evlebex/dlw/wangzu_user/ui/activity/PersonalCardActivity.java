/*
 * Shows a business-card web page and lets the user share its address to WeChat, copy it, or reach
 * a service manager. The card belongs to the member whose id arrives in the intent, or to the
 * logged-in member when none is given. onCreate builds mShareUrl from Configs.API, a fixed path
 * and that id, loads it into the WebView, and wires the buttons. A handler registered with
 * MessageManager reloads the same URL when message 2 arrives, and onDestroy removes it again. The
 * share dialog is built once on first tap and reused; its options route to share_to_wx_for_url
 * with a scene constant, or to the clipboard.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import and.utils.activity_fragment_ui.ToastUtils;
import and.utils.data.check.EmptyCheck;
import and.utils.data.file2io2data.SharedUtils;
import and.utils.image.BitmapUtils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.base.BaseActivity;
import com.evlebex.dlw.wangzu_user.config.Configs;
import com.evlebex.dlw.wangzu_user.ui.view.ShareLinkDialog;
import com.evlebex.dlw.wangzu_user.ui.view.SharePersonCardDialog;
import com.evlebex.dlw.wangzu_user.util.MessageManager;
import com.evlebex.dlw.wangzu_user.widght.ColorProgressBar;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Calendar;

public class PersonalCardActivity extends BaseActivity {

    /**
     * Intent extra key; a non-empty value means someone else's card is shown, and the bottom bar
     * and the bj button (which opens AccountMangerActivity) are hidden.
     */
    public static final String ID = "id";
    private String mId;
    private WebView mWebView;
    private Handler mHandler;

    /**
     * Only the base path; onCreate appends the member id exactly once, so loading, reloading,
     * sharing and copying all use the same full address.
     */
    private String mShareUrl = Configs.API + "Wap/BusinessCard/";

    /**
     * Session scene, sent when the share dialog reports position 2.
     */
    private int mTargetScene_friend = SendMessageToWX.Req.WXSceneSession;
    /**
     * Timeline scene, sent when the share dialog reports position 1.
     */
    private int mTargetScene_weixin = SendMessageToWX.Req.WXSceneTimeline;

    // 微信注册
    private IWXAPI mApi;
    private Bitmap mSaveBitmap;
    private SharePersonCardDialog mSharePersonCardDialog;
    private ColorProgressBar mProgressBar;
    private Bitmap mShareBitmap;

//-------------------------------------------------------------------------------------------------------------------------生命周期

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_card);
        // The API handle is created and then registered here, before any share method calls
        // sendReq on it.
        mApi = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID");

        // 将该app注册到微信
        mApi.registerApp("YOUR_WECHAT_APP_ID");
        
        mId = getIntent().getStringExtra(ID);
        // No id in the intent falls back to the logged-in member's id, and the editing controls
        // stay visible.
        if (EmptyCheck.isEmpty(mId)) {
            mId = getMemberId();
        } else {
            f(R.id.rl_bottom).setVisibility(View.GONE);
            f(R.id.bj).setVisibility(View.GONE);
        }
        // Must run before initWebview, which loads mShareUrl immediately.
        mShareUrl += mId;
        initWebview();

        c(R.id.fbhz, new View.OnClickListener() { // 9:00-18:00 管家在线，其余时间提示自助服务
            @Override public void onClick(View v) {
                long currentTimeMillis = System.currentTimeMillis();
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(currentTimeMillis);
                // HOUR_OF_DAY uses the device's local time zone; 9 is included and 18 excluded, so
                // 17:59 opens WangzuMangerActivity and 18:00 shows the self-service dialog.
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                if (hour >= 9 && hour < 18){
                    intent(WangzuMangerActivity.class);
                }else{
                    dialog();
                }
            }
        });
        c(R.id.fxwdmp, new View.OnClickListener() {
            @Override public void onClick(View v) {
                initSharePersonCardDialog();
            }
        });

        c(R.id.back, new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

        c(R.id.bj, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent(AccountMangerActivity.class);
            }
        });

        // The handler is kept in mHandler so onDestroy can remove this same instance; only what ==
        // 2 is acted on, and other values are ignored.
        MessageManager.getInstance().addHandler(mHandler = new Handler() {
            @Override public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(msg.what == 2){
                    mWebView.loadUrl(mShareUrl);
                }
            }
        });
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Removes the instance added in onCreate, so message 2 no longer reaches this activity's
        // WebView after destruction.
        MessageManager.getInstance().removeHandler(mHandler);
    }


//-------------------------------------------------------------------------------------------------------------------------初始化

    private void initWebview() {
        mWebView = (WebView) findViewById(R.id.webview);
        mProgressBar = (ColorProgressBar) findViewById(R.id.pb);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress runs 0 to 100; the bar is hidden when it reaches 100.
                mProgressBar.setProgress(newProgress);
                // The bar is hidden at 100; onPageStarted shows it again for the next page.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                System.out.println("====>webUrl:" + url);
            }

            @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shows the bar again for every page load, since onProgressChanged hid it at the
                // end of the previous one.
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // One exact URL is intercepted and opens AccountMangerActivity without loading
                // anything; every other URL is loaded in this same WebView, and returning true
                // tells the WebView the app handled the navigation.
                if(url.equals("http://cardapp.example/app/index.html")){
                    intent(AccountMangerActivity.class);
                }else{
                    view.loadUrl(url);
                }
                System.out.println("====>webUrl1:" + url);
                return true;
            }
        });
        System.out.println("====>mShareUrl:" + mShareUrl);
        mWebView.loadUrl(mShareUrl);
    }

    private void initSharePersonCardDialog() {
        // Built once and cached, so later taps reuse the same dialog and listener; the listener
        // reads mShareUrl when tapped.
        if(mSharePersonCardDialog == null){
            mSharePersonCardDialog = new SharePersonCardDialog(mActivity);
            mSharePersonCardDialog.setShareListener(new ShareLinkDialog.ShareListener() {
                @Override public void share(int position) {
                    // Position 1 shares to the timeline, 2 to a session; any other position does
                    // nothing here.
                    switch (position) {
                        case 1:
                            share_to_wx_for_url(mTargetScene_weixin, mShareUrl);
                            break;
                        case 2:
                            share_to_wx_for_url(mTargetScene_friend, mShareUrl);
                            break;
                    }
                }

                @Override public void copyLink() {
                    ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the full card address under a fixed label, then confirms with a
                    // toast.
                    cmb.setPrimaryClip(ClipData.newPlainText("Label", mShareUrl));
                    ToastUtils.showShort(mActivity,R.string.fzcg);
                }
            });
        }

        mSharePersonCardDialog.show();
    }


//-------------------------------------------------------------------------------------------------------------------------微信分享

    protected void dialog() {
        // Shown outside the 9-to-18 window: the positive button opens BlackCardBusinessActivity,
        // the negative one only dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage("当前时间段管家已下线，请选择自助预约服务？");
        builder.setTitle("提示");
        builder.setPositiveButton("自助服务", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                intent(BlackCardBusinessActivity.class);
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Thumbnails are scaled to exactly 100 by 100 pixels, whatever the source aspect ratio.
     */
    private static final int THUMB_SIZE = 100;

    /**
     * Builds a web-page message for the given scene. Its title embeds the value SharedUtils
     * returns for "NickName", with the login name passed as the second argument, and the thumbnail
     * is made from the wzcon drawable.
     */
    private void share_to_wx_for_url(int targetScene_type, String shareUrl) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        System.out.println("=====>shareUrl:" + webpage.webpageUrl);
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "我是" + SharedUtils.get("NickName",SharedUtils.getLoginName()) + "，这是我的商务名片，邀请您共享人脉圈。";
        msg.description = "发布你的需求，秒配你的资源";

        // Decoded again on every share and stored in mShareBitmap, replacing any bitmap from an
        // earlier share.
        mShareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wzcon);

        Bitmap thumbBmp = Bitmap.createScaledBitmap(mShareBitmap, THUMB_SIZE, THUMB_SIZE, true);
        boolean recycle = true;
        msg.thumbData = BitmapUtils.bitmap2ByteArray(thumbBmp, recycle);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Transaction is "webpage" plus the current millis, for example "webpage123456".
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = targetScene_type;
        mApi.sendReq(req);
    }

    /**
     * Same pattern as the URL share but sends the hk1 drawable itself as an image object, with a
     * 100-by-100 thumbnail.
     */
    private void share_to_wx_for_image(int targetScene_type) {
        mShareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hk1);
        WXImageObject imgObj = new WXImageObject(mShareBitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        Bitmap thumbBmp = Bitmap.createScaledBitmap(mShareBitmap, THUMB_SIZE, THUMB_SIZE, true);
        msg.thumbData = BitmapUtils.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("image");
        req.message = msg;
        req.scene = targetScene_type;
        mApi.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // A null type gives only the millis digits; otherwise the type is used as a prefix.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
