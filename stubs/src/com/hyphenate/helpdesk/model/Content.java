// Stand-in for the customer-service chat SDK: the base of contents a message carries in its "weichat" attribute.
package com.hyphenate.helpdesk.model;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.LinkedHashMap;

public abstract class Content implements Serializable {
    final LinkedHashMap<String, String> fields = new LinkedHashMap<>();

    /** The key under "weichat". */
    public abstract String getParentName();

    public JSONObject getContent() {
        return new JSONObject(fields);
    }
}
