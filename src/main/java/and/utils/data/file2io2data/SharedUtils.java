/*
 * Reads and writes the stored login data as strings in one private SharedPreferences file. The
 * file is reached through the context that Configuration holds, so Configuration.Build.perform
 * must have run first. Each getter returns "" when its key is absent.
 */
package and.utils.data.file2io2data;

import and.Configuration;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored login of this app: the member's fields as the login reply gave them, under their
 * server names (MemberId, Token, Mobile, UserName, NickName, HeadImg ...).
 */
public class SharedUtils {
    private static final String NAME = "wangzu_user";

    public static SharedPreferences getPreferences() {
        return Configuration.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String get(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    public static void put(String key, String value) {
        // apply writes in the background, but a get on the same preferences right after it already
        // sees the new value.
        getPreferences().edit().putString(key, value).apply();
    }

    public static boolean isLogin() {
        // Both keys must be non-empty, so a stored MemberId without a Token still counts as logged
        // out.
        return getMemberId().length() > 0 && getToken().length() > 0;
    }

    public static String getMemberId() {
        return get("MemberId", "");
    }

    public static String getToken() {
        return get("Token", "");
    }

    public static String getMobile() {
        return get("Mobile", "");
    }

    public static String getLoginName() {
        return get("UserName", "");
    }

    public static String getNickName() {
        return get("NickName", "");
    }

    public static void logout(Context context) {
        // Clears every key in this file, not only the ones that the getters above read.
        getPreferences().edit().clear().apply();
    }
}
