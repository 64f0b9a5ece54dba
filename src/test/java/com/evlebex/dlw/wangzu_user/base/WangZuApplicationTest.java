package com.evlebex.dlw.wangzu_user.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.evlebex.dlw.wangzu_user.Harness;
import com.evlebex.dlw.wangzu_user.util.ListenerManager;
import com.evlebex.dlw.wangzu_user.util.MessageManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class WangZuApplicationTest extends Harness {

    /** onCreate ran to its end: Fresco, the chat client's listeners and push are all set up. */
    @Test
    public void startUp() throws Exception {
        assertSame(RuntimeEnvironment.getApplication(), WangZuApplication.getInstance());
        assertTrue(Fresco.hasBeenInitialized());

        final List<String> events = new ArrayList<>();
        ListenerManager.getInstance().registerListener(new ListenerManager.TicketListener() {
            @Override public void notifyAllActivity(String eventName, JSONObject ticketJson) {
                events.add(eventName + " " + ticketJson);
            }
        });
        Message ticket = Message.createReceivedMessage("kefu", new EMTextMessageBody("工单"));
        ticket.setAttribute("weichat", new JSONObject("{\"event\":{\"eventName\":\"TicketStatusChangedEvent\",\"ticket\":{\"id\":7}}}"));
        ChatClient.getInstance().chatManager().deliver(ticket);
        assertEquals("[TicketStatusChangedEvent {\"id\":7}]", events.toString());

        final List<Integer> codes = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override public void handleMessage(android.os.Message msg) {
                codes.add(msg.what);
            }
        };
        MessageManager.getInstance().addHandler(handler);
        ChatClient.getInstance().disconnect(207);
        ChatClient.getInstance().disconnect(206);
        shadowOf(Looper.getMainLooper()).idle();
        MessageManager.getInstance().removeHandler(handler);
        assertEquals("[12]", codes.toString());

        Field pushOn = JPushInterface.class.getDeclaredField("sPushOn");
        pushOn.setAccessible(true);
        assertTrue((Boolean) pushOn.get(null));
    }
}
