/*
 * Builds every endpoint URL once, at class load, by putting fixed paths after Configs.API, grouped
 * by backend area: Member, Common, Store, Order, Product and Finance. Callers pass these URLs to
 * getRequest or postRequest. Because the fields are static final, changing the wangzu.api property
 * after the classes load has no effect.
 */
package com.evlebex.dlw.wangzu_user.config;

/**
 * Full request URLs. Those that get an id appended end in "/".
 */
public class RequestConfig {
    public static final String url_login = Configs.API + "API/Member/Login";
    public static final String url_getValidateCode = Configs.API + "API/Member/GetValidateCode";
    public static final String url_findPsw = Configs.API + "API/Member/FindPsw";
    /**
     * Callers add the member id at the end, as in url_getMemberInfo + getMemberId().
     */
    public static final String url_getMemberInfo = Configs.API + "API/Member/GetMemberInfo/";
    public static final String url_postMemberInfo = Configs.API + "API/Member/PostMemberInfo";
    public static final String url_GetOptionConfig = Configs.API + "API/Member/GetOptionConfig";
    public static final String url_GetDeviationLabel = Configs.API + "API/Member/GetDeviationLabel";
    public static final String url_GetSkillMember = Configs.API + "API/Member/GetSkillMember/";
    /**
     * Takes an id after the slash, like the other URLs that end in "/".
     */
    public static final String url_GetActivationCode = Configs.API + "API/Member/GetActivationCode/";

    /**
     * Common endpoints: image upload, adverts by column id, pair config, area lookup and app
     * version.
     */
    public static final String url_postImage = Configs.API + "API/Common/PostImage";
    public static final String url_GetAdvert = Configs.API + "API/Common/GetAdvert/";
    public static final String url_GetPairConfig = Configs.API + "API/Common/GetPairConfig/";
    public static final String url_GetAreaCode = Configs.API + "API/Common/GetAreaCode";
    public static final String url_GetArea = Configs.API + "API/Common/GetArea";
    public static final String url_GetVersion = Configs.API + "API/Common/GetVersion";

    /**
     * Store endpoints; only GetStoreDetails takes an id added at the end.
     */
    public static final String url_GetStoreClassify = Configs.API + "API/Store/GetStoreClassify";
    public static final String url_GetStore = Configs.API + "API/Store/GetStore";
    public static final String url_GetSh = Configs.API + "API/Store/GetSh";
    public static final String url_GetShStore = Configs.API + "API/Store/GetShStore";
    public static final String url_GetStoreDetails = Configs.API + "API/Store/GetStoreDetails/";

    /**
     * Reservation and butler order endpoints; the ById URLs take the order id.
     */
    public static final String url_PostAddBookingOrder = Configs.API + "API/Order/PostAddBookingOrder";
    public static final String url_GetBookingOrderById = Configs.API + "API/Order/GetBookingOrderById/";
    public static final String url_GetBookingOrderByUserId = Configs.API + "API/Order/GetBookingOrderByUserId";
    public static final String url_PostUpdateBookingOrderStatus = Configs.API + "API/Order/PostUpdateBookingOrderStatus";
    public static final String url_GetGjOrderByUserId = Configs.API + "API/Order/GetGjOrderByUserId";
    public static final String url_GetGjOrderById = Configs.API + "API/Order/GetGjOrderById/";

    public static final String url_GetProductClassify = Configs.API + "API/Product/GetProductClassify";
    public static final String url_GetProduct = Configs.API + "API/Product/GetProduct";
    /**
     * Used by the points-mall confirm page with the product id added at the end and a userId
     * parameter.
     */
    public static final String url_GetProductById = Configs.API + "API/Product/GetProductById/";
    /**
     * Posted with productId, userId and Amount; the reply's Model holds the created order.
     */
    public static final String url_PostAddProductOrder = Configs.API + "API/Product/PostAddProductOrder";
    public static final String url_GetProductOrderByUserId = Configs.API + "API/Product/GetProductOrderByUserId";
    public static final String url_GetProductOrderById = Configs.API + "API/Product/GetProductOrderById/";

    /**
     * Finance endpoints; PostContributionValueExchange ends in "/" and so takes an id.
     */
    public static final String url_PostContributionValueExchange = Configs.API + "API/Finance/PostContributionValueExchange/";
    public static final String url_GetWithdrawCash = Configs.API + "API/Finance/GetWithdrawCash";
    public static final String url_PostWithdrawCash = Configs.API + "API/Finance/PostWithdrawCash";
}
