/*
 * Holds the request ids that callers pass with requests and then compare in onResponse, so ids
 * sharing one callback must differ.
 */
package com.evlebex.dlw.wangzu_user.model;

public class Ids {
    public static final int id_balanceWithDraw = 1;
    public static final int id_balanceWithDraw1 = 2;
    public static final int id_postBalanceOrIntegralPay = 3;
    public static final int id_PostIntegralPay = 1004;
    public static final int id_PostMobileMember = 1005;
    public static final int id_getPrice = 1006;
    public static final int id_getWithdrawCashByCurrencyType = 1007;
}
