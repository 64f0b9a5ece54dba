// Stand-in for the customer-service chat SDK: the client, with an in-process account service (no network).
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.helpdesk.callback.Callback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Accounts ("pwd:" + user) and the logged-in user ("current") live in the app's private
 * preferences, so they outlast a restart; conversations live in memory. Callbacks run at once on
 * the calling thread. Error codes: 202 wrong password, 203 user already exists, 204 unknown user.
 */
public class ChatClient {
    private static final ChatClient instance = new ChatClient();
    private final List<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private SharedPreferences accounts;
    private ChatManager chatManager;

    public interface ConnectionListener {
        void onConnected();

        void onDisconnected(int errorCode);
    }

    /** The in-process service needs no key, tenant or display switches: the setters keep nothing. */
    public static class Options {
        public Options setAppkey(String appkey) { return this; }

        public Options setTenantId(String tenantId) { return this; }

        public Options showAgentInputState() { return this; }

        public Options showVisitorWaitCount() { return this; }

        public Options showMessagePredict() { return this; }
    }

    public static ChatClient getInstance() {
        return instance;
    }

    /** Starts afresh: new chat manager (no conversations, no listeners), no connection listeners. */
    public boolean init(Context context, Options options) {
        accounts = context.getSharedPreferences("chat_service_accounts", Context.MODE_PRIVATE);
        chatManager = new ChatManager();
        connectionListeners.clear();
        return true;
    }

    public ChatManager chatManager() {
        return chatManager;
    }

    public void addConnectionListener(ConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void register(String username, String password, Callback callback) {
        if (accounts.contains("pwd:" + username)) {
            callback.onError(203, "user already exists");
            return;
        }
        accounts.edit().putString("pwd:" + username, password).commit();
        callback.onSuccess();
    }

    public void login(String username, String password, Callback callback) {
        String stored = accounts.getString("pwd:" + username, null);
        if (stored == null) {
            callback.onError(204, "user not found");
        } else if (!stored.equals(password)) {
            callback.onError(202, "invalid password");
        } else {
            accounts.edit().putString("current", username).commit();
            callback.onSuccess();
            for (ConnectionListener l : connectionListeners) l.onConnected();
        }
    }

    /** callback: the app passes null. */
    public void logout(boolean unbindToken, Callback callback) {
        accounts.edit().remove("current").commit();
    }

    /** Service side: ends the session (e.g. 206, logged in on another device) and tells the listeners. */
    public void disconnect(int errorCode) {
        accounts.edit().remove("current").commit();
        for (ConnectionListener l : connectionListeners) l.onDisconnected(errorCode);
    }

    String currentUser() {
        return accounts == null ? null : accounts.getString("current", null);
    }
}
