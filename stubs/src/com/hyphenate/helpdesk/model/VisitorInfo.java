// Stand-in for the customer-service chat SDK: the visitor's details sent to the agent ("weichat" key "visitor").
package com.hyphenate.helpdesk.model;

public class VisitorInfo extends Content {
    VisitorInfo() {
    }

    @Override
    public String getParentName() { return "visitor"; }

    private VisitorInfo set(String key, String value) { fields.put(key, value); return this; }

    public VisitorInfo nickName(String v) { return set("userNickname", v); }

    public VisitorInfo name(String v) { return set("trueName", v); }

    public VisitorInfo qq(String v) { return set("qq", v); }

    public VisitorInfo phone(String v) { return set("phone", v); }

    public VisitorInfo companyName(String v) { return set("companyName", v); }

    public VisitorInfo description(String v) { return set("description", v); }

    public VisitorInfo email(String v) { return set("email", v); }
}
