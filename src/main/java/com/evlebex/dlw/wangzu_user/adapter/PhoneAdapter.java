/*
 * Shows a list of phone numbers, one string per row, in the item_phone layout.
 */
package com.evlebex.dlw.wangzu_user.adapter;

import android.content.Context;

import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.evlebex.dlw.wangzu_user.R;

/**
 * 商家电话列表，一行一个号码
 */
public class PhoneAdapter extends BaseQuickAdapter<String> {

    public PhoneAdapter(Context context) {
        super(context);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.item_phone;
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        // The string goes into tv_phone unchanged, so any formatting must happen before it is
        // added.
        holder.setText(R.id.tv_phone, item);
    }
}
