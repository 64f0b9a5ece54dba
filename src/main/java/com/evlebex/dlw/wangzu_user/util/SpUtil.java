/*
 * Copies the plain fields of a login JSON object into the SharedPreferences that SharedUtils
 * exposes, storing every kept value as a string.
 */
package com.evlebex.dlw.wangzu_user.util;

import and.utils.data.file2io2data.SharedUtils;

import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Stores the login reply's Model where SharedUtils reads it: each plain value under its own name.
 */
public class SpUtil {

    public static void saveLoginInfo(JSONObject model) {
        if (model == null) {
            return;
        }
        SharedPreferences.Editor editor = SharedUtils.getPreferences().edit();
        Iterator<String> keys = model.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = model.opt(key);
            // Nested objects, arrays and JSON null are skipped; numbers and booleans are stored as
            // text, e.g. 12 becomes "12".
            if (!(value instanceof JSONObject) && !(value instanceof org.json.JSONArray) && value != JSONObject.NULL) {
                editor.putString(key, String.valueOf(value));
            }
        }
        // Keys absent from the model keep their old values, since nothing is cleared; apply writes
        // to disk in the background.
        editor.apply();
    }
}
