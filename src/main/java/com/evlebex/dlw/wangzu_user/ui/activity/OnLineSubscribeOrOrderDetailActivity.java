/*
 * Lets a user either book a store online or view an existing booking order, and the
 * IS_ORDER_DETAIL extra picks the mode. In booking mode the store is fetched first. Its reply
 * builds the product list and header, then the member profile is fetched to prefill name and
 * phone, and submitting posts a JSON order. In detail mode the order is fetched first, its store
 * id replaces BUSINESS_ID, and the same store request then fills a read-only header. All requests
 * share one StringCallback whose id (4, 12, 13 or 15) picks the branch in onResponse. The header,
 * the store and the counters are fields shared between those branches and the click listeners.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import and.utils.data.check.EmptyCheck;
import and.utils.data.convert.GsonUtils;
import and.utils.data.file2io2data.SharedUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.evlebex.dlw.wangzu_user.util.DateUtil;
import com.evlebex.dlw.wangzu_user.util.MessageManager;
import com.evlebex.dlw.wangzu_user.util.SimpleDraweeViewUtil;
import com.evlebex.dlw.wangzu_user.util.ValidateUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线预定
 */
public class OnLineSubscribeOrOrderDetailActivity extends BaseActivity {
    private MemberInfomation mMemberInfo;
    private RecyclerView mRecyclerView;
    private OrderInformation mOrderInformation;
    private CancelSubscribeDialog mCancelSubscribeDialog;
    /**
     * Intent extra keys: the boolean mode flag, the store id used in booking mode and the order id
     * used in detail mode.
     */
    public final static String IS_ORDER_DETAIL = "isOrderDetail";
    public final static String BUSINESS_ID = "BUSINESS_ID";
    public final static String ORDER_ID = "orderId";
    /**
     * Footer whose tv_cankaojia label shows the running reference price changed by the row
     * buttons.
     */
    private View mFootView;
    private TimePickerView mPvTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_subscribe);
        // Defaults to false, so a launch without the flag opens booking mode.
        mIsOrderDetail = getIntent().getBooleanExtra(IS_ORDER_DETAIL, false);
        mBusinessId = getIntent().getStringExtra(BUSINESS_ID);
        mOrdetId = getIntent().getStringExtra(ORDER_ID);
        // The callback and the handler are created before any request is sent, because every reply
        // is dispatched through mStringCallback.
        initStringCallBack();
        addMessageManager();
        if (!mIsOrderDetail) {
            getBusinessDetail();
        } else {
            getOrderInfo();
        }
    }

    private Handler mHandler;
    private String mOrdetId;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the handler added in addMessageManager, pairing that add.
        MessageManager.getInstance().removeHandler(mHandler);
    }

    private void addMessageManager() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Code 3 is what a successful submission sends in the tag 13 branch, so receiving
                // it closes this page.
                if (msg.what == 3) {
                    finish();
                }
            }
        };
        MessageManager.getInstance().addHandler(mHandler);
    }

    //获取订单信息
    private void getOrderInfo() {
        HashMap<String, String> mRequestMap = new HashMap<>();
        // Tag 15 routes the reply to the branch that parses the order and then loads its store.
        getRequest(mRequestMap, RequestConfig.url_GetBookingOrderById + mOrdetId, mStringCallback, 15);
    }

    //获取用户信息
    private void getMemberInfo() {
        HashMap<String, String> mRequestMap = new HashMap<>();
        // Tag 4 routes the profile to the branch that prefills name and phone; it is requested
        // only after the store reply in booking mode.
        getRequest(mRequestMap, RequestConfig.url_getMemberInfo + SharedUtils.getMemberId(), mStringCallback, 4);
    }


    /**
     * 获取商家详情
     */
    private void getBusinessDetail() {
        HashMap<String, String> mRequestMap = new HashMap<>();
        mRequestMap.put("userId", getMemberId());
        // Used by both modes: mBusinessId comes from the extra in booking mode and from the
        // fetched order in detail mode, and tag 12 builds the list and header from the reply.
        getRequest(mRequestMap, RequestConfig.url_GetStoreDetails + mBusinessId, mStringCallback, 12);
    }

    /**
     * Binds mStoreProductBeanList, so it must run after tag 12 has replaced that list;
     * initHeadView relies on the mHeadView inflated here.
     */
    private void initRecyclerView() {
        mRecyclerView = f(R.id.recyclerView);
        mHeadView = inflaterView(R.layout.headview_online_subscribe);
        mFootView = inflaterView(R.layout.footview_ye);
        mOnLineSubscribeAdapter = new OnLineSubscribeAdapter(this);
        mOnLineSubscribeAdapter.addHeaderView(mHeadView);
        mOnLineSubscribeAdapter.addFooterView(mFootView);
        RecyclerViewHelper.initRecyclerViewV(mActivity, mRecyclerView, mOnLineSubscribeAdapter);
        mOnLineSubscribeAdapter.updateItems(mStoreProductBeanList);
    }

    private List<Goods> mGoodsList = new ArrayList<>();
    /**
     * Replaced by the store's product list in tag 12; the row buttons change counts on these beans
     * and postAddBookingOrder sums them.
     */
    private List<Store.StoreProductBean> mStoreProductBeanList = new ArrayList<>();

    /**
     * Product row adapter: in detail mode rows only show the quantity, while in booking mode plus
     * and minus buttons change the bean's count and the footer's reference price.
     */
    class OnLineSubscribeAdapter extends BaseQuickAdapter<Store.StoreProductBean> {
        public OnLineSubscribeAdapter(Context context) {
            super(context);
        }

        @Override
        protected int attachLayoutRes() {
            return R.layout.item_goods;
        }

        @Override
        protected void convert(BaseViewHolder holder, final Store.StoreProductBean item) {
            View convertView = holder.getConvertView();
            if (mIsOrderDetail) {
                // Detail mode swaps the quantity selector for a plain quantity label.
                convertView.findViewById(R.id.ll_xzsl).setVisibility(View.GONE);
                convertView.findViewById(R.id.tv_sl).setVisibility(View.VISIBLE);
            } else {
                // Rows are reused while scrolling, so the count is bound from the item each time.
                holder.setText(R.id.shulian, "" + item.getNumber());
                // Each tap adds one unit and that product's price, e.g. price 12.5 tapped twice
                // takes the count from 0 to 2 and the footer to ￥25.0.
                convertView.findViewById(R.id.jia).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.setText(R.id.shulian, "" + (item.getNumber() + 1));
                        item.setNumber(item.getNumber() + 1);
                        mCanKaoPrice += item.getPrice();
                        setViewTvText(mFootView, R.id.tv_cankaojia, "￥" + mCanKaoPrice);
                    }
                });
                convertView.findViewById(R.id.jian).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The count never drops below zero, and the price is only subtracted when
                        // a unit is actually removed.
                        if (item.getNumber() > 0) {
                            holder.setText(R.id.shulian, "" + (item.getNumber() - 1));
                            item.setNumber(item.getNumber() - 1);
                            mCanKaoPrice -= item.getPrice();
                            setViewTvText(mFootView, R.id.tv_cankaojia, "￥" + mCanKaoPrice);
                        }
                    }
                });
            }
            SimpleDraweeView headImgSdv = (SimpleDraweeView) convertView.findViewById(R.id.head_img);
            // The item's image path is appended to Configs.IMG to form the loaded address.
            SimpleDraweeViewUtil.setNetWorkImage(headImgSdv, Configs.IMG + item.getImgUrl());
            holder.setText(R.id.name, item.getName());
            holder.setText(R.id.content, item.getContent());
            holder.setText(R.id.money, "￥" + item.getPrice());
        }
    }

    private void initRecyclerViewForOrder() {
        mRecyclerView = f(R.id.recyclerView);
        mHeadView = inflaterView(R.layout.headview_online_subscribe);
        mFootView = inflaterView(R.layout.footview_ye);
        mOnLineSubscribeAdapter = new OnLineSubscribeAdapter(this);
        mOnLineSubscribeAdapter.addHeaderView(mHeadView);
        mOnLineSubscribeAdapter.addFooterView(mFootView);
        RecyclerViewHelper.initRecyclerViewV(mActivity, mRecyclerView, mOnLineSubscribeAdapter);
        mOnLineSubscribeAdapter.updateItems(mStoreProductBeanList);
    }

    /**
     * Checks name, phone, a chosen time and a time later than now, in that order, and shows the
     * first failing message. Then it builds the booking map and posts it with tag 13.
     */
    private void postAddBookingOrder() {
        String name = getViewEtString(mHeadView, R.id.et_name);
        String phone = getViewEtString(mHeadView, R.id.et_phone);
        String remarks = getViewEtString(mHeadView, R.id.et_bz);
        if (TextUtils.isEmpty(name)) {
            showShort(R.string.xmbkwk);
        } else if (TextUtils.isEmpty(phone)) {
            showShort(R.string.dhbkwk);
        } else if (TextUtils.isEmpty(mTime)) {
            showShort(R.string.yysjbkwk);
        } else if (mTimeStamp <= System.currentTimeMillis()) {
            showShort(R.string.yysjbkwk1);
        } else {
            int totalNumber = 0;
            // 每次提交重新计算预算总价
            mAllPrice = 0;
            for (int i = 0; i < mStoreProductBeanList.size(); i++) {
                Store.StoreProductBean storeProductBean = mStoreProductBeanList.get(i);
                // E.g. products at 10.0 x2 and 5.5 x1 give mAllPrice 25.5 and totalNumber 3.
                mAllPrice += storeProductBean.getPrice() * storeProductBean.getNumber();
                totalNumber += storeProductBean.getNumber();
            }
            // Stores with classify code 1005 need at least one chosen product; other stores may
            // book with none.
            if (mStore.getClassifyCode() == 1005 && totalNumber == 0) {
                showShort(R.string.zsxzyjsp);
                return;
            }

            HashMap<String, String> map = new HashMap<>();
            map.put("StoreId", mBusinessId);
            map.put("BookingName", name);
            map.put("BookingMobile", phone);
            // mTime has minute precision (yyyy-MM-dd HH:mm), so seconds and milliseconds are
            // appended as :00.000.
            map.put("BookingDate", mTime + ":00.000");
            map.put("remarks", remarks);
            map.put("Status", "1");
            map.put("BookingNum", mPeopleNumber + "");
            map.put("BudgetPrice", mAllPrice + "");
            map.put("UserId", SharedUtils.getMemberId());
            // orderType is sent only when the store reports isMJ; otherwise the key is absent.
            if (mStore.isMJ()) {
                map.put("orderType", "1");
            }

            JSONArray array = new JSONArray();
            JSONObject orderItemObj = null;
            List<HashMap<String, String>> mapList = new ArrayList<>();
            HashMap<String, String> orderItem;
            if (mStoreProductBeanList != null && mStoreProductBeanList.size() > 0) {
                Store.StoreProductBean storeProductBean;
                for (int i = 0; i < mStoreProductBeanList.size(); i++) {
                    storeProductBean = mStoreProductBeanList.get(i);
                    // Only products with a positive count become order items.
                    if (storeProductBean.getNumber() > 0) {
                        orderItem = new HashMap<>();
                        orderItem.put("ProductId", storeProductBean.getId() + "");
                        orderItem.put("Quantity", storeProductBean.getNumber() + "");
                        mapList.add(orderItem);

                        orderItemObj = new JSONObject();
                        try {
                            orderItemObj.put("ProductId", storeProductBean.getId() + "");
                            orderItemObj.put("Quantity", storeProductBean.getNumber() + "");
                            array.put(orderItemObj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Double quotes are stripped, e.g. [{"ProductId":"7","Quantity":"2"}] becomes
                // [{ProductId:7,Quantity:2}], which postJson parses back into an array. An empty
                // product list leaves OrderItem unset, and all-zero counts give [].
                map.put("OrderItem", array.toString().replaceAll("\"", ""));
            }

            postJson(map, RequestConfig.url_PostAddBookingOrder, mStringCallback, 13);
            // Shown after the request is queued; onAfter dismisses it once the request ends, with
            // or without error.
            mLoadingDiaolg.show();
        }
    }

    /**
     * Overrides the base post so OrderItem goes out as a JSON array rather than a string. It sends
     * JSON content type plus the Token and Mobile headers, and uses the tag as the request id that
     * onResponse switches on.
     */
    @Override
    public void postJson(HashMap<String, String> requestMap, String url, StringCallback stringCallback, int tag) {
        // Gson writes every map value as a string, so OrderItem is first a quoted string (its
        // quotes were already removed, so it holds no escapes).
        String jsonString = new Gson().toJson(requestMap);
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            String orderItem = jsonObject.optString("OrderItem");
            // org.json's parser accepts the unquoted keys and values left by postAddBookingOrder,
            // e.g. [{ProductId:7,Quantity:2}].
            JSONArray jsonArray = new JSONArray(orderItem);
            jsonObject.put("OrderItem", jsonArray);
            jsonString = jsonObject.toString();
            System.out.println("====>jsonString:" + jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Content-type", "application/json;charset=utf-8")
                .addHeader("Token", SharedUtils.getToken())
                .addHeader("Mobile", SharedUtils.getMobile())
                .content(jsonString)
                .id(tag)
                .build()
                .execute(stringCallback);
    }

    /**
     * Needs mHeadView from initRecyclerView and mStore from tag 12, plus mOrderInformation from
     * tag 15 in detail mode. Detail mode fills and locks the fields from the order; booking mode
     * wires the time picker, the submit button and the people counter.
     */
    private void initHeadView() {
        if (mIsOrderDetail) {
            mHeadView.findViewById(R.id.rl_order_status).setVisibility(View.VISIBLE);
            EditText name = (EditText) mHeadView.findViewById(R.id.et_name);
            name.setText(mOrderInformation.getBookingName());
            mHeadView.findViewById(R.id.et_name).setEnabled(false);

            EditText phone = (EditText) mHeadView.findViewById(R.id.et_phone);
            phone.setText(mOrderInformation.getBookingMobile());
            mHeadView.findViewById(R.id.et_phone).setEnabled(false);

            mHeadView.findViewById(R.id.tv_time).setVisibility(View.VISIBLE);
            mHeadView.findViewById(R.id.ll_xzsj).setVisibility(View.GONE);
            // Splitting on colons and joining the first two parts drops the seconds, e.g. 10:30:45
            // shows as 10:30; the value needs at least one colon.
            String[] split = mOrderInformation.getCreateDate().split(":");
            ((TextView) mHeadView.findViewById(R.id.tv_time)).setText(split[0] + ":" + split[1]);


            mHeadView.findViewById(R.id.ll_xzrs).setVisibility(View.GONE);
            mHeadView.findViewById(R.id.tv_rs).setVisibility(View.VISIBLE);
            ((TextView) mHeadView.findViewById(R.id.tv_rs)).setText(mOrderInformation.getBookingNum() + getString(R.string.ren));

            EditText bz = (EditText) mHeadView.findViewById(R.id.et_bz);
            bz.setText(mOrderInformation.getRemarks());
            mHeadView.findViewById(R.id.et_bz).setEnabled(false);
            ((Button) f(R.id.ensureBtn)).setText(getString(R.string.qrdd));
            c(R.id.ensureBtn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            setTitleBar(R.string.ddxq);
            setOtherTv(R.string.qxdd, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog and its listener are built on first tap and reused afterwards.
                    if (mCancelSubscribeDialog == null) {
                        mCancelSubscribeDialog = new CancelSubscribeDialog(mActivity);
                        mCancelSubscribeDialog.setOnBtnClickListener(new CancelSubscribeDialog.OnBtnClickListener() {
                            @Override
                            public void onShiBtnClick() {
                                // Confirming in the dialog opens CommitOrderSuccessActivity.
                                startActivity(new Intent(mActivity, CommitOrderSuccessActivity.class));
                            }

                            @Override
                            public void OnFouBtnClick() {

                            }
                        });
                    }
                    mCancelSubscribeDialog.show();
                }
            });
        } else {
            mHeadView.findViewById(R.id.ll_time).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //时间选择器
                    if (mPvTime == null) {
                        // The picker is built once, kept in mPvTime, and selects down to the
                        // minute.
                        mPvTime = new TimePickerView(new TimePickerView.Builder(mActivity, new TimePickerView.OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {
                                // The millis feed the future-time check, and the formatted string
                                // becomes BookingDate on submit.
                                mTimeStamp = date.getTime();
                                mTime = DateUtil.getStringDate("yyyy-MM-dd HH:mm", date);
                                ((TextView) findViewById(R.id.tv_time1)).setText(mTime);
                                ((TextView) findViewById(R.id.tv_time1)).setTextColor(Color.parseColor("#313133"));

                            }
                        }).setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN));
                    }
                    mPvTime.show();
                }
            });
            c(R.id.ensureBtn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postAddBookingOrder();
                }
            });
            setTitleBar(R.string.zxye);

            c_view(mHeadView, R.id.rs_jia, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPeopleNumber++;
                    setViewTvText(mHeadView, R.id.rs, "" + mPeopleNumber);
                }
            });
            c_view(mHeadView, R.id.rs_jian, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The party size never drops below one, its starting value.
                    if (mPeopleNumber > 1) {
                        mPeopleNumber--;
                        setViewTvText(mHeadView, R.id.rs, "" + mPeopleNumber);
                    }
                }
            });
        }


        setViewTvText(mHeadView, R.id.name, mStore.getStoreName());
        setViewTvText(mHeadView, R.id.address, mStore.getAddress());
        setViewTvText(mHeadView, R.id.type, mStore.getClassifyName());
        // Text that ValidateUtil.isChinese accepts is shown as is; otherwise it gets a ￥ prefix
        // and the R.string.mr suffix, e.g. 80 becomes ￥80 plus that suffix.
        if (ValidateUtil.isChinese(mStore.getAvgMoney())) {
            setViewTvText(mHeadView, R.id.mr, mStore.getAvgMoney());
        } else {
            setViewTvText(mHeadView, R.id.mr, "￥" + mStore.getAvgMoney() + getString(R.string.mr));
        }
    }

    private View mHeadView;
    private OnLineSubscribeAdapter mOnLineSubscribeAdapter;
    /**
     * Party size sent as BookingNum; starts at 1.
     */
    private int mPeopleNumber = 1;
    /**
     * Zero until a time is picked, and mTime stays null until then, which the empty check in
     * postAddBookingOrder catches.
     */
    private long mTimeStamp;
    private String mTime;
    /**
     * Budget total sent as BudgetPrice, rebuilt from the product counts on every submit.
     */
    private double mAllPrice;
    /**
     * Running total from the row buttons, shown in the footer only; it is not what gets submitted.
     */
    private double mCanKaoPrice;


    private String mBusinessId;
    private boolean mIsOrderDetail;

    /**
     * One callback serves every request, and the id given with each request selects the branch in
     * onResponse.
     */
    private void initStringCallBack() {
        mStringCallback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showShort(R.string.w_net_error);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Runs after both success and error, for every id.
                mLoadingDiaolg.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                switch (id) {
                    case 12:
                        // Replacing the list before initRecyclerView makes the adapter show this
                        // store's products.
                        mStore = GsonUtils.fromJson(response, Store.class);
                        mStoreProductBeanList = mStore.getStoreProduct();

                        initRecyclerView();

                        // Booking mode then fetches the member to prefill the form, while detail
                        // mode already has its data from the order.
                        if (!mIsOrderDetail) {
                            initHeadView();
                            getMemberInfo();//获取用户信息，设置预定姓名手机号
                        } else {
                            // The order (tag 15) came first; the head shows it with this store.
                            initHeadView();
                        }
                        break;
                    case 13:
                        // Only the exact reply text true counts as success; anything else shows
                        // the failure message.
                        if ("true".equals(response)) {
                            // Code 3 is also the code this page's own handler finishes on.
                            MessageManager.getInstance().sendMessage(3, new Object());
                            //提交订单成功提示
                            intent(CommitOrderSuccessActivity.class);
                            //销毁预定页面
                            finish();
                        } else {
                            showShort(R.string.ddtjsb);
                        }
                        break;
                    case 15:
                        mOrderInformation = GsonUtils.fromJson(response, OrderInformation.class);
                        // The head also shows the order's store, so the store is loaded next and
                        // tag 12 builds the list and the head.
                        mBusinessId = mOrderInformation.getStoreId() + "";
                        getBusinessDetail();
                        break;
                    case 4:
                        mMemberInfo = GsonUtils.fromJson(response, MemberInfomation.class);
                        // The name prefers the nickname and falls back to the user name; the phone
                        // field gets the user name either way.
                        if (EmptyCheck.isEmpty(mMemberInfo.getNickName())) {
                            setViewEtText(mHeadView, R.id.et_name, mMemberInfo.getUserName());
                        } else {
                            setViewEtText(mHeadView, R.id.et_name, mMemberInfo.getNickName());
                        }
                        setViewEtText(mHeadView, R.id.et_phone, mMemberInfo.getUserName());
                        break;
                    default:
                        break;
                }

            }
        };
    }

    /**
     * Set only in tag 12; initHeadView and postAddBookingOrder read it, and both run only after
     * that reply.
     */
    private Store mStore;

}
