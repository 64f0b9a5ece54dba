/*
 * Checks phone-number strings against one fixed pattern through a single static method.
 */
package com.evlebex.dlw.wangzu_user.util;

import java.util.regex.Pattern;

public class Validator {
    /**
     * 手机号：1 开头的 11 位数字，第二位 3-9
     */
    private static final String REGEX_MOBILE = "^1[3-9]\\d{9}$";

    public static boolean isMobile(String mobile) {
        // Null returns false before any matching. Pattern.matches compiles the pattern again on
        // each call and needs the whole string to match, so surrounding spaces fail.
        return mobile != null && Pattern.matches(REGEX_MOBILE, mobile);
    }
}
