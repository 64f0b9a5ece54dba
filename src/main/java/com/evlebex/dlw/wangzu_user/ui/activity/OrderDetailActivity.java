/*
 * Shows one booking order, fetched by the id passed in the ORDER_ID extra, and lets the user act
 * on it according to its status. onCreate builds the shared StringCallback first, and only then
 * sends the GET request, because the request is passed that callback. A response with request id
 * 15 is parsed into mOrderInformation and its line items are copied into mStoreProductBeanList.
 * The list, header and footer are then built, and initUiForStatus arranges them for the status.
 * Confirm, cancel, pay and WeChat share actions post status changes (request id 16) or open other
 * screens; a MessageManager handler finishes the activity on message 7.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import and.utils.data.check.EmptyCheck;
import and.utils.data.convert.GsonUtils;
import and.utils.image.BitmapUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.dl7.recycler.helper.RecyclerViewHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.base.BaseActivity;
import com.evlebex.dlw.wangzu_user.bean.MemberInfomation;
import com.evlebex.dlw.wangzu_user.bean.OrderInformation;
import com.evlebex.dlw.wangzu_user.bean.Store;
import com.evlebex.dlw.wangzu_user.config.Configs;
import com.evlebex.dlw.wangzu_user.config.RequestConfig;
import com.evlebex.dlw.wangzu_user.ui.view.CancelSubscribeDialog;
import com.evlebex.dlw.wangzu_user.ui.view.EnsurePayDialog;
import com.evlebex.dlw.wangzu_user.ui.view.ShareDiaolg;
import com.evlebex.dlw.wangzu_user.util.MessageManager;
import com.evlebex.dlw.wangzu_user.util.SimpleDraweeViewUtil;
import com.evlebex.dlw.wangzu_user.util.ValidateUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Header and footer views exist only after the first order response arrives, so every click
 * handler that touches them is bound inside initHeadView, after the load.
 */
public class OrderDetailActivity extends BaseActivity {

    /**
     * Created in initRecyclerView; the header is added at once, and the footer only for some
     * statuses.
     */
    private OnLineSubscribeAdapter mOnLineSubscribeAdapter;

    /**
     * Inflated header that holds the order fields, status text, store info and the completed-order
     * payment block.
     */
    private View mHeadView;
    /**
     * Footer that shows the reference total; it is hidden whenever the booking name is empty.
     */
    private View mFootView;
    private RecyclerView mRecyclerView;
    private List<Goods> mGoodsList = new ArrayList<>();
    private CancelSubscribeDialog mCancelSubscribeDialog;
    private Handler mHandler;
    /**
     * Sum of quantity times price built by initFoodView; it is never reset, so each call adds to
     * the previous value.
     */
    private double mAllPrice;


    private Store mStore;
    private EnsurePayDialog mEnsurePayDialog;
    /**
     * Extra key under which the store id is passed to BusinessDetailActivity.
     */
    public static final String BUSINESS_ID = "BUSINESS_ID";
    private String mBusinessId;
    /**
     * Order id from the intent; it is used in the fetch URL, the status post, both share URLs and
     * the payment URL.
     */
    private String mOrdetId;
    public static final String ORDER_ID = "orderId";
    public static final String IS_ORDER_DETAIL = "isOrderDetail";
    private TimePickerView mPvTime;
    private String mTime;
    private OrderInformation mOrderInformation;


    private boolean mIsOrderDetail;
    /**
     * Shared when the order status is 2; mShareUrl1 is used for every other status.
     */
    private String mShareUrl;
    private String mShareUrl1;
    private Bitmap mShareBitmap;
    private ShareDiaolg mShareDiaolg;
    /**
     * Created in onCreate and detached in onPause only when the activity is finishing.
     */
    private IWXAPI mApi;
    // 商家发给朋友
    private int mTargetScene_friend = SendMessageToWX.Req.WXSceneSession;
    // 商家发给朋友圈
    private int mTargetScene_weixin = SendMessageToWX.Req.WXSceneTimeline;

    /**
     * Edge length in pixels of the square share thumbnail.
     */
    private static final int THUMB_SIZE = 100;
    private MemberInfomation mMemberInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);

        // A missing extra gives null, and string concatenation then turns the URLs below into
        // prefix + "null".
        mOrdetId = getIntent().getStringExtra(ORDER_ID);

        mShareUrl = Configs.bookOrderShare + mOrdetId;
        mShareUrl1 = Configs.payOrderShare + mOrdetId;

        // Must run before getOrderInfo, which hands mStringCallback to the request.
        initStringCallBack();

        getOrderInfo();
        addMessageManager();
        //-------分享-------
        mApi = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID");
        mApi.registerApp("YOUR_WECHAT_APP_ID");
    }


    /**
     * Message what 7 finishes this screen; every other value is ignored.
     */
    private void addMessageManager() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                switch (message.what) {
                    case 7:
                        finish();
                        break;
                }
            }
        };
        // Registered globally, so onDestroy must remove it again.
        MessageManager.getInstance().addHandler(mHandler);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A pause that is not a finish keeps the WeChat API attached, so later shares still work.
        if (mActivity.isFinishing()) {
            mApi.unregisterApp();
            mApi.detach();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops MessageManager from delivering to a destroyed activity.
        MessageManager.getInstance().removeHandler(mHandler);
    }

    private void getOrderInfo() {
        HashMap<String, String> params = new HashMap<>();
        // GET with no params and the id appended to the URL; request id 15 routes the reply to the
        // parse branch.
        getRequest(params, RequestConfig.url_GetBookingOrderById + mOrdetId, mStringCallback, 15);
    }

    /**
     * Same list instance handed to the adapter; the callback fills it and the cancel/refuse
     * branches clear it.
     */
    private List<OrderInformation.OrderItemBean> mStoreProductBeanList = new ArrayList<>();
    private int mPeopleNumber = 1;

    /**
     * Offered when the local hour is outside 9–18; the positive button opens
     * BlackCardBusinessActivity and the negative one just dismisses.
     */
    protected void dialog() {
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
     * Called with 1 to confirm and -2 to cancel; the status goes as a string, and request id 16
     * routes the reply.
     */
    private void postUpdateBookingOrderStatus(int orderStatus) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", mOrdetId);
        params.put("status", orderStatus + "");
        postRequest(params, RequestConfig.url_PostUpdateBookingOrderStatus, mStringCallback, 16);
        // Dismissed again in the callback's onAfter, whether the request succeeds or fails.
        mLoadingDiaolg.show();
    }


    private void initUiForStatus() {

        // Both blocks are hidden first; status 2 shows ll_md and the default branch shows ll_sd.
        f(R.id.ll_md).setVisibility(View.GONE);
        f(R.id.ll_sd).setVisibility(View.GONE);
        // Statuses 0 and Integer.MIN_VALUE render alike as unconfirmed; 1 waits for the store; 2
        // turns the button into pay; -1 to -4 show no items; any other value falls to the
        // completed layout.
        switch (mOrderInformation.getStatus()) {
            case 0:
                initHeadView();
                initFoodView();
                ((Button) f(R.id.ensureBtn)).setText(getString(R.string.qrdd));
                break;
            // 待商家接单
            case 1:
                f(R.id.ensureBtn).setVisibility(View.GONE);
                // The footer is attached only for statuses 1, 2 and default; for 0 and MIN_VALUE
                // initFoodView still sets its text, but it is not in the list.
                mOnLineSubscribeAdapter.addFooterView(mFootView);
                initHeadView();
                initFoodView();
                break;
            // 商家已接单
            case 2:
                setTvText(R.id.ensureBtn, "买单");
                f(R.id.ll_md).setVisibility(View.VISIBLE);
                mOnLineSubscribeAdapter.addFooterView(mFootView);
                initHeadView();
                initFoodView();
                break;
            // 用户取消订单
            case -2:
            case -3:
            case -4:
                initHeadView();
                initHeadViewFoeCancelFromMe();
                // Clearing the shared list and pushing it to the adapter removes every item row
                // and leaves the header.
                mStoreProductBeanList.clear();
                f(R.id.tv_other).setVisibility(View.GONE);
                f(R.id.ensureBtn).setVisibility(View.GONE);
                mOnLineSubscribeAdapter.updateItems(mStoreProductBeanList);
                break;
            // 商家拒单
            case -1:
                initHeadView();
                initHeadViewFoeCancelFromMe();
                mStoreProductBeanList.clear();
                f(R.id.tv_other).setVisibility(View.GONE);
                f(R.id.ensureBtn).setVisibility(View.GONE);
                mOnLineSubscribeAdapter.updateItems(mStoreProductBeanList);
                break;
            case Integer.MIN_VALUE:
                initHeadView();
                initFoodView();
                ((Button) f(R.id.ensureBtn)).setText(getString(R.string.qrdd));
                break;

            // Catches every status not listed above, including 3 to 5, which the header labels
            // completed.
            default:
                f(R.id.ll_sd).setVisibility(View.VISIBLE);
                f(R.id.ensureBtn).setVisibility(View.GONE);
                f(R.id.tv_other).setVisibility(View.GONE);
                mOnLineSubscribeAdapter.addFooterView(mFootView);
                initHeadView();
                initFoodView();

                mHeadView.findViewById(R.id.ll_ywc).setVisibility(View.VISIBLE);
                setViewTvText(mHeadView, R.id.ddje,getString(R.string.yjf) + mOrderInformation.getTotalPrice());
                setViewTvText(mHeadView, R.id.sjzfje,getString(R.string.yjf) + mOrderInformation.getActualFee());
                // The raw payway is written first; the switch below replaces it only for "0" to
                // "3", so any other code stays as sent.
                setViewTvText(mHeadView, R.id.zffs, mOrderInformation.getPayway());
                // Keeps the text before the second colon, e.g. "d 12:30:45" splits into ["d
                // 12","30","45"] and shows "d 12:30"; a value without a colon would make split[1]
                // throw.
                String[] split = mOrderInformation.getCreateDate().split(":");
                System.out.println("====>mOrderInformation.getBookingDate():" + mOrderInformation.getBookingDate());
                setViewTvText(mHeadView, R.id.yjsj, split[0] + ":" + split[1]);

                if (!EmptyCheck.isEmpty(mOrderInformation.getPayway())) {
                    // Stays -1 for unknown codes, so no label case below matches.
                    int resultPosition = -1;
                    switch (mOrderInformation.getPayway()) {
                        case "0":
                            resultPosition = 0;
                            break;
                        case "1":
                            resultPosition = 1;
                            break;
                        case "2":
                            resultPosition = 2;
                            break;
                        case "3":
                            resultPosition = 3;
                            break;
                    }
                    switch (resultPosition) {
                        case 0:
                            setViewTvText(mHeadView, R.id.zffs, "余额支付");
                            break;
                        case 1:
                            setViewTvText(mHeadView, R.id.zffs, "银联支付");
                            break;
                        case 2:
                            setViewTvText(mHeadView, R.id.zffs, "微信支付");
                            break;
                        case 3:
                            setViewTvText(mHeadView, R.id.zffs, "支付宝支付");
                            break;
                    }
                }

                break;
        }
        // Runs for every status: no booking name means the contact block, tv_yd and the footer are
        // all hidden.
        if (EmptyCheck.isEmpty(mOrderInformation.getBookingName())) {
            mHeadView.findViewById(R.id.ll_txxx).setVisibility(View.GONE);
            mHeadView.findViewById(R.id.tv_yd).setVisibility(View.GONE);
            mFootView.setVisibility(View.GONE);
        }
    }

    private long mTimeStamp;


    /**
     * The dialog and its listener are built once, but the status is read at share time. Type 1
     * goes to the timeline scene and type 2 to a chat session.
     */
    private void initShareDiaolg() {
        if (mShareDiaolg == null) {
            mShareDiaolg = new ShareDiaolg(mActivity);
            mShareDiaolg.setShareListener(new ShareDiaolg.ShareListener() {
                @Override
                public void share(int type) {
                    switch (type) {
                        case 1:
                            // Status 2 shares the booking URL with the booking name in the title;
                            // any other status shares the pay URL with fixed strings.
                            if (mOrderInformation.getStatus() == 2) {
                                share_to_wx_for_url(mTargetScene_weixin, mShareUrl, getString(R.string.fx51) + mOrderInformation.getBookingName() + getString(R.string.fx52),
                                        getString(R.string.fx6));
                            } else {
                                share_to_wx_for_url(mTargetScene_weixin, mShareUrl1, getString(R.string.fx1),
                                        getString(R.string.fx2));
                            }
                            break;
                        case 2:
                            if (mOrderInformation.getStatus() == 2) {
                                share_to_wx_for_url(mTargetScene_friend, mShareUrl, getString(R.string.fx51) + mOrderInformation.getBookingName() +getString(R.string.fx52),
                                        getString(R.string.fx6));
                            } else {
                                share_to_wx_for_url(mTargetScene_friend, mShareUrl1, getString(R.string.fx1),
                                        getString(R.string.fx2));
                            }
                            break;
                    }
                }
            });
        }
        mShareDiaolg.show();
    }

    /**
     * @param scene         商家发给朋友圈/商家发给朋友
     * @param shareUrl      要分享的URL
     */
    private void share_to_wx_for_url(int scene, String shareUrl, String title, String content) {
        // Builds a webpage message whose link, title and description come from the caller.
        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = shareUrl;
        System.out.println("=====>shareUrl:" + wxWebpageObject.webpageUrl);
        WXMediaMessage wxMediaMessage = new WXMediaMessage(wxWebpageObject);
        wxMediaMessage.title = title;
        wxMediaMessage.description = content;

        // The icon is decoded again on every share and scaled to 100x100 before it is converted to
        // the thumbnail bytes.
        mShareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wzcon);
        Bitmap thumbBitmap = Bitmap.createScaledBitmap(mShareBitmap, THUMB_SIZE, THUMB_SIZE, true);
        wxMediaMessage.thumbData = BitmapUtils.bitmap2ByteArray(thumbBitmap, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Produces e.g. "webpage" followed by the current millis, so each request gets its own
        // transaction tag.
        req.transaction = buildTransaction("webpage");
        req.message = wxMediaMessage;
        req.scene = scene;
        mApi.sendReq(req);
    }

    private String buildTransaction(String webpage) {
        // With null input, only the millisecond timestamp is returned.
        return webpage == null ? String.valueOf(System.currentTimeMillis()) : webpage + System.currentTimeMillis();
    }

    /**
     * The header must be added to the adapter before the helper attaches it to the vertical
     * RecyclerView.
     */
    private void initRecyclerView() {
        mRecyclerView = f(R.id.recyclerView);
        mHeadView = inflaterView(R.layout.headview_online_subscribe);
        mFootView = inflaterView(R.layout.footview_ye);
        mOnLineSubscribeAdapter = new OnLineSubscribeAdapter(mActivity);
        mOnLineSubscribeAdapter.addHeaderView(mHeadView);

        RecyclerViewHelper.initRecyclerViewV(mActivity, mRecyclerView, mOnLineSubscribeAdapter);
        // The callback has already filled the list before this runs, so the first render shows the
        // items.
        mOnLineSubscribeAdapter.updateItems(mStoreProductBeanList);
    }

    /**
     * Fills the read-only header from the order and binds every button handler; initUiForStatus
     * calls it once per load.
     */
    private void initHeadView() {


        mHeadView.findViewById(R.id.rl_order_status).setVisibility(View.VISIBLE);
        ((EditText) mHeadView.findViewById(R.id.et_name)).setText(mOrderInformation.getBookingName());
        mHeadView.findViewById(R.id.et_name).setEnabled(false);
        ((EditText) mHeadView.findViewById(R.id.et_phone)).setText(mOrderInformation.getBookingMobile());
        mHeadView.findViewById(R.id.et_phone).setEnabled(false);

        mHeadView.findViewById(R.id.tv_time).setVisibility(View.VISIBLE);
        mHeadView.findViewById(R.id.ll_xzsj).setVisibility(View.GONE);
        // Shows the booking time when present, else the creation time, both cut to hour:minute by
        // the same colon split.
        if (EmptyCheck.isEmpty(mOrderInformation.getBookingDate())) {
            String[] split = mOrderInformation.getCreateDate().split(":");
            ((TextView) mHeadView.findViewById(R.id.tv_time)).setText(split[0] + ":" + split[1]);
        } else {
            String[] split = mOrderInformation.getBookingDate().split(":");
            ((TextView) mHeadView.findViewById(R.id.tv_time)).setText(split[0] + ":" + split[1]);
        }


        mHeadView.findViewById(R.id.ll_xzrs).setVisibility(View.GONE);
        mHeadView.findViewById(R.id.tv_rs).setVisibility(View.VISIBLE);
        ((TextView) mHeadView.findViewById(R.id.tv_rs)).setText(mOrderInformation.getBookingNum() + getString(R.string.ren));
        ((EditText) mHeadView.findViewById(R.id.et_bz)).setText(mOrderInformation.getRemarks());
        mHeadView.findViewById(R.id.et_bz).setEnabled(false);
        ((TextView) mHeadView.findViewById(R.id.et_ddh)).setText(mOrderInformation.getId() + "");
        mHeadView.findViewById(R.id.rl_ddh).setVisibility(View.VISIBLE);
        mHeadView.findViewById(R.id.view_ddh).setVisibility(View.VISIBLE);
        // Statuses outside these cases leave the layout's default status text.
        switch (mOrderInformation.getStatus()) {
            case 0:
                ((TextView) mHeadView.findViewById(R.id.tv_status_top)).setText("待确认订单");
                break;
            case 1:
                ((TextView) mHeadView.findViewById(R.id.tv_status_top)).setText("待商家接单");
                break;
            case 2:
                ((TextView) mHeadView.findViewById(R.id.tv_status_top)).setText("商家已接单，可前往");
                break;
            case 3:
            case 4:
            case 5:
                ((TextView) mHeadView.findViewById(R.id.tv_status_top)).setText("已完成");
                // Order type "1" shows the discount as total minus paid, e.g. "100" and "80" give
                // 20.0, shown as "-20.0"; non-numeric strings throw NumberFormatException.
                if ("1".equals(mOrderInformation.getOrderType())) {
                    mHeadView.findViewById(R.id.rl_mj).setVisibility(View.VISIBLE);
                    Double totalPrice = Double.valueOf(mOrderInformation.getTotalPrice());
                    Double actualFee = Double.valueOf(mOrderInformation.getActualFee());
                    Double mianJin = totalPrice - actualFee;
                    ((TextView) mHeadView.findViewById(R.id.mj)).setText("-" + mianJin);
                } else {
                    mHeadView.findViewById(R.id.rl_mj).setVisibility(View.GONE);
                }

                break;
            case Integer.MIN_VALUE:
                ((TextView) mHeadView.findViewById(R.id.tv_status_top)).setText("待确认订单");
                break;
            case -1:
                ((TextView) mHeadView.findViewById(R.id.tv_status_top)).setText("商家拒绝您的预约");
                break;
            case -2:
            case -3:
            case -4:
                ((TextView) mHeadView.findViewById(R.id.tv_status_top)).setText("已取消");
                break;
        }

        // The button stays visible only for statuses 0, MIN_VALUE and 2. Status 2 opens payment,
        // and the others post status 1 to confirm.
        c(R.id.ensureBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOrderInformation.getStatus() == 2) {
                    initEnsureDialog();
                } else {
                    postUpdateBookingOrderStatus(1);
                }


            }
        });

        c(R.id.md, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initEnsureDialog();
            }
        });

        c(R.id.fxyydd, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initShareDiaolg();
            }
        });
        setTitleBar(R.string.ddxq);
        // The cancel dialog is created once; confirming posts status -2 and declining does
        // nothing.
        setOtherTv(R.string.qxdd, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelSubscribeDialog == null) {
                    mCancelSubscribeDialog = new CancelSubscribeDialog(mActivity);
                    mCancelSubscribeDialog.setOnBtnClickListener(new CancelSubscribeDialog.OnBtnClickListener() {
                        @Override
                        public void onShiBtnClick() {
                            postUpdateBookingOrderStatus(-2);
                        }

                        @Override
                        public void OnFouBtnClick() {

                        }
                    });
                }
                mCancelSubscribeDialog.show();
            }
        });

        setViewTvText(mHeadView, R.id.name, mOrderInformation.getStore().getStoreName());
        setViewTvText(mHeadView, R.id.address, mOrderInformation.getStore().getAreaName() + mOrderInformation.getStore().getAddress());
        setViewTvText(mHeadView, R.id.type, mOrderInformation.getStore().getClassifyName());

        // Text that ValidateUtil.isChinese accepts is shown as is; anything else is wrapped with a
        // currency sign and a suffix.
        if (ValidateUtil.isChinese(mOrderInformation.getStore().getAvgMoney())) {
            setViewTvText(mHeadView, R.id.mr, mOrderInformation.getStore().getAvgMoney());
        } else {
            setViewTvText(mHeadView, R.id.mr, "￥" + mOrderInformation.getStore().getAvgMoney() + getString(R.string.mr));
        }


        // Uses the device's local hour. 9 ≤ hour < 18 opens WangzuMangerActivity, and any other
        // hour opens dialog(); for example 08:59 gives hour 8 and 18:00 gives 18, so both show the
        // dialog.
        c_view(mHeadView, R.id.rl_order_status, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long time = System.currentTimeMillis();
                final Calendar mCalendar= Calendar.getInstance();
                mCalendar.setTimeInMillis(time);
                int hour = mCalendar.get(Calendar.HOUR_OF_DAY);       //时
                if(hour<9) {
                    dialog();
                } else if(hour>=9 && hour<18){
                    intent(WangzuMangerActivity.class);
                } else {
                    dialog();
                }
            }
        });

        c_view(mHeadView, R.id.sj, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, BusinessDetailActivity.class);
                // The store id is turned into a string and passed under BUSINESS_ID.
                intent.putExtra(BUSINESS_ID, mOrderInformation.getStore().getId() + "");
                mActivity.startActivity(intent);
            }
        });

        // ll_sd is visible only in the default (completed) branch of initUiForStatus.
        c(R.id.ll_sd, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initShareDiaolg();
            }
        });

    }


    /**
     * Built once. Confirming opens WebviewActivity with a "url" extra: the pay URL with storeId,
     * userId from getMemberId and orderId as query parameters.
     */
    private void initEnsureDialog() {
        if (mEnsurePayDialog == null) {
            mEnsurePayDialog = new EnsurePayDialog(mActivity);
            mEnsurePayDialog.setOnBtnClickListener(new EnsurePayDialog.OnBtnClickListener() {
                @Override
                public void onShiBtnClick() {
                    Intent intent = new Intent(mActivity, WebviewActivity.class);
                    intent.putExtra("url", Configs.pay_url + "?storeId=" + mOrderInformation.getStore().getId() + "&userId="
                            + getMemberId() + "&orderId=" + mOrdetId);
                    startActivity(intent);
                }

                @Override
                public void OnFouBtnClick() {

                }
            });
        }
        mEnsurePayDialog.show();
    }

    /**
     * Used for refused and cancelled orders, which hide the tv_yd block.
     */
    private void initHeadViewFoeCancelFromMe() {
        mHeadView.findViewById(R.id.tv_yd).setVisibility(View.GONE);
    }

    /**
     * Example: items of 2 × 15.5 and 1 × 9 add 40.0, so with mAllPrice at 0 the footer reads
     * "￥40.0". An empty list leaves the total unchanged.
     */
    private void initFoodView() {
        if (mStoreProductBeanList != null && mStoreProductBeanList.size() > 0) {
            for (int i = 0; i < mStoreProductBeanList.size(); i++) {
                OrderInformation.OrderItemBean bean = mStoreProductBeanList.get(i);
                mAllPrice += bean.getQuantity() * bean.getStoreProduct().getPrice();
            }
        }
        setViewTvText(mFootView, R.id.tv_cankaojia, "￥" + mAllPrice);

    }

    private void initStringCallBack() {
        // One callback serves both requests; the id given at request time picks the branch.
        mStringCallback = new StringCallback() {

            @Override
            public void onResponse(String response, int id) {
                switch (id) {
                    case 15:
                        // The whole response body is parsed as the order object.
                        mOrderInformation = GsonUtils.fromJson(response, OrderInformation.class);
                        List<OrderInformation.OrderItemBean> orderItem = mOrderInformation.getOrderItem();
                        // Items are appended, so the list is assumed to be empty when this
                        // response arrives.
                        if (orderItem != null && orderItem.size() > 0) {
                            for (int i = 0; i < orderItem.size(); i++) {
                                OrderInformation.OrderItemBean bean = orderItem.get(i);
                                mStoreProductBeanList.add(bean);
                            }
                        }
                        // The RecyclerView is built only here, so mHeadView exists before
                        // initUiForStatus and initHeadView use it.
                        initRecyclerView();
                        initUiForStatus();
                        break;
                    case 16:
                        try {
                            // The "msg" text is always shown. On "succ" the screen sends message 4
                            // through MessageManager and closes; malformed JSON is only printed,
                            // and the screen stays open.
                            JSONObject jsonObject = new JSONObject(response);
                            showShort(jsonObject.optString("msg"));
                            if (jsonObject.optBoolean("succ")) {
                                MessageManager.getInstance().sendMessage(4, new Object());
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Runs after both success and error for every request id.
                mLoadingDiaolg.dismiss();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Only a toast is shown; after a failed load the list and header are never built.
                showShort(R.string.w_net_error);
            }
        };
    }


    /**
     * Binds each order line into item_goods as a read-only row.
     */
    class OnLineSubscribeAdapter extends BaseQuickAdapter<OrderInformation.OrderItemBean> {

        public OnLineSubscribeAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        protected void convert(BaseViewHolder holder, OrderInformation.OrderItemBean item) {
            View conView = holder.getConvertView();
            // The quantity stepper is hidden and a static "x" + count label is shown instead.
            conView.findViewById(R.id.ll_xzsl).setVisibility(View.GONE);
            conView.findViewById(R.id.tv_sl).setVisibility(View.VISIBLE);
            OrderInformation.OrderItemBean.StoreProductBean bean = item.getStoreProduct();
            holder.setText(R.id.name, bean.getName());
            holder.setText(R.id.content, bean.getContent());
            holder.setText(R.id.money, "￥" + bean.getPrice());
            holder.setText(R.id.tv_sl, "x" + item.getQuantity());
            SimpleDraweeView iv = (SimpleDraweeView) conView.findViewById(R.id.head_img);
            // The image URL is the Configs.IMG prefix joined to the item's relative path.
            SimpleDraweeViewUtil.setNetWorkImage(iv, Configs.IMG + bean.getImgUrl());

        }

        @Override
        protected int attachLayoutRes() {
            return R.layout.item_goods;
        }
    }
}
