/*
 * Shows nearby stores for the current or a picked city in a pull-to-refresh list, for most types
 * with a header list of stores fetched by a separate id. A single location fix sets the
 * coordinates and city name and starts a chain of requests whose replies all go through one
 * StringCallback, told apart by id: 9 gets the city's area code and starts 11 (districts), then by
 * type 41, 10 or 6; 6 and 41 lead to 42 (header stores), and 42 leads to 10 (main stores).
 * Coordinates, area code, classify code, page and the load-more flag are shared fields that each
 * request reads when it is built. Both lists are sorted by ascending distance, and header stores
 * are removed from the main list.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import and.utils.activity_fragment_ui.ToastUtils;
import and.utils.data.check.EmptyCheck;
import and.utils.data.convert.GsonUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.dl7.recycler.helper.RecyclerViewHelper;
import com.dl7.recycler.listener.OnRecyclerViewItemClickListener;
import com.dl7.recycler.listener.OnRequestDataListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.base.BaseActivity;
import com.evlebex.dlw.wangzu_user.bean.Business;
import com.evlebex.dlw.wangzu_user.bean.City;
import com.evlebex.dlw.wangzu_user.bean.CityArea;
import com.evlebex.dlw.wangzu_user.bean.JsonBean;
import com.evlebex.dlw.wangzu_user.bean.ShangJia;
import com.evlebex.dlw.wangzu_user.bean.Store;
import com.evlebex.dlw.wangzu_user.bean.StoreClassify;
import com.evlebex.dlw.wangzu_user.config.Configs;
import com.evlebex.dlw.wangzu_user.config.RequestConfig;
import com.evlebex.dlw.wangzu_user.ui.view.SelectClassificationPoupuWindow;
import com.evlebex.dlw.wangzu_user.util.GetJsonDataUtil;
import com.evlebex.dlw.wangzu_user.util.MessageManager;
import com.evlebex.dlw.wangzu_user.util.SimpleDraweeViewUtil;
import com.evlebex.dlw.wangzu_user.util.ValidateUtil;
import com.evlebex.dlw.wangzu_user.widght.SelectNearPopupWindow;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;

/**
 * <p>
 * 标题: 黑卡商家
 * <p>
 */

public class BlackCardBusinessActivity extends BaseActivity implements AMapLocationListener,GeocodeSearch.OnGeocodeSearchListener {
    private RecyclerView mRecyclerView;
    private BusinessAdapter mBusinessAdapter;
    private List<Business> mBusinessList = new ArrayList<>();
    private TimePickerView mPvTime;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * City picker, built on the first tap of the city label and reused after that.
     */
    private OptionsPickerView pvOptions;
    private String mAddress1;
    private View mHeadView;
    private RecyclerView mShRecyclerView;
    private BusinessAdapter mShBusinessAdapter;
    private TextView mCancelTv;
    private EditText mSearchEt;
    private GeocodeSearch geocoderSearch;
    private String mSearchContent;
    /**
     * Province beans, then city names per province, then area names per city. initJsonData fills
     * them once, and their indices line up: options2Items.get(p).get(c) is city c of province p.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private boolean isLoaded = false;
    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationClient mlocationClient = null;
    /**
     * Static, so every instance of this activity shares the last point. It is set by the location
     * fix and by a successful search geocode, and it is sent as lati/lon by getStore and
     * getShStore.
     */
    public static double mLati;
    public static double mLong;
    private String mCityName;
    private List<Store> mStoreList = new ArrayList<>();
    /**
     * When true, the next reply to request 10 is appended to mStoreList instead of replacing it.
     * Every refresh and filter change sets it back to false, and onError reads it to step the page
     * back.
     */
    private boolean mIsLoadMore = false;
    private City mCityInfo;
    /**
     * Sent as areaCode only when non-empty. Reply 9 sets it to the city's code, and a district
     * picked in the near popup replaces it.
     */
    private String mAreaCode;
    private List<CityArea> mCityAreaList;
    private SelectNearPopupWindow mSelectNearPopupWindow;
    private SelectClassificationPoupuWindow mSelectClassificationPoupuWindow;
    /**
     * When the intent carries this code, mType becomes -1 and the code is sent as classifyCode
     * with every store request.
     */
    private String mClassifyCode;
    private List<StoreClassify> mStoreClassifyList;
    private StoreClassify mStoreClassify;
    private String mTitle;
    public static final String TITLE = "title";
    public static final String TYPE = "type";
    public static final String ClassifyCode = "classifyCode";
    /**
     * 0, 1 and 2 add the header list and shift click positions by one; -1 means a classify code
     * came in. It is also sent to the server as "type".
     */
    private int mType = 0;
    private List<ShangJia> mShangJiaList;
    /**
     * Header stores from reply 42, sorted by distance. Reply 10 drops any main store whose id is
     * in this list.
     */
    private List<Store> mShStoreList;
    /**
     * Sent as shId for header stores and omitted when empty; types 0 to 2 start with the member
     * id.
     */
    private String mShId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_card);
        // Without the extra the type defaults to 0, which gets the header list and the classify
        // popup.
        mType = getIntent().getIntExtra(TYPE, 0);
        if (mType == 0 || mType == 2 || mType == 1) {
            mShId = getMemberId();
        }
        mTitle = getIntent().getStringExtra(TITLE);
        mClassifyCode = getIntent().getStringExtra(ClassifyCode);
        // A classify code from the caller hides the filter bar and switches to type -1, so reply 9
        // goes straight to the store request.
        if (!EmptyCheck.isEmpty(mClassifyCode)) {
            f(R.id.ll_popup).setVisibility(View.GONE);
            mType = -1;
        }
        // Sent as pageSize with every store request.
        mPageSize = 1000;
        if (EmptyCheck.isEmpty(mTitle)) {
            setTitleBar(R.string.hksj);
        } else {
            setTitleBar(mTitle);
        }
        // The callback must exist before any request is sent, because every request in this class
        // passes mStringCallback.
        initStringCallBack();
        findView();
        setOnClickListener();
        // initRecyclerView reads mType, so it has to run after the classify-code check, which can
        // change the type to -1.
        initRecyclerView();
        initSwipeRefreshLayout();
        initJsonData();
        // Starting location begins the request chain, so views, adapters and the callback are all
        // set up before it.
        initMap();
        addMessageManager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client and unregisters the handler so that MessageManager stops
        // holding a reference to this activity.
        mlocationClient.onDestroy();
        MessageManager.getInstance().removeHandler(mHandler);
    }

    private Handler mHandler;

    private void addMessageManager() {
        // Closes this screen when MessageManager delivers message 3 or 17.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 3:
                        finish();
                        break;
                    case 17:
                        finish();
                        break;
                }
            }
        };
        MessageManager.getInstance().addHandler(mHandler);
    }

    public void initMap() {
        //初始化client
        mlocationClient = new AMapLocationClient(mActivity);
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //设置定位参数
        mlocationClient.setLocationOption(getDefaultOption());
        // 启动定位
        mlocationClient.startLocation();

        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
    }

    /**
     * Options the client actually uses: one high-accuracy fix with a reverse-geocoded address
     * (which gives getCity) and a 30 s network timeout.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mOption.setGpsFirst(false);//设置是否gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(2000);//设置定位间隔
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(true);//设置是否单次定位
        return mOption;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A fix with error code 0 stores the coordinates and city, shows the city as a tappable
        // label that opens the picker, and requests the city's area code (request 9). Any other
        // code is only logged and shown in a toast.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                mLati = amapLocation.getLatitude();//获取纬度
                mLong = amapLocation.getLongitude();//获取经度
                mCityName = amapLocation.getCity();
                System.out.println("====>mLati:" + mLati);
                System.out.println("====>getCity:" + mCityName);
                setOtherTv(mCityName, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowPickerView();
                    }
                });
                getCityAraeCode(mCityName);
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
                System.out.println("====>Error:location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
                ToastUtils.showLong(mActivity, "====>Error:location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    private void findView() {
        mCancelTv = f(R.id.tv_cancel);
        mSearchEt = f(R.id.et_scarch);
    }

    private void initRecyclerView() {
        mRecyclerView = f(R.id.recyclerView);
        mBusinessAdapter = new BusinessAdapter(this);
        // Types 0, 1 and 2 put a header view holding a second vertical list of stores above the
        // main list.
        if (mType == 1 || mType == 0 || mType == 2) {
            mHeadView = inflaterView(R.layout.headview_business);
            mBusinessAdapter.addHeaderView(mHeadView);
            mShRecyclerView = (RecyclerView) mHeadView.findViewById(R.id.RecyclerView_head);
            mShBusinessAdapter = new BusinessAdapter(mActivity);
            RecyclerViewHelper.initRecyclerViewV(mActivity, mShRecyclerView, mShBusinessAdapter);
            mShBusinessAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The header adapter has no header of its own, so its positions index
                    // mShStoreList directly.
                    Store store = mShStoreList.get(position);
                    Intent intent = new Intent(mActivity, BusinessDetailActivity.class);
                    intent.putExtra("BUSINESS_ID", "" + store.getId());
                    startActivity(intent);
                }
            });
        }
        RecyclerViewHelper.initRecyclerViewV(mActivity, mRecyclerView, mBusinessAdapter);
        mBusinessAdapter.updateItems(mStoreList);
        mBusinessAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 有头部视图时位置需减去头部
                int pos = 0;
                // For example, with the header a tap at position 3 opens mStoreList.get(2).
                if (mType == 1 || mType == 0 || mType == 2) {
                    pos = position - 1;
                } else {
                    pos = position;
                }
                Store store = mStoreList.get(pos);
                Intent intent = new Intent(mActivity, BusinessDetailActivity.class);
                intent.putExtra("BUSINESS_ID", "" + store.getId());
                startActivity(intent);
            }
        });
        mBusinessAdapter.setRequestDataListener(new OnRequestDataListener() {
            @Override
            public void onLoadMore() {
                // Asks for the next page, which reply 10 appends. If the request fails, onError
                // moves mPage back.
                mIsLoadMore = true;
                mPage += 1;
                getStore();
            }
        });
    }

    private void initSwipeRefreshLayout() {
        mSwipeRefreshLayout = f(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads page 1 and replaces the list.
                mIsLoadMore = false;
                mPage = 1;
                getStore();
            }
        });
    }

    private void setOnClickListener() {
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires the TextWatcher, which hides the button as well.
                mCancelTv.setVisibility(View.GONE);
                mSearchEt.setText("");
            }
        });
        mSearchEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCancelTv.setVisibility(View.VISIBLE);
            }
        });
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // On the keyboard's search action, empty text only shows a toast. Otherwise
                    // the keyboard is hidden and the city name plus the text is geocoded within
                    // mAreaCode, and onGeocodeSearched then reloads the stores around the result.
                    mSearchContent = mSearchEt.getText().toString();
                    if (TextUtils.isEmpty(mSearchContent)) {
                        ToastUtils.showShort(BlackCardBusinessActivity.this, R.string.ssnrbwk);
                    } else {
                        InputMethodManager imm = (InputMethodManager) mSearchEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(BlackCardBusinessActivity.this.getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                        getLatlon(mCityName + mSearchContent, mAreaCode);
                    }
                    return true;
                }
                return false;
            }
        });
        mSearchEt.addTextChangedListener(new TextWatcher() {
            // Holds the text from the last onTextChanged, so afterTextChanged can show the cancel
            // button only while the field has text.
            private CharSequence mCharSequence;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mCharSequence = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(mCharSequence.toString())) {
                    mCancelTv.setVisibility(View.GONE);
                } else {
                    mCancelTv.setVisibility(View.VISIBLE);
                }

            }
        });
        c(R.id.qbfl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup exists only after reply 6 or 41, so taps before that do nothing.
                if (mSelectClassificationPoupuWindow != null) {
                    mSelectClassificationPoupuWindow.show(f(R.id.ll_popup));
                }
            }
        });
        c(R.id.fj, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The district popup exists only after an 11 response.
                if (mSelectNearPopupWindow != null) {
                    mSelectNearPopupWindow.show(f(R.id.ll_popup));
                }
            }
        });
    }


    /**
     * Starts an asynchronous lookup of the address name within the given city code, and the result
     * comes back in onGeocodeSearched. For example, if the city is "Hangzhou" and the search text
     * is "West Lake", the query string is "HangzhouWest Lake".
     */
    public void getLatlon(final String name, final String areaCode) {
        System.out.println("====>name:" + name);
        System.out.println("====>areacode:" + areaCode);
        // 第一个参数表示地址，第二个参数表示查询城市
        GeocodeQuery query = new GeocodeQuery(name, areaCode);
        geocoderSearch.getFromLocationNameAsyn(query);// 设置异步解析接口
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        System.out.println("====>123:" + i);
        // Only logs. This class never starts a reverse-geocode search itself.
        if (i == 1000) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                System.out.println("====>123");
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        System.out.println("====>124:" + i);
        // Takes the first geocoded match as the new centre, moves the shared coordinates there and
        // reloads page 1 of the stores. If there is no match, nothing changes.
        if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null && geocodeResult.getGeocodeAddressList().size() > 0) {
            GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
            mLati = address.getLatLonPoint().getLatitude();//获取纬度
            mLong = address.getLatLonPoint().getLongitude();//获取经度
            System.out.println("====>mLati:" + mLati);
            System.out.println("====>mLong:" + mLong);
            mIsLoadMore = false;
            mPage = 1;
            mLoadingDiaolg.show();
            getStore();
        }
    }


    //--------初始化数据----------------------------------
    private void initJsonData() {//解析数据
        // Reads province.json from assets and expands it into the three index-aligned option
        // lists.
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;

        // For each province, builds the list of its city names and, for each city, the list of its
        // area names.
        for (int i = 0; i < options1Items.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < options1Items.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = options1Items.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，添加空字符串，防止数据为null 导致三个选项长度不匹配
                if (options1Items.get(i).getCityList().get(c).getArea() == null
                        || options1Items.get(i).getCityList().get(c).getArea().size() == 0) {
                    City_AreaList.add("");
                } else {

                    for (int d = 0; d < options1Items.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = options1Items.get(i).getCityList().get(c).getArea().get(d);

                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }

        // Set last, after every list is filled.
        isLoaded = true;
    }

    /**
     * Binds one Store to item_business. Both the main list and the header list use it, and each
     * fields block below is shown or hidden by that store's values.
     */
    class BusinessAdapter extends BaseQuickAdapter<Store> {

        public BusinessAdapter(Context context) {
            super(context);
        }

        @Override
        protected void convert(BaseViewHolder holder, Store store) {
            final View convertView = holder.getConvertView();
            // Used for percentages and discounts so that at most two decimals show, e.g. 0.125 *
            // 100 prints as "12.5".
            NumberFormat nf = NumberFormat.getNumberInstance();
            nf.setMaximumFractionDigits(2);// 设置保留多少位小数
            if (!TextUtils.isEmpty(store.getImgUrl())) {
                // Multiple image URLs are ";" separated. Only the first is shown, with commas
                // removed, e.g. "a.jpg;b.jpg" loads Configs.IMG + "a.jpg"; ";" alone holds none.
                if (store.getImgUrl().contains(";")) {
                    String[] split = store.getImgUrl().split(";");
                    String img = split.length > 0 ? split[0].replace(",", "") : "";
                    SimpleDraweeViewUtil.setNetWorkImage((SimpleDraweeView) convertView.findViewById(R.id.head_img), Configs.IMG + img);
                } else {
                    SimpleDraweeViewUtil.setNetWorkImage((SimpleDraweeView) convertView.findViewById(R.id.head_img), Configs.IMG + store.getImgUrl());
                }
            } else {
                SimpleDraweeViewUtil.setNetWorkImage((SimpleDraweeView) convertView.findViewById(R.id.head_img), "");
            }
            holder.setText(R.id.name, store.getStoreName());
            // A text average is shown as it is; a number is wrapped in the per-person prefix and
            // currency suffix strings.
            if (ValidateUtil.isChinese(store.getAvgMoney())) {
                holder.setText(R.id.money, store.getAvgMoney());
            } else {
                holder.setText(R.id.money, getString(R.string.rj) + store.getAvgMoney() + getString(R.string.yuan));
            }

            holder.setText(R.id.address, store.getAddress());
            // Distances above 1000 are shown in km without rounding: 1500 gives "1.5km", 1000
            // gives "1000m".
            if (store.getDistance() > 1000) {
                holder.setText(R.id.distant, (store.getDistance() / 1000.00) + "km");
            } else {
                holder.setText(R.id.distant, (store.getDistance()) + "m");
            }
            // A rate of 0 hides the reward line. For example, a rate of 0.05 shows "消费返5%特权值奖励".
            if (store.getBackIntegral() == 0) {
                convertView.findViewById(R.id.ll_xfjsjf).setVisibility(View.GONE);
            } else {
                convertView.findViewById(R.id.ll_xfjsjf).setVisibility(View.VISIBLE);
                holder.setText(R.id.xfjsjf, "消费返" + nf.format((store.getBackIntegral() * 100)) + "%特权值奖励");
            }
            // The discount is shown times 10, so 0.85 shows as 8.5. A discount of exactly 1.00,
            // which means no reduction, hides the line again.
            if (store.getDiscount() > 0) {
                convertView.findViewById(R.id.ll_yh).setVisibility(View.VISIBLE);
                holder.setText(R.id.youhui, getString(R.string.mdlx) + nf.format((store.getDiscount() * 10)) + getString(R.string.zyh));
                if (store.getDiscount() == 1.00) {
                    convertView.findViewById(R.id.ll_yh).setVisibility(View.GONE);
                }
            } else {
                convertView.findViewById(R.id.ll_yh).setVisibility(View.GONE);
            }
            // Shown as a percentage, e.g. 0.3 gives "30%". A rate of 0 hides the line.
            if (store.getIntegral() == 0) {
                convertView.findViewById(R.id.ll_jfdk).setVisibility(View.GONE);
            } else {
                convertView.findViewById(R.id.ll_jfdk).setVisibility(View.VISIBLE);
                holder.setText(R.id.jfdk, getString(R.string.zcjfdk) + nf.format((store.getIntegral() * 100)) + "%");
            }
            if (store.isBusiness()) {
                convertView.findViewById(R.id.iv1).setVisibility(View.VISIBLE);
            } else {
                convertView.findViewById(R.id.iv1).setVisibility(View.GONE);
            }
            if (store.isShareHolder()) {
                convertView.findViewById(R.id.iv2).setVisibility(View.VISIBLE);
            } else {
                convertView.findViewById(R.id.iv2).setVisibility(View.GONE);
            }

            // Shows the threshold and the amount off. When there is none, the text is cleared as
            // well, so a recycled row keeps no old value.
            if (store.isMJ()) {
                convertView.findViewById(R.id.ll_mj).setVisibility(View.VISIBLE);
                holder.setText(R.id.mj, getString(R.string.man) + store.getMin() + getString(R.string.jian) + store.getMinus() + getString(R.string.yuan));
            } else {
                convertView.findViewById(R.id.ll_mj).setVisibility(View.GONE);
                holder.setText(R.id.mj, "");
            }
        }

        @Override
        protected int attachLayoutRes() {
            return R.layout.item_business;
        }
    }

    private void ShowPickerView() {// 弹出选择器
        // The picker has two levels, province then city. Choosing a city makes it the current
        // city, resets paging and starts the request-9 chain again for that city.
        if (pvOptions == null) {
            pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    mAddress1 = options2Items.get(options1).get(options2);
                    mCityName = mAddress1;
                    TextView tvOption = (TextView) findViewById(R.id.tv_other);
                    tvOption.setText(mAddress1);
                    ((TextView) findViewById(R.id.tv_other)).setTextColor(Color.parseColor("#313133"));
                    mPage = 1;
                    mIsLoadMore = false;
                    getCityAraeCode(mAddress1);
                }
            })

                    .setTitleText("城市选择")
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                    .setContentTextSize(20)
                    .setOutSideCancelable(false)
                    .build();

            // Only the province and city lists go to the picker.
            pvOptions.setPicker(options1Items, options2Items);//二级选择器
        }
        pvOptions.show();
    }

    /**
     * Turns each element of the JSON array into a JsonBean with Gson. If the text is not valid
     * JSON, an empty list is returned; if it fails partway, the beans parsed so far are returned.
     * In both cases isLoaded is set to false.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            isLoaded = false;
        }
        return detail;
    }

    //------------------网络请求---------------------------------

    private void getStoreClassify() {
        // Reply 6 builds the classify popup and, for types 0 and 2, asks for the header stores.
        getRequest(new HashMap<String, String>(), RequestConfig.url_GetStoreClassify, mStringCallback, 6);
    }

    private void getCityAraeCode(String mCityName) {
        HashMap<String, String> map = new HashMap<>();
        map.put("city", mCityName);
        // Reply 9 is the start of the chain. Both the first fix and every city picked in the
        // picker come here.
        getRequest(map, RequestConfig.url_GetAreaCode, mStringCallback, 9);
    }

    private void getStore() {
        HashMap<String, String> map = new HashMap<>();
        // Stores within a fixed distance of the current point. areaCode and classifyCode are sent
        // only when they are set, so clearing either one widens the search.
        map.put("distance", "50000");
        map.put("lon", mLong + "");
        map.put("lati", mLati + "");
        map.put("userId", getMemberId());
        if (!TextUtils.isEmpty(mAreaCode)) {
            map.put("areaCode", mAreaCode);
        }
        map.put("page", mPage + "");
        map.put("pageSize", mPageSize + "");
        if (!TextUtils.isEmpty(mClassifyCode)) {
            map.put("classifyCode", mClassifyCode);
        }
        map.put("type", mType + "");
        System.out.println("====>parmas:" + map.toString());
        getRequest(map, RequestConfig.url_GetStore, mStringCallback, 10);
    }

    /**
     * 获取地区
     */
    private void getArae(String areaCode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("ParentCode", areaCode);
        // Reply 11 builds the district popup from the children of this code.
        getRequest(map, RequestConfig.url_GetArea, mStringCallback, 11);
    }

    private void getSh() {
        HashMap<String, String> map = new HashMap<>();
        // Reply 41 fills the popup that picks the id used for the header stores.
        getRequest(map, RequestConfig.url_GetSh, mStringCallback, 41);
    }

    private void getShStore() {
        HashMap<String, String> map = new HashMap<>();
        map.put("lon", mLong + "");
        map.put("lati", mLati + "");
        // Without an id, the header stores are requested with only the coordinates.
        if (!EmptyCheck.isEmpty(mShId)) {
            map.put("shId", mShId);
        }
        getRequest(map, RequestConfig.url_GetShStore, mStringCallback, 42);
    }

    private void initStringCallBack() {
        mStringCallback = new StringCallback() {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // The loading dialog is dismissed after every request, whatever its id.
                mLoadingDiaolg.dismiss();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Every failed request shows the network-error toast.
                showShort(R.string.w_net_error);
                // A failed store page stops the refresh spinner and the load-more footer, and a
                // failed load more goes back to the page it came from.
                if (id == 10) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    mBusinessAdapter.loadComplete();
                    if (mIsLoadMore) {
                        mPage--;
                    }
                }
            }

            @Override
            public void onResponse(String response, int id) {
                switch (id) {
                    case 6:// 获取商家分类
                        // Position 0 in the popup means all classes, so list entries start at
                        // position 1: position 3 selects mStoreClassifyList.get(2). A choice
                        // resets paging and reloads the stores with the new code, or with none.
                        mStoreClassifyList = GsonUtils.fromJsonToList(response, StoreClassify.class);
                        mSelectClassificationPoupuWindow = new SelectClassificationPoupuWindow(mActivity);
                        mSelectClassificationPoupuWindow.setStoreClassifyList(mStoreClassifyList);
                        mSelectClassificationPoupuWindow.setOnItemclickListen(new SelectClassificationPoupuWindow.OnItemclickListen() {
                            @Override
                            public void onItemClick(int position) {
                                if (position == 0) {
                                    mClassifyCode = "";
                                    setTvText(R.id.fl, getString(R.string.qbfl));
                                } else {
                                    mStoreClassify = mStoreClassifyList.get(position - 1);
                                    mClassifyCode = mStoreClassify.getClassifyCode() + "";
                                    setTvText(R.id.fl, mStoreClassifyList.get(position - 1).getClassifyName());
                                }
                                mPage = 1;
                                mIsLoadMore = false;
                                getStore();
                                mLoadingDiaolg.show();
                            }
                        });
                        mStoreClassify = mStoreClassifyList.get(0);
                        // Only types 0 and 2 load header stores here. Type 1 gets them through
                        // reply 41 instead.
                        if (mType == 0 || mType == 2) {
                            getShStore();
                        }
                        break;
                    case 9:// 获取城市编码
                        List<City> cityList1 = GsonUtils.fromJsonToList(response, City.class);
                        if (cityList1 != null && cityList1.size() > 0) {
                            mCityInfo = cityList1.get(0);
                        }
                        // No city known yet (an empty reply to the first fix): nothing to load.
                        if (mCityInfo == null) {
                            break;
                        }
                        // The city's own code becomes the area filter, and its child districts are
                        // requested for the near popup.
                        mAreaCode = mCityInfo.getAreaCode() + "";
                        getArae(mCityInfo.getAreaCode() + "");
                        // Type 1 goes on to pick a header id, type -1 loads stores right away, and
                        // the other types load the classify list first.
                        if (mType == 1) {
                            getSh();
                        } else if (mType == -1) {
                            getStore();
                        } else {
                            getStoreClassify();
                        }
                        break;
                    case 10:// 获取商家
                        List<Store> storeList = GsonUtils.fromJsonToList(response, Store.class);
                        List<Store> lStoreList = new ArrayList<>();
                        // 去掉已在头部列表中出现的店铺
                        if (mType != -1) {
                            if (mShStoreList != null && mShStoreList.size() > 0) {
                                if (storeList != null && storeList.size() > 0) {
                                    for (Store store : storeList) {
                                        boolean isBool = true;
                                        for (Store store1 : mShStoreList) {
                                            if (store1.getId() == store.getId()) {
                                                isBool = false;
                                                break;
                                            }
                                        }
                                        if (isBool) {
                                            lStoreList.add(store);
                                        }
                                    }
                                    storeList = lStoreList;
                                }
                            }
                        }


                        if (mIsLoadMore) {
                            // The new page is appended and then the whole list is re-sorted by
                            // distance. An empty page marks the end, so the adapter stops asking
                            // for more.
                            mStoreList.addAll(storeList);
                            Store[] mStores = new Store[mStoreList.size()];
                            for (int i = 0; i < mStores.length; i++) {
                                mStores[i] = mStoreList.get(i);
                            }
                            BubbleSort(mStores);
                            mBusinessAdapter.updateItems(mStoreList);
                            if (storeList == null || storeList.size() == 0) {
                                mBusinessAdapter.noMoreData();
                            }
                        } else {
                            // A refresh replaces the list. When it comes back empty, the empty
                            // view is shown unless a header list of stores is still showing above
                            // it.
                            mStoreList = storeList;
                            Store[] mStores = new Store[mStoreList.size()];
                            for (int i = 0; i < mStores.length; i++) {
                                mStores[i] = mStoreList.get(i);
                            }
                            BubbleSort(mStores);
                            mBusinessAdapter.updateItems(mStoreList);
                            if (storeList == null || storeList.size() == 0) {
                                if (mType == 1 || mType == 0 || mType == 2) {
                                    if (mShStoreList == null || mShStoreList.size() == 0) {
                                        f(R.id.nodate).setVisibility(View.VISIBLE);
                                        f(R.id.swipeRefreshLayout).setVisibility(View.GONE);
                                    } else {
                                        f(R.id.nodate).setVisibility(View.GONE);
                                        f(R.id.swipeRefreshLayout).setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    f(R.id.nodate).setVisibility(View.VISIBLE);
                                    f(R.id.swipeRefreshLayout).setVisibility(View.GONE);
                                }

                            } else {
                                f(R.id.nodate).setVisibility(View.GONE);
                                f(R.id.swipeRefreshLayout).setVisibility(View.VISIBLE);
                            }
                        }
                        // Both the refresh spinner and the load-more footer are stopped after
                        // every successful page.
                        mSwipeRefreshLayout.setRefreshing(false);
                        mBusinessAdapter.loadComplete();
                        break;
                    case 11:// 获取地区
                        // Position 0 in the district popup goes back to the whole city's code, and
                        // position n picks mCityAreaList.get(n - 1). Each choice reloads page 1 of
                        // the stores.
                        mCityAreaList = GsonUtils.fromJsonToList(response, CityArea.class);
                        mSelectNearPopupWindow = new SelectNearPopupWindow(mActivity);
                        mSelectNearPopupWindow.setCityAreaList(mCityAreaList);
                        mSelectNearPopupWindow.setOnItemClickListener(new SelectNearPopupWindow.OnItemClickListener() {
                            @Override
                            public void onLeftItemClick(int position) {
                                if (position == 0) {
                                    mAreaCode = mCityInfo.getAreaCode() + "";
                                } else {
                                    CityArea cityArea = mCityAreaList.get(position - 1);
                                    mAreaCode = cityArea.getAreaCode() + "";
                                }
                                mPage = 1;
                                mIsLoadMore = false;
                                getStore();
                                mLoadingDiaolg.show();
                            }

                            @Override
                            public void onRightItemClick(int position) {

                            }
                        });
                        break;
                    case 41:// 获取Sh商家列表
                        // The popup is built only on the first reply 41, so a later reply updates
                        // mShangJiaList but not the popup. Position 0 clears the id; any other
                        // position uses that entry's id. Each choice reloads the header stores.
                        mShangJiaList = GsonUtils.fromJsonToList(response, ShangJia.class);
                        if (mSelectClassificationPoupuWindow == null) {
                            mSelectClassificationPoupuWindow = new SelectClassificationPoupuWindow(mActivity);
                            mSelectClassificationPoupuWindow.setShangJiaList(mShangJiaList);
                            mSelectClassificationPoupuWindow.setOnItemclickListen1(new SelectClassificationPoupuWindow.OnItemclickListen1() {
                                @Override
                                public void onItemClick(int position) {
                                    if (position == 0) {
                                        mShId = "";
                                        setTvText(R.id.fl, getString(R.string.qbfl));
                                    } else {
                                        mShId = mShangJiaList.get(position - 1).getId() + "";
                                        setTvText(R.id.fl, mShangJiaList.get(position - 1).getNickName());
                                    }
                                    getShStore();
                                }
                            });
                        }
                        getShStore();
                        break;
                    case 42:// 获取Sh店铺
                        // Header stores are sorted by distance before they are shown. For types 0
                        // and 2 this also starts a main-store request.
                        mShStoreList = GsonUtils.fromJsonToList(response, Store.class);
                        Store[] mStores1 = new Store[mShStoreList.size()];
                        for (int i = 0; i < mStores1.length; i++) {
                            mStores1[i] = mShStoreList.get(i);
                        }
                        BubbleSort1(mStores1);
                        mShBusinessAdapter.updateItems(mShStoreList);
                        if (mType == 0 || mType == 2) {
                            getStore();
                        }
                        // With no id, page 1 of the main stores is loaded. With an id, the main
                        // list is emptied, leaving only the header stores.
                        if (EmptyCheck.isEmpty(mShId)) {
                            mIsLoadMore = false;
                            mPage = 1;
                            getStore();
                        } else {
                            mStoreList.clear();
                            mIsLoadMore = false;
                            mPage = 1;
                            mBusinessAdapter.updateItems(mStoreList);
                        }
                        // An empty header list still shows the list area instead of the empty
                        // view, and reply 10 then decides what the main list shows.
                        if (mShStoreList != null && mShStoreList.size() == 0) {
                            f(R.id.nodate).setVisibility(View.GONE);
                            f(R.id.swipeRefreshLayout).setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        };
    }

    /**
     * Sorts the given stores by ascending distance, swapping only when the later store is strictly
     * closer, so stores at equal distance keep their order. mStoreList is then rebuilt from the
     * array, which is why callers copy the list into the array before calling.
     */
    public void BubbleSort(Store[] arr) {
        int i, j;
        for (i = 0; i < arr.length - 1; i++) {
            for (j = 0; j < arr.length - i - 1; j++) {
                if (arr[j + 1].getDistance() < arr[j].getDistance()) {
                    Store temp = arr[j];
                    arr[j] = arr[j + 1];
                    arr[j + 1] = temp;
                }
            }
        }
        // Because the array is a separate copy, clearing the list here loses nothing. An empty
        // array leaves the list empty.
        mStoreList.clear();
        for (i = 0; i < arr.length; i++) {
            mStoreList.add(arr[i]);
        }
    }

    /**
     * Same distance sort as BubbleSort, but its result is written into mShStoreList, which the
     * header list shows.
     */
    public void BubbleSort1(Store[] arr) {
        int i, j;
        for (i = 0; i < arr.length - 1; i++) {
            for (j = 0; j < arr.length - i - 1; j++) {
                if (arr[j + 1].getDistance() < arr[j].getDistance()) {
                    Store temp = arr[j];
                    arr[j] = arr[j + 1];
                    arr[j + 1] = temp;
                }
            }
        }
        mShStoreList.clear();
        for (i = 0; i < arr.length; i++) {
            mShStoreList.add(arr[i]);
        }
    }
}
