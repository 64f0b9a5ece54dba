/*
 * Process-wide registry of ticket listeners that sendBroadCast calls synchronously, on the
 * sender's thread, in registration order.
 */
package com.evlebex.dlw.wangzu_user.util;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the help-desk ticket events (ticket status changed, comment created) to the screens that
 * listen for them.
 */
public class ListenerManager {
    private static final ListenerManager sInstance = new ListenerManager();
    /**
     * Copy-on-write, so registering during a broadcast does not disturb the loop in progress.
     */
    private final List<TicketListener> mListeners = new CopyOnWriteArrayList<>();

    public interface TicketListener {
        void notifyAllActivity(String eventName, JSONObject ticketJson);
    }

    public static ListenerManager getInstance() {
        return sInstance;
    }

    public void registerListener(TicketListener listener) {
        // Duplicates are kept, so a listener registered twice is called twice.
        mListeners.add(listener);
    }

    public void sendBroadCast(String eventName, JSONObject ticketJson) {
        for (TicketListener listener : mListeners) {
            listener.notifyAllActivity(eventName, ticketJson);
        }
    }
}
