package com.evlebex.dlw.wangzu_user.bean;

/**
 * 管家下单：管家（TjId）替会员预约商家的订单，与预约订单同形，另有 GjId（继承自 OrderInformation）和 TjId。
 */
public class GjOrderInformation extends OrderInformation {

    private int TjId;
}
