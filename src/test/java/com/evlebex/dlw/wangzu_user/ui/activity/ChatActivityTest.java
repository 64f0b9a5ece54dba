/*
 * Exercises the customer-service chat through the ChatClient library, using KEFU as both the
 * conversation id and the extra_service_im_number value. The main test logs in, opens the chat
 * from the manager screen, sends a text and checks the stored message. With MainActivity
 * destroyed, it then delivers an agent reply. That reply reaches the ListenerManager ticket
 * listener and posts a notification whose intent reopens the chat. Leaving the chat afterwards
 * starts MainActivity again. texts reads the visible message texts from the chat list, and the
 * second test covers a new intent on a chat opened with no service number.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evlebex.dlw.wangzu_user.Harness;
import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.util.ListenerManager;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

public class ChatActivityTest extends Harness {
    /**
     * Used to look up the conversation and as the service number extra.
     */
    private static final String KEFU = "YOUR_KEFU_IM_NUMBER";

    /**
     * The home page logs the visitor in to the chat service; the manager screen opens the chat, a
     * typed text is sent and listed; the agent's reply while the app is left comes as a
     * notification that reopens the chat; leaving it then brings MainActivity back (only when it
     * isn't alive).
     */
    @Test
    public void talksWithTheAgent() throws Exception {
        login("13800000001", "123456");
        final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        next(); // its runtime permission request
        settle();
        final WangzuMangerActivity manger = Robolectric.buildActivity(WangzuMangerActivity.class).setup().get();
        // The click is repeated until it is handled and an activity start has been recorded.
        waitFor(() -> manger.findViewById(R.id.view3).performClick() && app.peekNextStartedActivity() != null);
        // The chat is built from the intent that the manager screen started.
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, app.getNextStartedActivity()).setup();

        View screen = chat.get().findViewById(R.id.container);
        find(screen, EditText.class).setText("你好");
        find(screen, Button.class).performClick();
        List<Message> messages = ChatClient.getInstance().chatManager().getConversation(KEFU).getAllMessages();
        // The sent message is from wangzu_1, has SUCCESS status, and carries queue name shouhou in
        // its weichat attribute.
        assertEquals("wangzu_1 SUCCESS shouhou", messages.get(0).from() + " " + messages.get(0).status() + " "
                + messages.get(0).getJSONObjectAttribute("weichat").getJSONObject("queue").getString("queueName"));
        assertEquals("[你好]", texts(screen).toString());
        chat.get().finish();
        chat.pause().stop().destroy();
        // Nothing is started here because MainActivity still exists.
        assertNull(app.getNextStartedActivity()); // MainActivity is alive

        // MainActivity is destroyed so that leaving the reopened chat has to start it again.
        main.pause().stop().destroy();
        final List<String> events = new ArrayList<>();
        ListenerManager.getInstance().registerListener(new ListenerManager.TicketListener() {
            @Override public void notifyAllActivity(String eventName, JSONObject ticketJson) {
                events.add(eventName + " " + ticketJson);
            }
        });
        Message reply = Message.createReceivedMessage(KEFU, new EMTextMessageBody("您好，请问有什么可以帮您"));
        // The ticket object inside the weichat event reaches the listener serialized as {"id":7}.
        reply.setAttribute("weichat", new JSONObject("{\"event\":{\"eventName\":\"CommentCreatedEvent\",\"ticket\":{\"id\":7}}}"));
        ChatClient.getInstance().chatManager().deliver(reply);
        assertEquals("[CommentCreatedEvent {\"id\":7}]", events.toString());
        Notification notification = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        // The notification's content intent is the one that reopens the chat.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        chat = Robolectric.buildActivity(ChatActivity.class, open).setup();
        assertEquals("[你好, 您好，请问有什么可以帮您]", texts(chat.get().findViewById(R.id.container)).toString());
        chat.get().finish();
        // Pausing the finishing chat is enough for it to start MainActivity.
        chat.pause();
        assertEquals(MainActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
    }

    /** The message texts the chat list shows (each row: nickname, then text). */
    private static List<String> texts(View screen) {
        ListView list = find(screen, ListView.class);
        // populateItems creates the row views, so getChildAt below returns rows.
        shadowOf(list).populateItems();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Child 1 of a row holds the text group, where child 0 is the nickname and child 1 the
            // message text.
            ViewGroup texts = (ViewGroup) ((ViewGroup) list.getChildAt(i)).getChildAt(1);
            out.add(((TextView) texts.getChildAt(1)).getText().toString());
        }
        return out;
    }

    /** A chat opened without a service number closes and reopens on a new intent that names one. */
    @Test
    public void newIntentWithAServiceNumber() {
        // The chat is built with no service number extra.
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class).setup();
        chat.newIntent(new Intent(chat.get(), ChatActivity.class).putExtra("extra_service_im_number", KEFU));
        assertTrue(chat.get().isFinishing());
        // The restarted chat keeps the service number from the new intent.
        assertEquals(KEFU, next().getStringExtra("extra_service_im_number"));
    }
}
