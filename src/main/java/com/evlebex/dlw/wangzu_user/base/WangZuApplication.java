/*
 * Sets up app-wide services at process start and gives global access to the chat UI provider.
 * onCreate initialises analytics, QR and image loading in every process. It returns early unless
 * getAppName finds that the current process name matches the package name. Only the main process
 * goes on to start the customer-service chat client, install the profile and notification
 * providers, register message and connection listeners, and start push. Ticket notifications are
 * parsed and forwarded to ListenerManager, and a 206 disconnect is relayed through MessageManager.
 */
package com.evlebex.dlw.wangzu_user.base;

import and.Configuration;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.ui.activity.ChatActivity;
import com.evlebex.dlw.wangzu_user.util.GlideCircleTransform;
import com.evlebex.dlw.wangzu_user.util.ListenerManager;
import com.evlebex.dlw.wangzu_user.util.MessageManager;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.Notifier;
import com.hyphenate.helpdesk.easeui.UIProvider;
import com.hyphenate.helpdesk.easeui.util.CommonUtils;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.model.AgentInfo;
import com.hyphenate.helpdesk.model.MessageHelper;
import com.hyphenate.helpdesk.util.Log;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class WangZuApplication extends Application {

    /**
     * Created in registerEventListener, so it stays null in non-main processes or when chat init
     * fails.
     */
    protected  ChatManager.MessageListener messageListener = null;
    private static final String TAG = "messageListener";
    public static WangZuApplication mWangZuApplication;

    /**
     * Assigned only in the main process after the chat client initialises successfully;
     * pushActivity, popActivity, getNotifier and setEaseUIProvider all read it.
     */
    private UIProvider _uiProvider;
    private MyConnectionListener connectionListener = null;

    @Override
    protected void attachBaseContext(Context base) {
        // Installing here, before onCreate, makes classes in secondary dex files loadable by the
        // time onCreate initialises the libraries.
        super.attachBaseContext(base);
        //分Dex模式
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
       super.onCreate();
        // Assigned first so that any code reached during the initialisation below can already call
        // getInstance.
        mWangZuApplication = this;
        //百度统计
        StatService.setDebugOn(true);
        StatService.autoTrace(this, true, true);
        Configuration.Build.init(this).perform();
        //二维码
        ZXingLibrary.initDisplayOpinion(this);
        //Fresco图片加载
        Fresco.initialize(this);

        // onCreate runs once in every process the app spawns, and the current pid's name decides
        // whether the chat and push setup below runs. For example, a process named
        // "<package>:remote" fails equalsIgnoreCase and returns here.
        String processName = getAppName(android.os.Process.myPid());
        if (processName == null
                || !processName.equalsIgnoreCase(getPackageName())) {
            // 仅在主进程中初始化以下服务
            return;
        }

        /*环信即时通讯*/
        ChatClient.Options options = new ChatClient.Options();
        options.setAppkey("YOUR_EASEMOB_APPKEY");
        options.setTenantId("YOUR_TENANT_ID");
        options.showAgentInputState().showVisitorWaitCount().showMessagePredict();

        // init returning false skips the UI provider, both providers and the message listener, but
        // the connection listener below is still added.
        if (ChatClient.getInstance().init(this, options)) {
            _uiProvider = UIProvider.getInstance();
            _uiProvider.init(this);
            // Must come after _uiProvider.init because setEaseUIProvider reads
            // _uiProvider.getNotifier().
            setEaseUIProvider(this);
            registerEventListener();
        }
        connectionListener = new MyConnectionListener();
        ChatClient.getInstance().addConnectionListener(connectionListener);

        //极光推送
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        JPushInterface.resumePush(this);
    }

    /**
     * Only disconnects are handled; onConnected does nothing.
     */
    public class MyConnectionListener implements ChatClient.ConnectionListener {

        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected(final int errorCode) {
            System.out.println("====>errorCode:"+errorCode);
            // 206: 账号在其他设备登录
            if(errorCode == 206){
                System.out.println("====>USER_LOGIN_ANOTHER_DEVICE");
                // Hands the forced logout to whatever handles MessageManager code 12; the payload
                // object carries no data.
                MessageManager.getInstance().sendMessage(12,new Object());
            }
        }

    }


    /**
     * Installs two callbacks used by the chat UI. One fills the nickname and avatar views for each
     * message row. The other supplies status-bar notification text and the intent opened on tap.
     */
    private void setEaseUIProvider(final Context context) {

        UIProvider.getInstance().setUserProfileProvider(new UIProvider.UserProfileProvider() {

            @Override
            public void setNickAndAvatar(Context context, Message message, ImageView userAvatarView, TextView usernickView) {
                // Only received messages get a nickname and remote avatar. Messages sent by the
                // user get just the default avatar, and their nickname view is left untouched.
                if(message.direct() == Message.Direct.RECEIVE) {
                    AgentInfo info = MessageHelper.getAgentInfo(message);
                    System.out.println("====>agentInfo.getNickname():"+(info != null ? info.getNickname() : null));
                    if (usernickView != null) {
                        // The sender id stays visible when the message carries no agent info; when
                        // info exists the text is replaced below.
                        usernickView.setText(message.from());
                        if (info != null) {
                            if (!TextUtils.isEmpty(info.getNickname())) {
                                usernickView.setText(info.getNickname());
                            }
                            usernickView.setText(getString(R.string.wzkf));
                        }
                    }
                    if (userAvatarView != null) {
                        if (info != null && !TextUtils.isEmpty(info.getAvatar())) {
                            String userAvatar = info.getAvatar();
                            if (!TextUtils.isEmpty(userAvatar)) {
                                if (!userAvatar.startsWith("http")) {
                                    userAvatar = "http:" + userAvatar;
                                }
                                // Caches both the source and the transformed image on disk, shows
                                // the default avatar while loading, and crops the result to a
                                // circle.
                                Glide.with(context).load(userAvatar)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .placeholder(R.drawable.hd_default_avatar)
                                        .transform(new GlideCircleTransform(context))
                                        .into(userAvatarView);
                            } else {
                                userAvatarView.setImageResource(R.drawable.hd_default_avatar);
                            }
                        } else {
                            userAvatarView.setImageResource(R.drawable.hd_default_avatar);
                        }
                    }
                }else{
                    if (userAvatarView != null) {
                        userAvatarView.setImageResource(R.drawable.hd_default_avatar);
                    }
                }


            }
        });
        _uiProvider.getNotifier().setNotificationInfoProvider(new Notifier.NotificationInfoProvider() {

            @Override
            public String getTitle(Message message) {
                return null;
            }

            @Override
            public int getSmallIcon(Message message) {
                return 0;
            }

            @Override
            public String getDisplayedText(Message message) {
                // 设置状态栏的消息提示，文本消息中的表情替换为统一提示文字
                String ticker = CommonUtils.getMessageDigest(message, context);
                if (message.getType() == Message.Type.TXT) {
                    // Any bracketed token of 2 or 3 characters, such as "[ab]" or "[abc]", is
                    // replaced with the localised expression text, while "[a]" or "[abcd]" stay.
                    // The final string has the form "<sender>: <digest>".
                    ticker = ticker.replaceAll("\\[.{2,3}\\]", context.getString(R.string.noti_text_expression));
                }
                return message.from() + ": " + ticker;
            }

            @Override
            public String getLatestText(Message message, int fromUsersNum, int messageNum) {
                return null;
            }

            @Override
            public Intent getLaunchIntent(Message message) {
                // The conversation is looked up by sender id; title stays null when it has no
                // official account.
                Conversation conversation = ChatClient.getInstance().chatManager().getConversation(message.from());

                String imnumber = "YOUR_KEFU_IM_NUMBER";
                String title = null;
                if (conversation.officialAccount() != null) {
                    title = conversation.officialAccount().getName();
                }
                // Opens ChatActivity for the service IM number with user nicknames shown.
                Intent intent = new IntentBuilder(context)
                        .setTargetClass(ChatActivity.class)
                        .setServiceIMNumber(imnumber)
                        .setTitleName(title)
                        .setShowUserNick(true)
                        .build();

                return intent;
            }
        });

    }


    protected void registerEventListener() {

        messageListener = new ChatManager.MessageListener() {
            @Override
            public void onMessage(List<Message> messages) {
                // Every message is logged, but only notification messages whose event is
                // TicketStatusChangedEvent or CommentCreatedEvent are forwarded.
                for (Message message : messages) {
                    Log.d(TAG, "onMessageReceived id : " + message.messageId());
                    //判断是否是通知型消息(工单/满意度调查等消息)
                    if (MessageHelper.isNotificationMessage(message)) {
                        String eventName = getEventNameByNotification(message);
                        if (!TextUtils.isEmpty(eventName)) {
                            //如果是切换工单状态相关推送
                            if (eventName.equals("TicketStatusChangedEvent") || eventName.equals("CommentCreatedEvent")) {
                                // If weichat, event or ticket is absent, getJSONObject throws or a
                                // null is dereferenced; the catch then leaves msgJson null, and
                                // the broadcast below still goes out with a null payload.
                                JSONObject msgJson = null;
                                try {
                                    JSONObject weichatJson = message.getJSONObjectAttribute("weichat");
                                    JSONObject eventJson = weichatJson.getJSONObject("event");
                                    JSONObject ticketJson = eventJson.getJSONObject("ticket");
                                    msgJson = ticketJson;
                                    System.out.println("====>jsonTicket:"+msgJson.toString());
                                }catch (Exception e){
                                    msgJson = null;
                                }
                                //eventName是通知消息名称
                                //msgJson是工单详细信息
                                ListenerManager.getInstance().sendBroadCast(eventName,msgJson);
                            }
                        }
                    }
                }
            }

            @Override
            public void onCmdMessage(List<Message> messages) {
                EMCmdMessageBody cmdMsgBody;
                for (Message message : messages) {
                    Log.d(TAG, "收到透传消息");
                    // Each body is read as a command body, and only its action and the message
                    // string are logged.
                    cmdMsgBody = (EMCmdMessageBody) message.body();
                    final String str = "透传消息: action:" + cmdMsgBody.action() + ",message:" + message.toString();
                    Log.d(TAG, str);
                }
            }

            @Override
            public void onMessageStatusUpdate() {

            }

            @Override
            public void onMessageSent() {

            }
        };

        // Reached only when chat init succeeded, since registerEventListener is called only from
        // that branch of onCreate.
        ChatClient.getInstance().chatManager().addMessageListener(messageListener);
    }


    /**
     * 获取和通知消息推送相关的事件名称
     * @param message
     * @return 事件名称 无法得到的时候返回null
     */
    public String getEventNameByNotification(Message message) {
        // Stays null when the weichat attribute, its event object or the eventName key is missing.
        // The has() checks avoid exceptions for missing keys, and any other exception is printed
        // and swallowed.
        String eventName = null;
        try {
            JSONObject weichatJson = message.getJSONObjectAttribute("weichat");
            if(weichatJson != null && weichatJson.has("event")) {
                JSONObject eventJson = weichatJson.getJSONObject("event");
                if(eventJson != null&& eventJson.has("eventName")) {
                    eventName = eventJson.getString("eventName");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return eventName;
    }

    /**
     * Walks the running app processes and returns the name of the one whose pid matches, or null
     * if none matches; onCreate treats null as not the main process.
     */
    private String getAppName(int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager) this
                .getSystemService(ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        this.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i
                    .next());
            try {
                if (info.pid == pID) {
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }

    /**
     * Returns null until onCreate has run in this process.
     */
    public static WangZuApplication getInstance() {
        return mWangZuApplication;
    }

    /**
     * Delegates to the UI provider's activity stack, which exists only after main-process chat
     * init; popActivity below works the same way.
     */
    public void pushActivity(Activity activity) {
        _uiProvider.pushActivity(activity);
    }

    public void popActivity(Activity activity) {
        _uiProvider.popActivity(activity);
    }

    public Notifier getNotifier() {
        return _uiProvider.getNotifier();
    }

}
