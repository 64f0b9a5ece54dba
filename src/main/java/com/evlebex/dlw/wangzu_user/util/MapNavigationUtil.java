/*
 * Opens turn-by-turn directions to lat/lon in the first installed map app, trying AMAP_PACKAGE
 * before BAIDU_PACKAGE, and shows a toast when neither can handle the intent.
 */
package com.evlebex.dlw.wangzu_user.util;

import and.utils.activity_fragment_ui.ToastUtils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.evlebex.dlw.wangzu_user.R;

/**
 * 调起手机上已安装的地图应用（高德优先，其次百度）导航到目的地 lat/lon，均未安装时提示。
 */
public class MapNavigationUtil {
    private static final String AMAP_PACKAGE = "com.autonavi.minimap";
    private static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";

    public static void navigation(Activity activity, String currentAddress, String lat, String lon) {
        // The start name is URL-encoded; a null address becomes an empty name. lat and lon go into
        // both URIs unencoded.
        String from = currentAddress == null ? "" : Uri.encode(currentAddress);
        Intent amap = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://route?sourceApplication="
                + activity.getPackageName() + "&sname=" + from + "&dlat=" + lat + "&dlon=" + lon + "&dev=0&t=0"));
        // setPackage limits the intent to that one app, so resolveActivity reports whether that
        // app itself is installed.
        amap.setPackage(AMAP_PACKAGE);
        Intent baidu = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?origin=" + from
                + "&destination=latlng:" + lat + "," + lon + "&coord_type=gcj02&mode=driving"));
        baidu.setPackage(BAIDU_PACKAGE);
        // Checked in order, so when both apps are present the first one wins.
        if (amap.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(amap);
        } else if (baidu.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(baidu);
        } else {
            ToastUtils.showShort(activity, R.string.wazdt_b);
        }
    }
}
