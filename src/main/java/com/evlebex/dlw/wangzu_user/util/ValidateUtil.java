/*
 * Tells whether a string holds any Han character.
 */
package com.evlebex.dlw.wangzu_user.util;

import java.util.regex.Pattern;

public class ValidateUtil {

    /**
     * 含有汉字（如人均消费为 "面议"）时为 true
     */
    public static boolean isChinese(String str) {
        // find() succeeds on the first character in U+4E00–U+9FA5; null gives false.
        return str != null && Pattern.compile("[\\u4e00-\\u9fa5]").matcher(str).find();
    }
}
