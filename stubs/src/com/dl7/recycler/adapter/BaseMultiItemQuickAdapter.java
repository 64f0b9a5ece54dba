// Stand-in for the dl7 recycler library: adapter whose rows pick their layout by the item's type.
package com.dl7.recycler.adapter;

import android.content.Context;
import android.util.SparseIntArray;

import com.dl7.recycler.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity> extends BaseQuickAdapter<T> {
    private final SparseIntArray mLayouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(Context context, List<T> data) {
        super(context);
        attachItemType();
        updateItems(data);
    }

    /** Subclasses call addItemType for each row type here. */
    protected abstract void attachItemType();

    protected void addItemType(int type, int layoutId) {
        mLayouts.put(type, layoutId);
    }

    /** Unused: each row's layout comes from addItemType. */
    @Override
    protected int attachLayoutRes() {
        return 0;
    }

    @Override
    int getItemLayout(int itemType) {
        return mLayouts.get(itemType);
    }

    @Override
    int getDataItemType(T item) {
        return item.getItemType();
    }
}
