/*
 * Holds one district's area code and name, as Gson parses them.
 */
package com.evlebex.dlw.wangzu_user.bean;

/**
 * 城市下的区县
 */
public class CityArea {
    private int AreaCode;
    private String AreaName;

    public int getAreaCode() {
        return AreaCode;
    }

    public String getAreaName() {
        return AreaName;
    }
}
