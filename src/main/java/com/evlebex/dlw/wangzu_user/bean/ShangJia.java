/*
 * Holds a merchant's Id and NickName as Gson parses them.
 */
package com.evlebex.dlw.wangzu_user.bean;

/**
 * Sh 商家（会员专区的筛选项）
 */
public class ShangJia {
    private int Id;
    private String NickName;

    public int getId() {
        return Id;
    }

    public String getNickName() {
        return NickName;
    }
}
