/*
 * Shown after an online transaction succeeds, this screen has two buttons: one sends the user to
 * login and the other shares a fixed registration link to a WeChat chat. The WeChat API handle is
 * created and registered in onCreate, and every share method sends through it. onPause unregisters
 * and detaches it only when the activity is really finishing. A single back press is consumed, so
 * the user leaves through the login button instead.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import and.utils.image.BitmapUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;

import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.base.BaseActivity;
import com.evlebex.dlw.wangzu_user.config.Configs;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class OnLineTransactionSuccessActivity extends BaseActivity {

    /**
     * Passed to setFlags as both the value and the mask, so only this bit of the window flags
     * changes and the others keep their values.
     */
    public static final int FLAG_HOMEKEY_DISPATCHED = 0x80000000;

    /**
     * Each is assigned to req.scene as it is: one of the SendMessageToWX.Req scene constants
     * listed on the share methods.
     */
    private int mTargetScene_friend = SendMessageToWX.Req.WXSceneSession; //好友
    private int mTargetScene_weixin = SendMessageToWX.Req.WXSceneTimeline;

    /**
     * Must be created before any share call, because both share methods call sendReq on it without
     * a null check.
     */
    private IWXAPI mApi;

    /**
     * The same link is shared every time, built from Configs.API plus the register path, with no
     * order or user id appended.
     */
    private String mShareUrl = Configs.API+"Wap/Register/";

    /**
     * Overwritten by each share call with a freshly decoded drawable; only its scaled copy is
     * turned into bytes for the message.
     */
    private Bitmap mShareBitmap;

    //缩略图大小
    private static final int THUMB_SIZE = 100;



    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the window has the flag before the layout is inflated.
        getWindow().setFlags( FLAG_HOMEKEY_DISPATCHED, FLAG_HOMEKEY_DISPATCHED);
        setContentView(R.layout.activity_online_transaction_success);

        c(R.id.ljdl, new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The flag is set before LoginActivity starts, and finish() then removes this
                // screen so back from login cannot return here.
                Configs.mIsFirstComeIn=true;
                intent(LoginActivity.class);
                finish();
            }
        });

        c(R.id.fx, new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Always shares to the friend-chat scene; the timeline scene field is not used by
                // any listener in this class.
                share_to_wx_for_url(mTargetScene_friend,mShareUrl);
            }
        });


        // Registration under the same app id has to happen before sendReq, so this runs during
        // creation and not lazily on the first share.
        mApi = WXAPIFactory.createWXAPI(mActivity, "YOUR_WX_APP_ID");
        mApi.registerApp("YOUR_WX_APP_ID");

    }


    @Override protected void onPause() {
        super.onPause();
        // Pausing because WeChat opens for a share keeps the registration; only a real exit
        // unregisters and then detaches.
        if (isFinishing()) {
            mApi.unregisterApp();
            mApi.detach();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean result=false;
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                //back键
                if (event.getRepeatCount() == 0)
                {
                    // Only a first press (repeat count 0) is swallowed here, returning true
                    // without calling super; held-key repeats and every other key fall through to
                    // super.
                    result = true;
                }
                break;
            default:
                break;
        }
        if (result)
        {
            //如果截获，什么也不做。
        }
        else
        {
            result = super.onKeyDown(keyCode, event);
        }
        return result;

    }

    /**
     * @param scene  	SendMessageToWX.Req.WXSceneSession(好友列表);
     *               	SendMessageToWX.Req.WXSceneTimeline(朋友圈);
     *       			SendMessageToWX.Req.WXSceneFavorite(微信收藏）。
     */
    private void share_to_wx_for_url(int scene,String shareUrl) {
        // 初始化一个WXWebpageObject对象
        WXWebpageObject trendsWebpage = new WXWebpageObject();
        trendsWebpage.webpageUrl = shareUrl;
        System.out.println("=====>shareUrl:"+trendsWebpage.webpageUrl);

        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(trendsWebpage);
        msg.title = getString(R.string.fx_title1);
        msg.description = getString(R.string.fx_content1);
        mShareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wzcon);



        // Scaled to exactly 100×100 with filtering whatever the source aspect ratio is, then
        // converted to bytes for thumbData.
        Bitmap thumb = Bitmap.createScaledBitmap(mShareBitmap, THUMB_SIZE, THUMB_SIZE, true);
        msg.thumbData = BitmapUtils.bitmap2ByteArray(thumb, true);

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Gives the request a unique tag; for example, type "webpage" at millisecond 1234 yields
        // "webpage1234".
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;

        // 调用api接口发送数据到微信
        mApi.sendReq(req);
    }



    /**
     * @param scene 	SendMessageToWX.Req.WXSceneSession(好友列表);
     * 					SendMessageToWX.Req.WXSceneTimeline(朋友圈);
     * 					SendMessageToWX.Req.WXSceneFavorite(微信收藏)。
     */
    private void share_to_wx_for_image(int scene) {

        // Unlike the URL share, the full decoded bitmap goes into WXImageObject, and the 100×100
        // copy is used only as the thumbnail.
        mShareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hk1);

        // 初始化一个WXImageObject对象
        WXImageObject imgObj = new WXImageObject(mShareBitmap);

        // 用WXImageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // 设置缩略图
        Bitmap thumb = Bitmap.createScaledBitmap(mShareBitmap, THUMB_SIZE, THUMB_SIZE, true);

        msg.thumbData = BitmapUtils.bmpToByteArray(thumb, true);

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("image");
        req.message = msg;
        req.scene = scene;

        // 调用api接口发送数据到微信
        mApi.sendReq(req);
    }

    private String buildTransaction(final String type) {

        // A null type gives just the millisecond count, so two calls in the same millisecond with
        // the same type produce the same id.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


}
