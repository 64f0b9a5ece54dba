/*
 * Payment success screen that shows the earned points, sharing, and the WeChat API lifecycle.
 * Points come from the integral extra when it is non-empty; otherwise the screen fetches the order
 * by id and computes them when the response with tag 15 arrives. The share button lazily builds a
 * ShareDiaolg whose choices send the payOrderShare link with the order id to the WeChat timeline
 * or to a chat. The WeChat API is registered in onCreate and released in onPause only when the
 * activity is finishing.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import and.utils.data.check.EmptyCheck;
import and.utils.data.convert.GsonUtils;
import and.utils.image.BitmapUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.base.BaseActivity;
import com.evlebex.dlw.wangzu_user.bean.OrderInformation;
import com.evlebex.dlw.wangzu_user.config.Configs;
import com.evlebex.dlw.wangzu_user.config.RequestConfig;
import com.evlebex.dlw.wangzu_user.ui.view.ShareDiaolg;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class PaySuccessActivity extends BaseActivity {

    public static final String integral="integral";
    private String mIntegral;

    private Bitmap mSaveBitmap;

    private Bitmap mShareBitmap;
    //缩略图大小
    private static final int THUMB_SIZE = 100;

    private int mTargetScene_friend = SendMessageToWX.Req.WXSceneSession; //好友
    private int mTargetScene_weixin = SendMessageToWX.Req.WXSceneTimeline;

    public static final String id = "id";
    private String mId;
    private String mShareUrl;

    /**
     * Created in onCreate and used by share_to_wx_for_url; it must exist before the share dialog
     * can send anything.
     */
    private IWXAPI mApi;

    private ShareDiaolg mShareDiaolg;


    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);

        // Must run before getOrderInfo, because the request is handed the inherited
        // mStringCallback that this assigns.
        initStringCallBack();

        mIntegral=getIntent().getStringExtra(integral);
        mId=getIntent().getStringExtra(id);
        // If the id extra is missing, the link ends in the text "null".
        mShareUrl= Configs.payOrderShare+mId;
        System.out.println("====>mShareUrl:"+mShareUrl);

        mApi = WXAPIFactory.createWXAPI(mActivity, "YOUR_WX_APP_ID");
        mApi.registerApp("YOUR_WX_APP_ID");

        // In the empty case xtyzs is hidden here, then shown again below once the fetch starts, so
        // it ends up visible and jf is filled later by the response.
        if (!EmptyCheck.isEmpty(mIntegral)){
            setTvText(R.id.jf,mIntegral+getString(R.string.jf));
        }else  {
            f(R.id.xtyzs).setVisibility(View.GONE);
        }

        System.out.println("====>mIntegral:"+mIntegral);

        c(R.id.fhsy, new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Only finishes, returning to whatever activity started this one.
                finish();
            }
        });

        c(R.id.fhsd, new View.OnClickListener() {
            @Override public void onClick(View v) {
                initShareDiaolg();
            }
        });


        // A fetch runs only when no points were passed in, so a non-empty extra avoids any network
        // call.
        if (EmptyCheck.isEmpty(mIntegral)){
            getOrderInfo();
            f(R.id.xtyzs).setVisibility(View.VISIBLE);
        }

    }

    private void getOrderInfo(){
        Map<String,String> params=new HashMap<>();
        // Tag 15 is the id the callback checks to recognise this response.
        getRequest(params, RequestConfig.url_GetBookingOrderById+mId,mStringCallback,15);
    }



    @Override protected void onPause() {
        super.onPause();
        // The isFinishing check keeps registration while WeChat is in front for a share and
        // releases it only on a real exit.
        if (isFinishing()) {
            mApi.unregisterApp();
            mApi.detach();
        }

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
        msg.title = getString(R.string.fx1);
        msg.description = getString(R.string.fx2);
        // Decoded on every share and scaled to 100×100 for the thumbnail below.
        mShareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wzcon);



        Bitmap thumb = Bitmap.createScaledBitmap(mShareBitmap, THUMB_SIZE, THUMB_SIZE, true);
        msg.thumbData = BitmapUtils.bitmap2ByteArray(thumb, true);

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // For example, at millisecond 1234 the tag becomes "webpage1234".
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;

        // 调用api接口发送数据到微信
        mApi.sendReq(req);
    }


    private String buildTransaction(final String type) {

        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * 分享弹框
     */
    private void initShareDiaolg() {
        // The dialog and its listener are built once and reused on later taps.
        if (mShareDiaolg == null) {
            mShareDiaolg = new ShareDiaolg(mActivity);
            mShareDiaolg.setShareListener(new ShareDiaolg.ShareListener() {
                @Override
                public void share(int res) {
                    switch (res) {
                        // Choice 1 shares to the timeline and choice 2 to a friend chat; any other
                        // value does nothing.
                        case 1:
                            share_to_wx_for_url(mTargetScene_weixin,mShareUrl);
                            break;
                        case 2:
                            share_to_wx_for_url(mTargetScene_friend,mShareUrl);
                            break;
                        default:
                            break;
                    }

                }

            });
        }
        mShareDiaolg.show();
    }

    private void initStringCallBack(){
        mStringCallback=new StringCallback() {
            // A failed request leaves jf with whatever text the layout had.
            @Override public void onError(Call call, Exception e, int id) {

            }

            @Override public void onResponse(String response, int id) {

                // Ignores responses with any other id.
                if (id==15){
                    OrderInformation mOrderInformation= GsonUtils.fromJson(response, OrderInformation.class);
                    // Points equal the actual fee times the store's back-integral rate; for
                    // example, fee "19.9" at rate 3 gives 59.699999999999996 in double arithmetic.
                    double integral = Double.valueOf(mOrderInformation.getActualFee()) * mOrderInformation.getStore().getBackIntegral();
                    BigDecimal big1 = new BigDecimal(integral);
                    // HALF_UP at two places cleans up the double result, turning
                    // 59.699999999999996 into 59.7 before it is shown.
                    double f1 = big1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                    setTvText(R.id.jf,f1+getString(R.string.jf));

                    System.out.println("====>integral:"+f1);
                }






            }
        };
    }

}
