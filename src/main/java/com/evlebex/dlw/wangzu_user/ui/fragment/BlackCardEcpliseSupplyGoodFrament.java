/*
 * Shows a paged list of products fetched from the server, with pull-to-refresh at the top and
 * load-more at the bottom. onCreateView builds the shared response callback first, because
 * initRecyclerView1 ends by calling getProduct, which passes that callback to getRequest.
 * getProduct builds the query from the current page, the optional category and the member id. The
 * callback keeps only responses tagged 22 and, depending on mIsLoadMore, either appends the page
 * or replaces the whole list. The load-more, refresh and error paths share mPageIndex and
 * mIsLoadMore, so each one sets both before it requests or after it fails.
 */
package com.evlebex.dlw.wangzu_user.ui.fragment;

import and.utils.data.convert.GsonUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.dl7.recycler.helper.RecyclerViewHelper;
import com.dl7.recycler.listener.OnRequestDataListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.base.BaseFragment;
import com.evlebex.dlw.wangzu_user.bean.BlackCardEcpliseSupplyProduct;
import com.evlebex.dlw.wangzu_user.bean.Good;
import com.evlebex.dlw.wangzu_user.bean.ProductClassify;
import com.evlebex.dlw.wangzu_user.config.Configs;
import com.evlebex.dlw.wangzu_user.config.RequestConfig;
import com.evlebex.dlw.wangzu_user.ui.activity.BlackCardEcpliseSupplyGoodDetailActivity;
import com.evlebex.dlw.wangzu_user.util.SimpleDraweeViewUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class BlackCardEcpliseSupplyGoodFrament extends BaseFragment {
    /**
     * Argument keys: ProductClassify holds the category to filter by, and IS_HAVE_HEAD_VIEW
     * decides whether the header's rl_head block stays visible.
     */
    public static final String ProductClassify = "ProductClassify";
    public static final String IS_HAVE_HEAD_VIEW = "isHaveHeadView";
    private RecyclerView mRecyclerView;
    private LvAdapter1 mLvAdapter1;

    private  List<List<Good>> mGoodList = new ArrayList<>();

    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * One-based page number sent as "page". Load-more raises it, refresh resets it to 1, and a
     * failed load-more lowers it again.
     */
    private int mPageIndex = 1;
    private View mHeadView;
    private ProductClassify mProductClassify;
    private boolean mIsHaveHeadView;

    /**
     * Mirrors the adapter's items: it grows on load-more and is swapped for the new list on
     * refresh.
     */
    private List<BlackCardEcpliseSupplyProduct> mBlackCardEcpliseSupplyProductList = new ArrayList<>();
    private List<List<BlackCardEcpliseSupplyProduct>> mBlackCardEcpliseSupplyProductInnerList = new ArrayList<>();
    // true appends the next page, false replaces the list after a refresh
    private boolean mIsLoadMore = true;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mFragmentView = inflaterView(R.layout.fragment_black_card_ecplise_supply_good);
        initStringCallBack();
        initRecyclerView1();
        return mFragmentView;
    }


    private void initRecyclerView1() {
        mRecyclerView = f(R.id.recyclerView);

        mLvAdapter1 = new LvAdapter1(mActivity);
        RecyclerViewHelper.initRecyclerViewG(mActivity, mRecyclerView, mLvAdapter1, 2);

        mHeadView = inflaterView(R.layout.headview_good);
        // The header is added before the first request, so it sits above the first page of items.
        mLvAdapter1.addHeaderView(mHeadView);

        // With no arguments, rl_head is hidden and the spacer view is shown, and mProductClassify
        // stays null, so requests carry no category. With arguments the flag defaults to false, so
        // the header stays hidden unless the caller passes true.
        if (getArguments() == null) {
            mHeadView.findViewById(R.id.rl_head).setVisibility(View.GONE);
            mHeadView.findViewById(R.id.view).setVisibility(View.VISIBLE);
        } else {
            mIsHaveHeadView = getArguments().getBoolean(IS_HAVE_HEAD_VIEW, false);

            if (!mIsHaveHeadView) {
                mHeadView.findViewById(R.id.rl_head).setVisibility(View.GONE);
                mHeadView.findViewById(R.id.view).setVisibility(View.VISIBLE);
            }

            mProductClassify = (ProductClassify) getArguments().getSerializable(ProductClassify);

            System.out.println("====>mProductClassify:" + mProductClassify.getClassifyCode());
        }

        // Load-more moves to the next page and switches to append mode; refresh below goes back to
        // page 1 in replace mode.
        mLvAdapter1.setRequestDataListener(new OnRequestDataListener() {
            @Override
            public void onLoadMore() {
                mPageIndex++;
                mIsLoadMore = true;
                getProduct();
            }
        });

        mSwipeRefreshLayout = f(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPageIndex = 1;
                mIsLoadMore = false;
                getProduct();
            }
        });

        getProduct();
    }

    private void getProduct() {
        Map<String, String> params = new HashMap<>();

        // The category is sent only when one is set and its code is non-zero, so a code of 0
        // requests the same unfiltered list as no category.
        if (mProductClassify != null && mProductClassify.getClassifyCode() != 0) {
            params.put("classify", mProductClassify.getClassifyCode() + "");
        }

        params.put("page", mPageIndex + "");
        params.put("userId", getMemberId());

        System.out.println("====>parmas:" + params);

        // The id 22 tags this request; onResponse ignores any response that carries a different
        // id.
        getRequest(params, RequestConfig.url_GetProduct, mStringCallback, 22);
    }

    private void initStringCallBack() {
        mStringCallback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showShort(R.string.w_net_error);
                // A failed load-more gives its page back, so the next one asks for it again.
                if (mPageIndex > 1) mPageIndex--;
                mSwipeRefreshLayout.setRefreshing(false);
                mLvAdapter1.loadComplete();
            }

            @Override
            public void onResponse(String response, int id) {
                if (id == 22) {
                    List<BlackCardEcpliseSupplyProduct> blackCardEcpliseSupplyProductList = GsonUtils.fromJsonToList(response, BlackCardEcpliseSupplyProduct.class);

                    // Example: after refresh, page 1 replaces the list; scrolling down sends page
                    // 2, and its items are added after page 1's items.
                    if (mIsLoadMore) {
                        mBlackCardEcpliseSupplyProductList.addAll(blackCardEcpliseSupplyProductList);
                        mLvAdapter1.addItems(blackCardEcpliseSupplyProductList);
                    } else {
                        mBlackCardEcpliseSupplyProductList = blackCardEcpliseSupplyProductList;
                        mLvAdapter1.updateItems(blackCardEcpliseSupplyProductList);
                    }

                    // A short page, or a null parse result, means the server has nothing more, so
                    // load-more is switched off. If mPageSize were 10, a page of 7 items would end
                    // paging.
                    if (blackCardEcpliseSupplyProductList == null || blackCardEcpliseSupplyProductList.size() < BaseFragment.mPageSize) {
                        mLvAdapter1.noMoreData();
                    }

                    // Both spinners are stopped on success as well as on error, so the next
                    // refresh or load-more can start.
                    mSwipeRefreshLayout.setRefreshing(false);
                    mLvAdapter1.loadComplete();
                }
            }
        };
    }

    /**
     * Binds one product to an item_good1 row: image, name, reward, price, stock, discount line and
     * a click that opens the detail screen.
     */
    class LvAdapter1 extends BaseQuickAdapter<BlackCardEcpliseSupplyProduct> {
        public LvAdapter1(Context context) {
            super(context);
        }

        @Override
        protected void convert(final BaseViewHolder holder, final BlackCardEcpliseSupplyProduct item) {
            View convertView = holder.getConvertView();

            // A null item binds nothing, so the row keeps whatever values it showed before.
            if (item == null) {
                return;
            }

            // The image field holds paths joined by ';' and only the first is shown. "a.jpg;b.jpg"
            // shows "a.jpg"; ";" alone holds none.
            final String[] imgUrl = item.getImgUrl().split(";");

            SimpleDraweeViewUtil.setNetWorkImage((SimpleDraweeView) convertView.findViewById(R.id.head_img1), Configs.IMG + (imgUrl.length > 0 ? imgUrl[0] : ""), 200, 200);
            holder.setText(R.id.tv_good_name1, item.getName());
            holder.setText(R.id.jf1, item.getRewardIntegral() + "特权值");

            // Only type 1 shows the xdjs label and the reward-integral text; every other type
            // hides both.
            if (item.getType() == 1) {
                convertView.findViewById(R.id.xdjs).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.jf1).setVisibility(View.VISIBLE);
            } else {
                convertView.findViewById(R.id.xdjs).setVisibility(View.GONE);
                convertView.findViewById(R.id.jf1).setVisibility(View.GONE);
            }

            // Price text: 0 and 50 gives "50特权值"; 30 and 0 gives "￥30"; 30 and 50 gives 30, the
            // yuan string, then "+50特权值". Both zero also lands in the last branch.
            if (item.getMemberPrice() == 0 && item.getIntegral() > 0) {
                holder.setText(R.id.momey1, item.getIntegral() + "特权值");
            } else if (item.getMemberPrice() > 0 && item.getIntegral() == 0) {
                holder.setText(R.id.momey1, "￥" + item.getMemberPrice());
            } else {
                holder.setText(R.id.momey1, item.getMemberPrice() + getString(R.string.yuan) + "+" + item.getIntegral() + "特权值");
            }

            holder.setText(R.id.kc1, "库存:" + item.getQuantity());

            // Opens the detail screen for this product, passing its id as a string extra named
            // "id".
            convertView.findViewById(R.id.ll_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(mActivity, BlackCardEcpliseSupplyGoodDetailActivity.class).putExtra("id", item.getId() + ""));
                }
            });

            if (item.isMJ()) {
                holder.setVisible(R.id.ll_mj, true);
            } else {
                holder.setVisible(R.id.ll_mj, false);
            }

            // The discount text is filled in even when ll_mj is hidden, so it is ready whenever
            // the row is reused for an item with isMJ set.
            holder.setText(R.id.mjMoney, getString(R.string.man) + item.getMin() + getString(R.string.jian) + item.getMinus() + getString(R.string.yuan));
        }

        @Override
        protected int attachLayoutRes() {
            return R.layout.item_good1;
        }
    }
}
