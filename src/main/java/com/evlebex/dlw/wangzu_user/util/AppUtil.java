/*
 * Checks for Alipay by asking the package manager to resolve a view intent, without starting any
 * activity.
 */
package com.evlebex.dlw.wangzu_user.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AppUtil {

    /**
     * 是否装有支付宝：有应用能打开 alipays:// 链接即为已安装
     */
    public static boolean checkAliPayInstalled(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"));
        // A null result means no installed activity accepts this URI.
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
