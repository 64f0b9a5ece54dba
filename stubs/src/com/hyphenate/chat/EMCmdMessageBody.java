// Stand-in for the customer-service chat SDK: the body of a command (pass-through) message.
package com.hyphenate.chat;

public class EMCmdMessageBody extends MessageBody {
    private final String action;

    public EMCmdMessageBody(String action) { this.action = action; }

    public String action() { return action; }

    @Override
    public String toString() { return "cmd:\"" + action + "\""; }
}
