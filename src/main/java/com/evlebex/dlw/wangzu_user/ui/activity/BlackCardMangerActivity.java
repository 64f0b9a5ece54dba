/*
 * Shows the member's activation codes as a paged list under a header with two counters.
 * getBlackCardMangerList sends mPage and mPageSize with request id 18, and the shared
 * mStringCallback reads the JSON object reply. The header gets "Paging" and "RecodCount" minus
 * "Paging". The "Model" array either replaces or extends the list, depending on mIsLoadMore. Each
 * row shows a code and its status: status 0 gets a highlighted copy button that puts the code on
 * the clipboard, and any other status gets a grey button with no action. initStringCallBack runs
 * before initRecyclerView because initRecyclerView sends the first request.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import and.utils.activity_fragment_ui.ToastUtils;
import and.utils.data.convert.GsonUtils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.dl7.recycler.helper.RecyclerViewHelper;
import com.dl7.recycler.listener.OnRequestDataListener;
import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.base.BaseActivity;
import com.evlebex.dlw.wangzu_user.bean.BlackCard;
import com.evlebex.dlw.wangzu_user.config.RequestConfig;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 黑卡管理
 */
public class BlackCardMangerActivity extends BaseActivity {
    /**
     * Backing list of codes, replaced on a fresh load and appended on load-more alongside the
     * adapter.
     */
    private List<BlackCard> mBlackCardList = new ArrayList<>();
    private BlachCardMangerAdapter mBlachCardMangerAdapter;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_card_manger);
        setTitleBar(R.string.hkgl);
        initStringCallBack();
        initRecyclerView();
    }

    /**
     * 获取黑卡管理列表
     */
    private void getBlackCardMangerList() {
        HashMap<String, String> params = new HashMap<>();
        // mPage and mPageSize come from BaseActivity. mPage is reset to 1 on refresh and
        // incremented on load-more (and taken back when the request fails).
        params.put("page", mPage + "");
        params.put("pageSize", mPageSize + "");
        // The member id is appended to the URL, not sent as a parameter; 18 tags the reply so
        // onResponse can recognise it.
        getRequest(params, RequestConfig.url_GetActivationCode + getMemberId(), mStringCallback, 18);

    }


    /**
     * Header row holding the two counters; onResponse writes into it on every reply for id 18,
     * even one without a list.
     */
    private View mHeadView;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private void initRecyclerView() {
        mRecyclerView = f(R.id.recyclerView);
        mBlachCardMangerAdapter = new BlachCardMangerAdapter(mActivity);
        RecyclerViewHelper.initRecyclerViewV(mActivity, mRecyclerView, mBlachCardMangerAdapter);
        mHeadView = inflaterView(R.layout.headview_blackcard_menger);
        // The header is added once here and stays above the code rows through refreshes and
        // load-more.
        mBlachCardMangerAdapter.addHeaderView(mHeadView);
        mBlachCardMangerAdapter.setRequestDataListener(new OnRequestDataListener() {
            @Override
            public void onLoadMore() {
                // Advance to the next page before requesting; onError steps it back on failure.
                mPage++;
                mIsLoadMore = true;
                getBlackCardMangerList();
            }
        });
        // Hands the adapter the list, still empty at this point, before the first request returns.
        mBlachCardMangerAdapter.updateItems(mBlackCardList);

        mSwipeRefreshLayout = f(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1 and clears the load-more flag, so the reply
                // replaces the rows.
                mPage = 1;
                mIsLoadMore = false;
                getBlackCardMangerList();
            }
        });
        // Loads the first page as soon as the list and its listeners are in place.
        getBlackCardMangerList();
    }


    private void initStringCallBack() {
        mStringCallback = new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed load-more goes back to the page it came from; page 1 never moved.
                if (mPage > 1) {
                    mPage--;
                }
                // The spinner and the load-more state are both cleared on failure so neither stays
                // stuck.
                mSwipeRefreshLayout.setRefreshing(false);
                mBlachCardMangerAdapter.loadComplete();
                showShort(R.string.w_net_error);
            }

            @Override
            public void onResponse(String result, int id) {


                // Only replies tagged 18 are handled.
                if (id == 18) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // The first counter shows "Paging" as text, and the second shows
                        // "RecodCount" minus "Paging"; e.g. RecodCount 10 and Paging 3 show "3"
                        // and "7". A missing key reads as empty text or 0.
                        setViewTvText(mHeadView, R.id.yjhhk, jsonObject.optString("Paging"));
                        setViewTvText(mHeadView, R.id.syhkme, (jsonObject.optInt("RecodCount") - jsonObject.optInt("Paging")) + "");

                        // With no "Model" array, only the header counters are updated. The method
                        // stops the spinner and the load-more state and returns before the list is
                        // touched.
                        if (jsonObject.optJSONArray("Model") == null) {
                            mSwipeRefreshLayout.setRefreshing(false);
                            mBlachCardMangerAdapter.loadComplete();
                            return;
                        }
                        // The "Model" array is turned back into a JSON string and parsed into
                        // BlackCard items.
                        List<BlackCard> model = GsonUtils.fromJsonToList(jsonObject.optJSONArray("Model").toString(), BlackCard.class);
                        // The load-more flag decides between appending one more page and replacing
                        // the whole list.
                        if (mIsLoadMore) {
                            mBlackCardList.addAll(model);
                            mBlachCardMangerAdapter.addItems(model);
                            // An empty page means there is nothing past the previous one, so the
                            // adapter stops offering load-more.
                            if (model == null || model.size() == 0) {
                                mBlachCardMangerAdapter.noMoreData();
                            }
                        } else {
                            // The parsed list becomes the backing list, kept in step with the
                            // adapter's rows.
                            mBlackCardList = model;
                            mBlachCardMangerAdapter.updateItems(model);
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                        mBlachCardMangerAdapter.loadComplete();
                    } catch (JSONException e) {
                        // A reply that is not a JSON object is only logged here; the spinner and
                        // the load-more state are left as they are.
                        e.printStackTrace();
                    }
                }
            }
        };
    }


    /**
     * Binds one activation code into a row: the code, its status text, and colours plus copy
     * behaviour chosen by status.
     */
    class BlachCardMangerAdapter extends BaseQuickAdapter<BlackCard> {

        public BlachCardMangerAdapter(Context context) {
            super(context);
        }

        @Override
        protected void convert(BaseViewHolder holder, final BlackCard item) {
            View convertView = holder.getConvertView();

            // The label text is the jihuoma string resource followed directly by the code.
            holder.setText(R.id.jhm, getString(R.string.jihuoma) + item.getNumber());
            holder.setText(R.id.status, item.getStatusTag());

            // Status 0 is the only state with dark status text, a gold code and a working copy
            // button.
            if (item.getStatus() == 0) {
                ((TextView) convertView.findViewById(R.id.status)).setTextColor(Color.parseColor("#313133"));
                ((TextView) convertView.findViewById(R.id.fz)).setBackgroundResource(R.drawable.bg_fz);
                ((TextView) convertView.findViewById(R.id.fz)).setTextColor(Color.parseColor("#313133"));
                ((TextView) convertView.findViewById(R.id.jhm)).setTextColor(Color.parseColor("#dead64"));
                convertView.findViewById(R.id.fz).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipboardManager clipboardManager = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies the row's code to the clipboard as plain text under the label
                        // "Label", then confirms with a toast.
                        clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", item.getNumber()));
                        ToastUtils.showShort(mActivity, R.string.fzcg);
                    }
                });
            } else {
                ((TextView) convertView.findViewById(R.id.status)).setTextColor(Color.parseColor("#939399"));
                ((TextView) convertView.findViewById(R.id.fz)).setBackgroundResource(R.drawable.bg_fz1);
                ((TextView) convertView.findViewById(R.id.fz)).setTextColor(Color.parseColor("#939399"));
                ((TextView) convertView.findViewById(R.id.jhm)).setTextColor(Color.parseColor("#939399"));

                // Row views are reused, so the listener is cleared; otherwise a view that last
                // showed a status-0 code would still copy.
                convertView.findViewById(R.id.fz).setOnClickListener(null);
            }

        }

        @Override
        protected int attachLayoutRes() {
            return R.layout.item_blach_card_manger;
        }
    }
}
