// Stand-in for the customer-service chat SDK: a chat message with its body and JSON attributes.
package com.hyphenate.chat;

import com.hyphenate.helpdesk.model.Content;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Attributes are a JSON object. Service data sits in the "weichat" attribute: "event"
 * {"eventName", "ticket"} (notification), "agent" {"nickname", "avatar"}, "official_account"
 * {"name"}; contents added with addContent go under their own keys ("visitor", "queue").
 */
public class Message {
    public enum Direct { SEND, RECEIVE }

    public enum Type { TXT, CMD }

    public enum Status { CREATE, SUCCESS, FAIL }

    private final String id = UUID.randomUUID().toString();
    private final Direct direct;
    private final String to;
    private final MessageBody body;
    private final JSONObject attributes = new JSONObject();
    String from;
    Status status = Status.CREATE;

    private Message(Direct direct, String from, String to, MessageBody body) {
        this.direct = direct;
        this.from = from;
        this.to = to;
        this.body = body;
    }

    public static Message createTxtSendMessage(String content, String to) {
        return new Message(Direct.SEND, null, to, new EMTextMessageBody(content));
    }

    /** Service side: a message the agent sends from the given IM number. */
    public static Message createReceivedMessage(String from, MessageBody body) {
        Message message = new Message(Direct.RECEIVE, from, null, body);
        message.status = Status.SUCCESS;
        return message;
    }

    public String messageId() { return id; }

    public Direct direct() { return direct; }

    public String from() { return from; }

    String to() { return to; }

    public MessageBody body() { return body; }

    public Type getType() { return body instanceof EMCmdMessageBody ? Type.CMD : Type.TXT; }

    public Status status() { return status; }

    public void setAttribute(String key, Object value) {
        try {
            attributes.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Null when the attribute is absent or not an object. */
    public JSONObject getJSONObjectAttribute(String key) {
        return attributes.optJSONObject(key);
    }

    public void addContent(Content content) {
        JSONObject weichat = getJSONObjectAttribute("weichat");
        if (weichat == null) setAttribute("weichat", weichat = new JSONObject());
        try {
            weichat.put(content.getParentName(), content.getContent());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public String toString() {
        return "Message{id=" + id + ", " + getType() + ", " + direct + ", from=" + from + ", to=" + to
                + ", status=" + status + ", body=" + body + ", attributes=" + attributes + "}";
    }
}
