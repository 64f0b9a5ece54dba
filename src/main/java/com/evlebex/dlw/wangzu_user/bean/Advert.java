/*
 * Holds one advert as Gson fills it, with field names matching the server's capitalised names.
 * Only Id has a setter.
 */
package com.evlebex.dlw.wangzu_user.bean;

import java.io.Serializable;

/**
 * 广告：首页轮播、定制分享、会员特权与差旅服务的条目（按栏目取）。Introduction 是外链，为空或 "null"
 * 时打开 Configs.wap_detail + Id；Source 是网页底部按钮的文字。
 */
public class Advert implements Serializable {

    private int Id;
    private String Title;
    private String ImgUrl;
    private String Introduction;
    private String PubTime;
    private String Source;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getTitle() {
        return Title;
    }

    /**
     * A relative path; AutoGalleryAdapter puts Configs.IMG in front of it.
     */
    public String getImgUrl() {
        return ImgUrl;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public String getPubTime() {
        return PubTime;
    }

    public String getSource() {
        return Source;
    }
}
