package com.evlebex.dlw.wangzu_user.bean;

/**
 * 商家（仅作列表类型）
 */
public class Business {
}
