/*
 * Holds one product category record (an id, a numeric classify code, a name and a creation date
 * kept as a string) and implements Serializable so instances can pass through Java object
 * serialization.
 */
package com.evlebex.dlw.wangzu_user.bean;

import java.io.Serializable;

/**
 * 产品分类
 */

public class ProductClassify implements Serializable {

    /**
     * Id and ClassifyCode are separate ints, both 0 until set.
     */
    private int Id;
    private int ClassifyCode;
    private String ClassifyName;
    private String CreateDate;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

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

}
