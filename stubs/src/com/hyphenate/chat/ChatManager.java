// Stand-in for the customer-service chat SDK: conversations, sending, and delivery of the agent's messages.
package com.hyphenate.chat;

import com.hyphenate.helpdesk.callback.Callback;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatManager {
    private final Map<String, Conversation> conversations = new HashMap<>();
    private final List<MessageListener> listeners = new CopyOnWriteArrayList<>();

    public interface MessageListener {
        void onMessage(List<Message> messages);

        void onCmdMessage(List<Message> messages);

        void onMessageStatusUpdate();

        void onMessageSent();
    }

    ChatManager() {
    }

    public void addMessageListener(MessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(MessageListener listener) {
        listeners.remove(listener);
    }

    /** The conversation with the given IM number, made on first use. */
    public synchronized Conversation getConversation(String id) {
        Conversation conversation = conversations.get(id);
        if (conversation == null) conversations.put(id, conversation = new Conversation());
        return conversation;
    }

    /**
     * Sends as the logged-in user: the message joins the conversation with its receiver, marked
     * SUCCESS (onMessageSent); with nobody logged in it is marked FAIL (onMessageStatusUpdate).
     * callback: the app passes null; the listeners hear the outcome.
     */
    public void sendMessage(Message message, Callback callback) {
        message.from = ChatClient.getInstance().currentUser();
        message.status = message.from == null ? Message.Status.FAIL : Message.Status.SUCCESS;
        getConversation(message.to()).add(message);
        for (MessageListener l : listeners) {
            if (message.from == null) l.onMessageStatusUpdate();
            else l.onMessageSent();
        }
    }

    /**
     * Service side (the agent): hands a received message to the app. A command message goes to
     * onCmdMessage only; any other joins the conversation with its sender, then goes to onMessage.
     */
    public void deliver(Message message) {
        List<Message> list = Collections.singletonList(message);
        if (message.getType() == Message.Type.CMD) {
            for (MessageListener l : listeners) l.onCmdMessage(list);
            return;
        }
        getConversation(message.from()).add(message);
        for (MessageListener l : listeners) l.onMessage(list);
    }
}
