/*
 * Holds one store category: a numeric classify code, its name, a creation date as a string, and a
 * list of stores whose element type is unknown (List<?>), so entries read back as Object. Unlike
 * ProductClassify, it does not implement Serializable.
 */
package com.evlebex.dlw.wangzu_user.bean;

import java.util.List;

/**
 * 商家分类
 */

public class StoreClassify {

    private int ClassifyCode;
    private String ClassifyName;
    private String CreateDate;
    private List<?> Store;

    public int getClassifyCode() {
        return ClassifyCode;
    }

    public void setClassifyCode(int ClassifyCode) {
        this.ClassifyCode = ClassifyCode;
    }

    public String getClassifyName() {
        return ClassifyName;
    }

    public void setClassifyName(String ClassifyName) {
        this.ClassifyName = ClassifyName;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public List<?> getStore() {
        return Store;
    }

    public void setStore(List<?> Store) {
        this.Store = Store;
    }
}
