package com.evlebex.dlw.wangzu_user.util;

import android.os.Handler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each message to every registered handler, on the handler's own thread. Any thread may
 * send, and a handler may remove itself while a message is being handed out.
 */
public class MessageManager {
    private static final MessageManager sInstance = new MessageManager();
    private final List<Handler> mHandlers = new CopyOnWriteArrayList<>();

    public static MessageManager getInstance() {
        return sInstance;
    }

    public void addHandler(Handler handler) {
        mHandlers.add(handler);
    }

    public void removeHandler(Handler handler) {
        mHandlers.remove(handler);
    }

    public void sendMessage(int what, Object obj) {
        for (Handler handler : mHandlers) {
            handler.obtainMessage(what, obj).sendToTarget();
        }
    }
}
