package com.evlebex.dlw.wangzu_user.config;

/**
 * Addresses of the backend. API is read from the setting "wangzu.api" (a system property) and
 * points at this machine by default; it ends in "/" because paths are appended to it.
 */
public class Configs {
    public static final String API = System.getProperty("wangzu.api", "http://localhost:18080/");
    // Images are served by the same host under their relative paths.
    public static final String IMG = API;
    public static final String wap_detail = API + "Wap/News/Detail/";
    public static final String pay_url = API + "Wap/Finance/Pay";
    public static final String payOrderShare = API + "Wap/Order/PayShare/";
    public static final String bookOrderShare = API + "Wap/Order/BookShare/";
    // Set before the login that follows opening a card, so the home page greets once.
    public static boolean mIsFirstComeIn = false;
}
