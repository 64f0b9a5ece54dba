// Stand-in for the customer-service chat SDK: its UI hub (profile provider, notifier, chat screens in front).
package com.hyphenate.helpdesk.easeui;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UIProvider {
    private static final UIProvider instance = new UIProvider();
    private final List<Activity> activities = new CopyOnWriteArrayList<>();
    private UserProfileProvider userProfileProvider;
    private Notifier notifier;

    public interface UserProfileProvider {
        void setNickAndAvatar(Context context, Message message, ImageView userAvatarView, TextView usernickView);
    }

    public static UIProvider getInstance() {
        return instance;
    }

    /** After ChatClient.init: received messages are notified while no chat screen is in front. */
    public void init(Context context) {
        notifier = new Notifier(context.getApplicationContext());
        activities.clear();
        ChatClient.getInstance().chatManager().addMessageListener(new ChatManager.MessageListener() {
            @Override
            public void onMessage(List<Message> messages) {
                if (activities.isEmpty()) for (Message message : messages) notifier.onNewMsg(message);
            }

            @Override
            public void onCmdMessage(List<Message> messages) {
            }

            @Override
            public void onMessageStatusUpdate() {
            }

            @Override
            public void onMessageSent() {
            }
        });
    }

    public void setUserProfileProvider(UserProfileProvider provider) {
        userProfileProvider = provider;
    }

    public UserProfileProvider getUserProfileProvider() {
        return userProfileProvider;
    }

    public Notifier getNotifier() {
        return notifier;
    }

    /** A chat screen came to the front: its notification is cleared. */
    public void pushActivity(Activity activity) {
        if (!activities.contains(activity)) activities.add(0, activity);
        if (notifier != null) notifier.reset();
    }

    public void popActivity(Activity activity) {
        activities.remove(activity);
    }
}
