/*
 * Formats a Date with a new SimpleDateFormat on each call, using the default locale and time zone.
 */
package com.evlebex.dlw.wangzu_user.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    /**
     * 按 pattern（如 "yyyy-MM-dd HH:mm"）格式化时间
     */
    public static String getStringDate(String pattern, Date date) {
        return new SimpleDateFormat(pattern).format(date);
    }
}
