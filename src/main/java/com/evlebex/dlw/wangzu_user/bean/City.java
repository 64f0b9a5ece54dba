/*
 * Holds one area code and name, as Gson parses them.
 */
package com.evlebex.dlw.wangzu_user.bean;

/**
 * 城市（由城市名查得的地区编码）
 */
public class City {
    private int AreaCode;
    private String AreaName;

    public int getAreaCode() {
        return AreaCode;
    }

    public String getAreaName() {
        return AreaName;
    }
}
