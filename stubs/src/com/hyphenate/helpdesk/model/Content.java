// Stand-in for the customer-service chat SDK: the base of contents a message carries in its "weichat" attribute.
package com.hyphenate.helpdesk.model;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;

public abstract class Content implements Serializable {
    final LinkedHashMap<String, String> fields = new LinkedHashMap<>();

    /** The key under "weichat". */
    public abstract String getParentName();

    public JSONObject getContent() {
        return new JSONObject(fields);
    }

    <T extends Content> T fill(JSONObject from) {
        if (from != null) {
            for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
                String key = keys.next();
                fields.put(key, from.optString(key));
            }
        }
        @SuppressWarnings("unchecked") T self = (T) this;
        return self;
    }
}
