// Stand-in for the customer-service chat SDK: the agent who sent a message.
package com.hyphenate.helpdesk.model;

public class AgentInfo {
    private final String nickname, avatar;

    AgentInfo(String nickname, String avatar) {
        this.nickname = nickname;
        this.avatar = avatar;
    }

    public String getNickname() { return nickname; }

    public String getAvatar() { return avatar; }
}
