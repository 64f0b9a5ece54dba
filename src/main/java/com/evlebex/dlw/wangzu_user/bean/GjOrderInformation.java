package com.evlebex.dlw.wangzu_user.bean;

/**
 * 管家下单：管家替会员预约商家的订单，与预约订单同形（GjId 等字段都继承自 OrderInformation）。
 */
public class GjOrderInformation extends OrderInformation {
}
