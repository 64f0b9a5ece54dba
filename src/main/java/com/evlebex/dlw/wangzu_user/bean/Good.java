package com.evlebex.dlw.wangzu_user.bean;

/**
 * 商品（仅作列表类型）
 */
public class Good {
}
