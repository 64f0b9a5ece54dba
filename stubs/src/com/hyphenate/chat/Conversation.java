// Stand-in for the customer-service chat SDK: a conversation with one IM number, kept in memory.
package com.hyphenate.chat;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Conversation {
    private final List<Message> messages = new CopyOnWriteArrayList<>();
    private OfficialAccount officialAccount;

    /** Named by a received message's attribute weichat.official_account.name. */
    public static class OfficialAccount {
        private final String name;

        OfficialAccount(String name) { this.name = name; }

        public String getName() { return name; }
    }

    Conversation() {
    }

    /** Oldest first. */
    public List<Message> getAllMessages() {
        return messages;
    }

    public OfficialAccount officialAccount() {
        return officialAccount;
    }

    void add(Message message) {
        messages.add(message);
        JSONObject weichat = message.getJSONObjectAttribute("weichat");
        JSONObject account = weichat == null ? null : weichat.optJSONObject("official_account");
        if (account != null) officialAccount = new OfficialAccount(account.optString("name"));
    }
}
