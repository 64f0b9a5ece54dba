// Stand-in for the dl7 recycler library: a list item that carries its own row type.
package com.dl7.recycler.entity;

public class MultiItemEntity {
    private final int mItemType;

    public MultiItemEntity(int itemType) {
        mItemType = itemType;
    }

    public int getItemType() {
        return mItemType;
    }
}
