/*
 * Holds one points-mall order as Gson parses it from the "Model" of the order reply; it is
 * read-only through getters.
 */
package com.evlebex.dlw.wangzu_user.bean;

/**
 * 积分商城订单
 */
public class BlackCardEcpliseSupplyOrder {

    /**
     * Id is sent to the integral payment call and put into the web pay URL as orderId.
     */
    private int Id;
    private String Name;
    private String ImgUrl;          //多张图片以 ; 分隔
    private int Amount;             //数量
    private String Consignee;
    private String Mobile;
    private String AreaName;
    private String Address;
    private String CreateDate;
    /**
     * Integral above 0 with TotalPrice exactly 0 (say 500 and 0.0) is the only case where the
     * confirm page offers integral payment. After a failed integral payment, Integral is also
     * compared with the member's integral.
     */
    private int Integral;
    private double TotalPrice;
    private String ExpressNo;
    private String ExpressCompany;
    private boolean MJ;
    private double MjMoney;
    /**
     * PayWay and Status are kept as raw codes; no getter converts them to text.
     */
    private int PayWay;             //0 积分支付 3 支付宝支付
    private int Status;             //1 等待付款 2 待发货 3 已发货 4 已收货

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public int getAmount() {
        return Amount;
    }

    public String getConsignee() {
        return Consignee;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getAreaName() {
        return AreaName;
    }

    public String getAddress() {
        return Address;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public int getIntegral() {
        return Integral;
    }

    public double getTotalPrice() {
        return TotalPrice;
    }

    public String getExpressNo() {
        return ExpressNo;
    }

    public String getExpressCompany() {
        return ExpressCompany;
    }

    public boolean isMJ() {
        return MJ;
    }

    public double getMjMoney() {
        return MjMoney;
    }

    public int getPayWay() {
        return PayWay;
    }

    public int getStatus() {
        return Status;
    }
}
