// Stand-in for the customer-service chat SDK: posts a status-bar notification for a received message.
package com.hyphenate.helpdesk.easeui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.hyphenate.chat.Message;

import java.util.HashSet;
import java.util.Set;

/** Without a NotificationInfoProvider nothing is posted. Null title, 0 icon, null latest text: app label, app icon, displayed text. */
public class Notifier {
    private static final int NOTIFY_ID = 341;
    private static final String CHANNEL = "chat_messages";
    private final Context context;
    private final NotificationManager manager;
    private final Set<String> fromUsers = new HashSet<>();
    private int messageNum;
    private NotificationInfoProvider provider;

    public interface NotificationInfoProvider {
        String getTitle(Message message);

        int getSmallIcon(Message message);

        String getDisplayedText(Message message);

        String getLatestText(Message message, int fromUsersNum, int messageNum);

        Intent getLaunchIntent(Message message);
    }

    Notifier(Context context) {
        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void setNotificationInfoProvider(NotificationInfoProvider provider) {
        this.provider = provider;
    }

    synchronized void onNewMsg(Message message) {
        if (provider == null) return;
        fromUsers.add(message.from());
        messageNum++;
        String ticker = provider.getDisplayedText(message);
        String text = provider.getLatestText(message, fromUsers.size(), messageNum);
        String title = provider.getTitle(message);
        if (title == null) title = context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
        int icon = provider.getSmallIcon(message);
        if (icon == 0) icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat;
        Intent intent = provider.getLaunchIntent(message);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "客服消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Notification notification = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(icon).setContentTitle(title).setTicker(ticker)
                .setContentText(text != null ? text : ticker).setAutoCancel(true).setWhen(System.currentTimeMillis())
                .setContentIntent(intent == null ? null : PendingIntent.getActivity(context, NOTIFY_ID, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build();
        manager.notify(NOTIFY_ID, notification);
    }

    synchronized void reset() {
        fromUsers.clear();
        messageNum = 0;
        manager.cancel(NOTIFY_ID);
    }
}
