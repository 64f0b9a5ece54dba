/*
 * Holds one points-mall product as Gson parses it from the product reply, read-only through
 * getters.
 */
package com.evlebex.dlw.wangzu_user.bean;

/**
 * 积分商城商品
 */
public class BlackCardEcpliseSupplyProduct {

    private int Id;
    private String Name;
    /**
     * The confirm page shows only the first path: "a.jpg;b.jpg" gives "a.jpg".
     */
    private String ImgUrl;          //多张图片以 ; 分隔
    private int Type;               //1 显示下单即送特权值
    /**
     * MemberPrice and Integral together choose the price text on the confirm page: only integral,
     * only cash, or both joined with "+".
     */
    private double MemberPrice;
    private int Integral;
    private int RewardIntegral;
    /**
     * This class keeps stock only as a count; no getter here checks it against an order amount.
     */
    private int Quantity;           //库存
    private boolean MJ;
    private String Min;
    private String Minus;
    private String Content;

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public int getType() {
        return Type;
    }

    public double getMemberPrice() {
        return MemberPrice;
    }

    public int getIntegral() {
        return Integral;
    }

    public int getRewardIntegral() {
        return RewardIntegral;
    }

    public int getQuantity() {
        return Quantity;
    }

    public boolean isMJ() {
        return MJ;
    }

    public String getMin() {
        return Min;
    }

    public String getMinus() {
        return Minus;
    }

    public String getContent() {
        return Content;
    }
}
