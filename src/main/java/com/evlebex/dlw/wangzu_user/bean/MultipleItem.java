/*
 * Wraps one entry for the com.dl7.recycler MultiItemEntity base. The item type, such as ORDER1 or
 * ORDER2, goes to the superclass. The OrderInformation and GjOrderInformation are set afterwards,
 * and nothing here ties one to a given type.
 */
package com.evlebex.dlw.wangzu_user.bean;

import com.dl7.recycler.entity.MultiItemEntity;

public class MultipleItem extends MultiItemEntity {
    public static final int ORDER1 = 1;
    public static final int ORDER2 = 2;
    private OrderInformation mOrderInformation;
    private GjOrderInformation mGjOrderInformation;

    public MultipleItem(int itemType) {
        super(itemType);
    }

    public OrderInformation getOrderInformation() {
        return mOrderInformation;
    }

    public void setOrderInformation(OrderInformation orderInformation) {
        mOrderInformation = orderInformation;
    }

    public GjOrderInformation getGjOrderInformation() {
        return mGjOrderInformation;
    }

    public void setGjOrderInformation(GjOrderInformation gjOrderInformation) {
        mGjOrderInformation = gjOrderInformation;
    }
}
