/*
 * Shows the signed-in member's orders as a paged list. getOrderList sends the member id and
 * mPageIndex with request id 25, and the shared mStringCallback handles the reply. It either
 * replaces the list (first load and pull-to-refresh) or appends to it (load-more), choosing by
 * mIsLoadMore. mBlackCardEcpliseSupplyOrderList is filled alongside the adapter, so a tapped
 * position maps to an order, which opens BlackCardEcpliseSupplyOrderActivity with that order's id.
 * initStringCallBack runs before initRecyclerView because initRecyclerView sends the first request
 * through mStringCallback.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import and.utils.data.check.EmptyCheck;
import and.utils.data.convert.GsonUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.dl7.recycler.helper.RecyclerViewHelper;
import com.dl7.recycler.listener.OnRecyclerViewItemClickListener;
import com.dl7.recycler.listener.OnRequestDataListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.base.BaseActivity;
import com.evlebex.dlw.wangzu_user.bean.BlackCardEcpliseSupplyOrder;
import com.evlebex.dlw.wangzu_user.config.Configs;
import com.evlebex.dlw.wangzu_user.config.RequestConfig;
import com.evlebex.dlw.wangzu_user.util.SimpleDraweeViewUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 团购订单列表
 */
public class BlackCardEcpliseSupplyOrderListActivity extends BaseActivity {

    /**
     * Backing list for item clicks, replaced on a fresh load and appended on load-more in step
     * with the adapter, so a row position indexes straight into it.
     */
    private List<BlackCardEcpliseSupplyOrder> mBlackCardEcpliseSupplyOrderList = new ArrayList<>();
    private LvAdapter mLvAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Starts at 1. Pull-to-refresh resets it to 1, and load-more increments it before each
     * request (and takes it back when the request fails).
     */
    private int mPageIndex = 1;
    private SwipeRefreshLayout mSwipeRefreshLayout;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blackcard_ecplise_supply_orderlist);
        setTitleBar(R.string.tgdd);
        initStringCallBack();
        initRecyclerView();
    }

    /**
     * 获取订单列表
     */
    private void getOrderList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", getMemberId());
        // The page number goes over as a string, e.g. page 3 is sent as "3".
        params.put("page", "" + mPageIndex);
        // The id 25 tags this request so onResponse can pick out its reply, which is parsed as a
        // bare JSON array of orders.
        getRequest(params, RequestConfig.url_GetProductOrderByUserId, mStringCallback, 25);
    }

    private void initRecyclerView() {
        mRecyclerView = f(R.id.recyclerView);
        mLvAdapter = new LvAdapter(mActivity);
        RecyclerViewHelper.initRecyclerViewV(mActivity, mRecyclerView, mLvAdapter);
        mLvAdapter.setRequestDataListener(new OnRequestDataListener() {
            @Override
            public void onLoadMore() {
                // The page moves forward before the request is built, so getOrderList asks for the
                // next page; onError steps it back if the request fails.
                mPageIndex++;
                mIsLoadMore = true;
                getOrderList();
            }
        });
        mLvAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the local list, which is filled alongside the adapter with
                // the same items in the same order.
                BlackCardEcpliseSupplyOrder blackCardEcpliseSupplyOrder = mBlackCardEcpliseSupplyOrderList.get(position);
                if (blackCardEcpliseSupplyOrder != null) {
                    // The order id is handed to the detail screen as a string extra under "id".
                    startActivity(new Intent(mActivity, BlackCardEcpliseSupplyOrderActivity.class).putExtra("id", blackCardEcpliseSupplyOrder.getId() + ""));
                }
            }
        });

        mSwipeRefreshLayout = f(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1 and clears the load-more flag, so the reply
                // replaces the list instead of appending to it.
                mPageIndex = 1;
                mIsLoadMore = false;
                getOrderList();
            }
        });
        // Loads the first page as soon as the list and its listeners are set up.
        getOrderList();
    }


    private void initStringCallBack() {
        mStringCallback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed load-more goes back to the page it came from; page 1 never moved.
                if (mPageIndex > 1) {
                    mPageIndex--;
                }
                // The refresh spinner and the adapter's load-more state are both cleared on
                // failure, so neither stays stuck waiting.
                mSwipeRefreshLayout.setRefreshing(false);
                mLvAdapter.loadComplete();
                showShort(R.string.w_net_error);
            }

            @Override
            public void onResponse(String result, int id) {

                // Only replies tagged 25 are handled; any other id is ignored.
                if (id == 25) {
                    List<BlackCardEcpliseSupplyOrder> model = GsonUtils.fromJsonToList(result, BlackCardEcpliseSupplyOrder.class);
                    // The load-more flag decides between appending one more page and replacing the
                    // whole list.
                    if (mIsLoadMore) {
                        mBlackCardEcpliseSupplyOrderList.addAll(model);
                        mLvAdapter.addItems(model);
                        // An empty page means there is nothing past the previous one, so the
                        // adapter stops offering load-more.
                        if (model == null || model.size() == 0) {
                            mLvAdapter.noMoreData();
                        }
                    } else {
                        // The parsed list itself becomes the backing list, so item clicks and the
                        // adapter see the same contents.
                        mBlackCardEcpliseSupplyOrderList = model;
                        mLvAdapter.updateItems(model);
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                    mLvAdapter.loadComplete();
                }
            }
        };
    }

    /**
     * Binds one order into a row: first image, creation time, price, product name, express number
     * and a status label.
     */
    class LvAdapter extends BaseQuickAdapter<BlackCardEcpliseSupplyOrder> {

        public LvAdapter(Context context) {
            super(context);
        }

        @Override
        protected void convert(BaseViewHolder holder, BlackCardEcpliseSupplyOrder item) {
            View convertView = holder.getConvertView();
            // The image field can hold several URLs separated by ';'. Only the first is shown,
            // e.g. "a.jpg;b.jpg" loads Configs.IMG + "a.jpg"; ";" alone holds none and loads Configs.IMG.
            String[] split1 = item.getImgUrl().split(";");
            SimpleDraweeViewUtil.setNetWorkImage((SimpleDraweeView) convertView.findViewById(R.id.head_img1), Configs.IMG + (split1.length > 0 ? split1[0] : ""));

            // The creation date is cut at ':' and rebuilt from the first two pieces, dropping the
            // seconds; e.g. a value ending in "10:30:45" shows up to "10:30". The value needs at
            // least one ':'.
            String[] split = item.getCreateDate().split(":");
            ((TextView) convertView.findViewById(R.id.tv_time1)).setText(split[0] + ":" + split[1]);


            // Price text depends on which amounts are set. Points only (integral above 0, price 0)
            // shows e.g. "50特权值", and cash only shows "￥12.5". Any other mix, including both zero,
            // shows e.g. "￥12.5+50特权值".
            if (item.getIntegral() > 0 && item.getTotalPrice() == 0.0) {
                holder.setText(R.id.momey, item.getIntegral() + "特权值");
            } else if (item.getTotalPrice() > 0.0 && item.getIntegral() == 0) {
                holder.setText(R.id.momey, "￥" + item.getTotalPrice());
            } else {
                holder.setText(R.id.momey, "￥" + item.getTotalPrice() + "+" + item.getIntegral() + "特权值");

            }

            holder.setText(R.id.name1, item.getName());
            // The express number line is written only when a number is present.
            if (!EmptyCheck.isEmpty(item.getExpressNo())) {
                holder.setText(R.id.kddh, "快递单号:" + item.getExpressNo());
            }
            // Status codes 1 to 4 read as awaiting payment, awaiting shipment, shipped and
            // received. Any other code shows awaiting payment, the same as 1.
            switch (item.getStatus()) {
                case 1:
                    holder.setText(R.id.tv_status1, "等待付款");
                    break;
                case 2:
                    holder.setText(R.id.tv_status1, "待发货");
                    break;
                case 3:
                    holder.setText(R.id.tv_status1, "已发货");
                    break;
                case 4:
                    holder.setText(R.id.tv_status1, "已收货");
                    break;
                default:
                    holder.setText(R.id.tv_status1, "等待付款");
                    break;
            }
        }

        @Override
        protected int attachLayoutRes() {
            return R.layout.item_blackcard_ecplise_supply_order;
        }
    }
}
