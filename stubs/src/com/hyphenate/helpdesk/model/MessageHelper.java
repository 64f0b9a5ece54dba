// Stand-in for the customer-service chat SDK: reads service data from a message's "weichat" attribute.
package com.hyphenate.helpdesk.model;

import com.hyphenate.chat.Message;

import org.json.JSONObject;

public class MessageHelper {
    /** A notification (ticket, survey...) carries weichat.event {"eventName", ...}. */
    public static boolean isNotificationMessage(Message message) {
        JSONObject weichat = message.getJSONObjectAttribute("weichat");
        return weichat != null && weichat.optJSONObject("event") != null;
    }

    /** From weichat.agent {"nickname", "avatar"}; null without it. */
    public static AgentInfo getAgentInfo(Message message) {
        JSONObject weichat = message.getJSONObjectAttribute("weichat");
        JSONObject agent = weichat == null ? null : weichat.optJSONObject("agent");
        return agent == null ? null : new AgentInfo(agent.optString("nickname", null), agent.optString("avatar", null));
    }
}
