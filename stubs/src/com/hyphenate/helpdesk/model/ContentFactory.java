// Stand-in for the customer-service chat SDK: makes the contents a message can carry.
package com.hyphenate.helpdesk.model;

import org.json.JSONObject;

public class ContentFactory {
    /** from: fields to start with; the app always passes null, so each content starts empty. */
    public static VisitorInfo createVisitorInfo(JSONObject from) {
        return new VisitorInfo();
    }

    public static QueueIdentityInfo createQueueIdentityInfo(JSONObject from) {
        return new QueueIdentityInfo();
    }
}
