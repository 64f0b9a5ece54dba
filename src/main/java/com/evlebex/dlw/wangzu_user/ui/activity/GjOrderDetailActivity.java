/*
 * Loads one order by the id passed in the intent and fills a read-only detail screen from it.
 * onCreate builds the callback, shows the loading dialog and sends one GET request tagged 35, with
 * the id appended to the URL. The callback closes the dialog when the request ends. For a reply
 * tagged 35 that parses, it hands the order to showOrder, which only writes text views.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import and.utils.data.check.EmptyCheck;
import and.utils.data.convert.GsonUtils;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.adapter.MultipleItemAdapter;
import com.evlebex.dlw.wangzu_user.base.BaseActivity;
import com.evlebex.dlw.wangzu_user.bean.GjOrderInformation;
import com.evlebex.dlw.wangzu_user.config.RequestConfig;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 管家下单的订单详情（只读）：按 id 取订单，显示商家、预约人、电话、时间、人数、备注、状态和下单时间。
 * 不改订单，所以不发 MessageManager 14/15。
 */
public class GjOrderDetailActivity extends BaseActivity {
    /**
     * Read once in onCreate and appended as-is to the order URL.
     */
    private String mId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gj_order_detail);
        setTitleBar(R.string.ddxq);
        mId = getIntent().getStringExtra("id");
        // Must run before getRequest, which is handed mStringCallback.
        initStringCallBack();
        mLoadingDiaolg.show();
        getRequest(new HashMap<String, String>(), RequestConfig.url_GetGjOrderById + mId, mStringCallback, 35);
    }

    private void initStringCallBack() {
        mStringCallback = new StringCallback() {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // onAfter runs after success and failure alike, so the dialog shown in onCreate is
                // closed either way.
                mLoadingDiaolg.dismiss();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                // Only the reply tagged 35 is handled; any other id is ignored.
                if (id == 35) {
                    GjOrderInformation order = GsonUtils.fromJson(response, GjOrderInformation.class);
                    // When parsing yields null, every view keeps its layout text.
                    if (order != null) {
                        showOrder(order);
                    }
                }
            }
        };
    }

    private void showOrder(GjOrderInformation order) {
        setTvText(R.id.tv_status, MultipleItemAdapter.getStatusText(order.getStatus()));
        setTvText(R.id.tv_order_id, order.getId() + "");
        // Without a store, the store name, address and type views keep their layout text; area
        // name and address are joined with no separator.
        if (order.getStore() != null) {
            setTvText(R.id.tv_store, order.getStore().getStoreName());
            setTvText(R.id.tv_address, order.getStore().getAreaName() + order.getStore().getAddress());
            setTvText(R.id.tv_type, order.getStore().getClassifyName());
        }
        setTvText(R.id.tv_booking_name, order.getBookingName());
        setTvText(R.id.tv_booking_phone, order.getBookingMobile());
        // An empty booking date leaves its view untouched instead of being formatted.
        if (!EmptyCheck.isEmpty(order.getBookingDate())) {
            setTvText(R.id.tv_booking_date, MultipleItemAdapter.toMinute(order.getBookingDate()));
        }
        // The count is followed by the R.string.ren text, so 4 becomes "4" plus that suffix.
        setTvText(R.id.tv_booking_num, order.getBookingNum() + getString(R.string.ren));
        setTvText(R.id.tv_remarks, order.getRemarks());
        setTvText(R.id.tv_create_date, MultipleItemAdapter.toMinute(order.getCreateDate()));
    }
}
