/*
 * Shows one store's detail page, keyed by the store id passed in the intent. onCreate sends two
 * GET requests through one shared StringCallback: store details with id 12 and member info with id
 * 4; onResponse routes each reply by that id. The store reply sets mStore, the product list and
 * the manager list, then calls initRecyclerView, which inflates the header, and then initHeadView,
 * which fills that header and builds the image carousel and the manager list. The order matters
 * because the header views only exist after initRecyclerView. A Handler registered with
 * MessageManager closes the page and is removed in onDestroy.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import and.utils.data.check.EmptyCheck;
import and.utils.data.convert.GsonUtils;
import and.utils.data.file2io2data.SharedUtils;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.dl7.recycler.helper.RecyclerViewHelper;
import com.dl7.recycler.listener.OnRecyclerViewItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.adapter.PhoneAdapter;
import com.evlebex.dlw.wangzu_user.base.BaseActivity;
import com.evlebex.dlw.wangzu_user.bean.MemberInfomation;
import com.evlebex.dlw.wangzu_user.bean.Store;
import com.evlebex.dlw.wangzu_user.config.Configs;
import com.evlebex.dlw.wangzu_user.config.RequestConfig;
import com.evlebex.dlw.wangzu_user.util.MessageManager;
import com.evlebex.dlw.wangzu_user.util.SimpleDraweeViewUtil;
import com.evlebex.dlw.wangzu_user.util.ValidateUtil;
import com.evlebex.dlw.wangzu_user.widght.AutoGallery;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class BusinessDetailActivity extends BaseActivity {

    /**
     * Intent extra key that holds the store id. It is read in onCreate and reused as the key when
     * the booking screen is opened.
     */
    public static final String BUSINESS_ID = "BUSINESS_ID";
    private RecyclerView mRecyclerView;
    private BusinessDetailApapter mBusinessDetailApapter;
    private List<Goods> mGoodsList = new ArrayList<>();
    private View mHeadView;
    private AutoGallery mAutoGallery;
    private AutoGalleryAdapter mAutoGalleryAdapter;
    /**
     * Full image URLs built in initHeadView, each with the Configs.IMG prefix. They feed
     * AutoGalleryAdapter and the "n/total" index label.
     */
    private List<String> mImageUrls = new ArrayList<String>();
    private String mBusinessId;
    /**
     * Running total of vertical scroll deltas from the product list. Scrolling down adds and
     * scrolling up subtracts, and the total sets the title background's alpha.
     */
    private int mScrollDistant;
    private ShjlRecyclerViewAdapter mShjlRecyclerViewAdapter;
    /**
     * Replaced by the store reply's manager list, so it can be null after that. Case 12 hides the
     * manager section when it is null or empty.
     */
    private List<Store.StoreManagerBean> mSjList = new ArrayList<>();
    private RecyclerView mSjjlRecyclerView;
    private Store mStore;
    private PhoneAdapter mPhoneAdapter;
    /**
     * Null until the store reply arrives. It backs the product adapter and is indexed by that
     * adapter's click handler.
     */
    private List<Store.StoreProductBean> mStoreProductBeanList;
    /**
     * Kept as a field so onDestroy can unregister the same instance it registered.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business);
        this.mBusinessId = getIntent().getStringExtra(BUSINESS_ID);

        System.out.println("====>mBusinessId:" + mBusinessId);
        // Has to run before the two request methods below, because they pass the mStringCallback
        // field to getRequest.
        initStringCallBack();
        setOnClickListener();
        // The title background starts black but fully transparent. The scroll listener in
        // initRecyclerView raises its alpha as the list scrolls.
        f(R.id.rl_bg).setBackgroundColor(Color.BLACK);
        f(R.id.rl_bg).setAlpha(0);
        // Both replies come back to the same callback, which tells them apart by the ids 12 and 4
        // given here.
        getBusinessDetail();
        getMemberInfo();
        addMessageManager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the handler so MessageManager stops sending messages to this page after it
        // is destroyed.
        MessageManager.getInstance().removeHandler(mHandler);
    }

    private void addMessageManager() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message codes 3 and 17 close this page; any other code is ignored.
                switch (msg.what) {
                    case 3:
                    case 17:
                        finish();
                        break;
                }
            }
        };
        MessageManager.getInstance().addHandler(mHandler);
    }

    private void setOnClickListener() {
        c(R.id.qryy, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BusinessDetailActivity.this, OnLineSubscribeOrOrderDetailActivity.class);
                intent.putExtra(BUSINESS_ID, "" + mBusinessId);
                startActivity(intent);
            }
        });
        c(R.id.hjgj, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When getMemberId() returns "149", the tap does nothing.
                if (getMemberId().equals("149")) {
                    return;
                }
                long currentTimeMillis = System.currentTimeMillis();
                Calendar mCalendar = Calendar.getInstance();
                mCalendar.setTimeInMillis(currentTimeMillis);
                // Hour in the device's default time zone, from 0 to 23. At 17:59 the hour is 17
                // and the manager screen opens; at 18:00 it is 18 and the self-service dialog is
                // shown instead.
                int mHour = mCalendar.get(Calendar.HOUR_OF_DAY);
                // The manager is only available between 9:00 and 18:00
                if (mHour >= 9 && mHour < 18) {
                    intent(WangzuMangerActivity.class);
                } else {
                    dialog();
                }
                System.out.println("====>mHour:" + mHour);
            }
        });
    }

    private void getMemberInfo() {
        // Reply comes back as id 4. This URL takes the member id from SharedUtils, while
        // getBusinessDetail sends getMemberId() as a "userId" parameter.
        getRequest(new HashMap<>(), RequestConfig.url_getMemberInfo + SharedUtils.getMemberId(), mStringCallback, 4);
    }

    private void getBusinessDetail() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", getMemberId());
        // The store id is appended to the URL path; the reply is handled as id 12.
        getRequest(params, RequestConfig.url_GetStoreDetails + mBusinessId, mStringCallback, 12);
    }

    private void initRecyclerView() {
        this.mRecyclerView = f(R.id.recyclerView);
        mBusinessDetailApapter = new BusinessDetailApapter(mActivity);
        RecyclerViewHelper.initRecyclerViewV(mActivity, mRecyclerView, mBusinessDetailApapter);

        // The header is inflated here, and initHeadView and initSjliRecyclerView look up all their
        // views in it. That is why case 12 calls this method first.
        mHeadView = inflaterView(R.layout.headview_business_detail);
        mBusinessDetailApapter.addHeaderView(mHeadView);
        mBusinessDetailApapter.updateItems(mStoreProductBeanList);
        mBusinessDetailApapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 0 is the header view
                Store.StoreProductBean storeProductBean = mStoreProductBeanList.get(position - 1);
                // The first product sits at adapter position 1, so it reads list index 0.
                if (storeProductBean != null) {
                    Intent intent = new Intent(mActivity, GoodDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("GoodDetail", storeProductBean);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mScrollDistant += dy;
                // Alpha is the running total divided by 500. For example, after scrolling 250 px
                // down, alpha is 0.5.
                f(R.id.rl_bg).setAlpha(mScrollDistant * 1.0f / 500);
                System.out.println("====>mScrollDistant:" + mScrollDistant);
            }
        });

    }

    private void initHeadView() {

        mPhoneAdapter = new PhoneAdapter(mActivity);
        List<String> phoneNumList = new ArrayList<>();
        // The mobile field is a comma-separated list, and each part becomes one tappable row. For
        // example, "111,222" gives two rows, and each row dials only its own number.
        if (!EmptyCheck.isEmpty(mStore.getMobile())) {
            String[] split = mStore.getMobile().split(",");

            if (split != null && split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    phoneNumList.add(split[i]);
                }
            }
        }
        RecyclerView phoneNum = (RecyclerView) mHeadView.findViewById(R.id.RecyclerView_phone);
        RecyclerViewHelper.initRecyclerViewV(mActivity, phoneNum, mPhoneAdapter);

        mPhoneAdapter.updateItems(phoneNumList);
        mPhoneAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumList.get(position)));
                // Without the CALL_PHONE permission the tap asks for it and dials nothing; a tap
                // once it is granted dials.
                if (!isPermissionsAllGranted(new String[]{Manifest.permission.CALL_PHONE}, 1)) {
                    return;
                }
                startActivity(intent);
            }
        });
        // Formatter with at most two fraction digits, used below for the percentage and discount
        // figures.
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);


        setViewTvText(mHeadView, R.id.name, mStore.getStoreName());
        // Area name and street address are joined with no separator.
        setViewTvText(mHeadView, R.id.address, mStore.getAreaName() + mStore.getAddress());
        setViewTvText(mHeadView, R.id.phoneNum, mStore.getMobile());

        // A value that ValidateUtil.isChinese accepts is shown unchanged. Any other value gets the
        // "￥" prefix and the R.string.mr suffix.
        if (ValidateUtil.isChinese(mStore.getAvgMoney())) {
            setViewTvText(mHeadView, R.id.peopleNum, mStore.getAvgMoney());
        } else {
            setViewTvText(mHeadView, R.id.peopleNum, "￥" + mStore.getAvgMoney() + getString(R.string.mr));
        }
        setViewTvText(mHeadView, R.id.businessInfomation, getString(R.string.sjxx1) + mStore.getContent());
        setViewTvText(mHeadView, R.id.workTime, getString(R.string.yysj) + mStore.getStart() + "-" + mStore.getStop());

        // The back integral is a fraction. For example, 0.05 × 100 formats as "5", giving
        // "消费返5%特权值奖励". A value of 0 hides the whole row.
        if (mStore.getBackIntegral() == 0) {
            mHeadView.findViewById(R.id.ll_xfjsjf).setVisibility(View.GONE);
        } else {
            setViewTvText(mHeadView, R.id.xfjsjf, "消费返" + nf.format(mStore.getBackIntegral() * 100) + "%特权值奖励");
        }


        c_view(mHeadView, R.id.rl_dh, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials the whole mobile field, which may hold several comma-separated numbers.
                // The list rows above dial one number each.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mStore.getMobile()));
                if (!isPermissionsAllGranted(new String[]{Manifest.permission.CALL_PHONE}, 1)) {
                    return;
                }
                startActivity(intent);
            }
        });

        c_view(mHeadView, R.id.rl_address, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Latitude and longitude are passed as strings under the keys "lati" and "long".
                Intent intent = new Intent(mActivity, LocationMapActivity.class);
                intent.putExtra("lati", mStore.getLati() + "");
                intent.putExtra("long", mStore.getLon() + "");
                intent.putExtra("address", mStore.getAddress());
                intent.putExtra("business_name", mStore.getStoreName());
                startActivity(intent);
            }
        });


        // Image parts are separated by ";", and commas are stripped from each part. For example,
        // "a.jpg;b.jpg" gives two URLs. A value with no ";" is prefixed as it is, with commas
        // kept. The carousel is only set up when the field is non-empty.
        if (!EmptyCheck.isEmpty(mStore.getImgUrl())) {
            if (mStore.getImgUrl().contains(";")) {
                String[] split = mStore.getImgUrl().split(";");
                for (int i = 0; i < split.length; i++) {
                    mImageUrls.add(Configs.IMG + split[i].replace(",", ""));
                }
            } else {
                mImageUrls.add(Configs.IMG + mStore.getImgUrl());
            }
            initAutoGalley();
        }


        // Only a fraction strictly between 0 and 1 counts as a discount. For example, 0.85 × 10
        // formats as "8.5" and appears between the R.string.mdlx and R.string.zyh texts; any other
        // value hides the row.
        if (mStore.getDiscount() > 0 && mStore.getDiscount() < 1) {
            mHeadView.findViewById(R.id.ll_yh).setVisibility(View.VISIBLE);
            TextView youhui = (TextView) mHeadView.findViewById(R.id.youhui);
            youhui.setText(getString(R.string.mdlx) + nf.format(mStore.getDiscount() * 10) + getString(R.string.zyh));
        } else {
            mHeadView.findViewById(R.id.ll_yh).setVisibility(View.GONE);
        }
        // The integral is a fraction. For example, 0.3 is shown as "30%"; 0 hides the row.
        if (mStore.getIntegral() == 0) {
            mHeadView.findViewById(R.id.ll_jfdk).setVisibility(View.GONE);
        } else {
            TextView jfdk = (TextView) mHeadView.findViewById(R.id.jfdk);
            jfdk.setText(getString(R.string.zcjfdk) + nf.format(mStore.getIntegral() * 100) + "%");

        }

        // The two flags each show or hide one badge image.
        if (mStore.isBusiness()) {
            mHeadView.findViewById(R.id.iv1).setVisibility(View.VISIBLE);
        } else {
            mHeadView.findViewById(R.id.iv1).setVisibility(View.GONE);
        }
        if (mStore.isShareHolder()) {
            mHeadView.findViewById(R.id.iv2).setVisibility(View.VISIBLE);
        } else {
            mHeadView.findViewById(R.id.iv2).setVisibility(View.GONE);
        }
        // When this flag is set, the row shows the getMin threshold and the getMinus amount
        // between the man, jian and yuan strings.
        if (mStore.isMJ()) {

            mHeadView.findViewById(R.id.ll_mj).setVisibility(View.VISIBLE);
            TextView mj = (TextView) mHeadView.findViewById(R.id.mj);
            mj.setText(getString(R.string.man) + mStore.getMin() + getString(R.string.jian) + mStore.getMinus() + getString(R.string.yuan));
        } else {
            mHeadView.findViewById(R.id.ll_mj).setVisibility(View.GONE);
        }
        // The manager list is built last. Case 12 then shows or hides it, depending on whether
        // mSjList has entries.
        initSjliRecyclerView();
    }

    /**
     * Shown when the manager button is tapped outside 9:00–18:00. The positive button opens
     * BlackCardBusinessActivity, and cancel only dismisses the dialog.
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
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = builder.create();

        alertDialog.show();
    }

    private void initSjliRecyclerView() {
        mSjjlRecyclerView = (RecyclerView) mHeadView.findViewById(R.id.RecyclerView_sjjl);
        mShjlRecyclerViewAdapter = new ShjlRecyclerViewAdapter(mActivity);
        RecyclerViewHelper.initRecyclerViewV(mActivity, mSjjlRecyclerView, mShjlRecyclerViewAdapter);
        mShjlRecyclerViewAdapter.updateItems(mSjList);
        // A tap on a manager row does nothing. Calls are made from the phone button inside each
        // row, set in ShjlRecyclerViewAdapter.convert.
        mShjlRecyclerViewAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
    }

    private void initAutoGalley() {
        mAutoGallery = (AutoGallery) mHeadView.findViewById(R.id.autoGallery);
        mAutoGalleryAdapter = new AutoGalleryAdapter();
        mAutoGallery.setAdapter(mAutoGalleryAdapter);
        // Starts far into the adapter's huge count so the user can also scroll backwards. With 4
        // images, 4000000 % 4 = 0, so the first URL is shown first.
        mAutoGallery.setSelection(4000000);
        // Gets the real image count, not the adapter's huge count.
        mAutoGallery.setLength(mImageUrls.size());
        mAutoGallery.setDuration(2000);
        mAutoGallery.setAutoScroll();
        mAutoGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the huge position back to the image count. For example, position 4000001
                // with 4 images shows "2/4". The size check keeps the modulo from dividing by
                // zero.
                if (mImageUrls.size() > 0)
                    ((TextView) mHeadView.findViewById(R.id.tv_index)).setText(position % mImageUrls.size() + 1 + "/" + mImageUrls.size());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mAutoGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        ((TextView) mHeadView.findViewById(R.id.tv_index)).setText("1/" + mImageUrls.size());
    }

    private void initStringCallBack() {
        mStringCallback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showShort(R.string.w_net_error);
            }

            @Override
            public void onResponse(String response, int id) {
                switch (id) {
                    case 4:
                        final MemberInfomation memberInfomation = GsonUtils.fromJson(response, MemberInfomation.class);
                        // For role 4, the manager button gets a new label and a new listener that
                        // replaces the one from setOnClickListener. A tap then opens
                        // AddSubscribeOrderActivity with the store id, with no member-id or hour
                        // check.
                        if (memberInfomation.getRole() == 4) {
                            ((Button) f(R.id.hjgj)).setText(getString(R.string.gjdd1));
                            f(R.id.hjgj).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(mActivity, AddSubscribeOrderActivity.class).putExtra("storeId", mBusinessId));
                                }
                            });
                        }
                        break;
                    case 12:
                        // The store must be set before the two init calls, because the header, the
                        // product rows and the manager section all read it.
                        mStore = GsonUtils.fromJson(response, Store.class);
                        mStoreProductBeanList = mStore.getStoreProduct();
                        mSjList = mStore.getStoreManager();
                        initRecyclerView();
                        initHeadView();
                        if (mSjList == null || mSjList.size() == 0) {
                            mSjjlRecyclerView.setVisibility(View.GONE);
                            mHeadView.findViewById(R.id.view_sj).setVisibility(View.GONE);
                        } else {
                            mSjjlRecyclerView.setVisibility(View.VISIBLE);
                            mHeadView.findViewById(R.id.view_sj).setVisibility(View.VISIBLE);
                        }
                        // The title is set only after the store reply arrives, using the store's
                        // name in white.
                        setTitleBar(mStore.getStoreName());
                        setTitleColor("#FFFFFF");
                        break;
                }
            }
        };
    }

    class BusinessDetailApapter extends BaseQuickAdapter<Store.StoreProductBean> {

        public BusinessDetailApapter(Context context) {
            super(context);
        }

        @Override
        protected void convert(BaseViewHolder holder, Store.StoreProductBean item) {
            View convertView = holder.getConvertView();
            // Product images use the Configs.API prefix, while carousel images use Configs.IMG.
            SimpleDraweeViewUtil.setNetWorkImage((SimpleDraweeView) convertView.findViewById(R.id.head_img), Configs.API + item.getImgUrl());
            holder.setText(R.id.name, item.getName());
            holder.setText(R.id.money, "¥" + item.getPrice());
            holder.setText(R.id.content, item.getContent());
            // The caj marker is shown on every product row.
            convertView.findViewById(R.id.caj).setVisibility(View.VISIBLE);
            // Both badges follow store-level values under the same conditions as the header rows,
            // so every product row shows the same badges.
            if (mStore.getDiscount() > 0 && mStore.getDiscount() < 1) {
                convertView.findViewById(R.id.zhgyh).setVisibility(View.VISIBLE);
            } else {
                convertView.findViewById(R.id.zhgyh).setVisibility(View.GONE);
            }
            if (mStore.getIntegral() == 0) {
                convertView.findViewById(R.id.jfkd).setVisibility(View.GONE);
            } else {
                convertView.findViewById(R.id.jfkd).setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected int attachLayoutRes() {
            return R.layout.item_sjtg;
        }


    }

    class AutoGalleryAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            // The count is effectively endless so the gallery can scroll round forever. Positions
            // are folded back onto mImageUrls with a modulo in getView, so with no URL (e.g. an
            // image field of only ";") the gallery is empty.
            return mImageUrls.size() == 0 ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            View view = null;

            // Reuses the recycled view when there is one. Either way, the view is cast to
            // SimpleDraweeView below.
            if (convertView == null) {
                view = new SimpleDraweeView(mActivity);
            } else {
                view = convertView;
            }
            int index;
            // Folds the position onto the URL list. For example, with 4 images, position 4000002
            // gives index 2. Positions below the size already equal their index.
            if (position >= mImageUrls.size()) {
                index = position % mImageUrls.size();
            } else {
                index = position;
            }
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) view;
            // Layout params and scale type are set on every bind, whether the view is new or
            // recycled.
            simpleDraweeView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
            simpleDraweeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            SimpleDraweeViewUtil.setNetWorkImage(simpleDraweeView, mImageUrls.get(index));
            return view;
        }
    }

    class ShjlRecyclerViewAdapter extends BaseQuickAdapter<Store.StoreManagerBean> {

        public ShjlRecyclerViewAdapter(Context context) {
            super(context);
        }

        @Override
        protected void convert(final BaseViewHolder holder, final Store.StoreManagerBean item) {
            // Shows each manager as "name(job)".
            holder.setText(R.id.sjname, item.getName() + "(" + item.getJob() + ")");
            // The listener is set again on each bind, so a recycled row dials the number of the
            // manager it now shows.
            holder.getConvertView().findViewById(R.id.sjdh).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + item.getMobile()));
                    // Same CALL_PHONE check as the header's phone buttons: without the permission
                    // the tap asks for it and dials nothing.
                    if (!isPermissionsAllGranted(new String[]{Manifest.permission.CALL_PHONE}, 1)) {
                        return;
                    }
                    startActivity(intent);
                }
            });
        }

        @Override
        protected int attachLayoutRes() {
            return R.layout.item_sjlb;
        }


    }
}
