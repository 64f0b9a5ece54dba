/*
 * Hosts the customer-service chat screen: it reads the target IM number from the intent, attaches
 * one CustomChatFragment under the tag "chatFragment", and registers itself with
 * ActivityCollector. A static instance points at the live activity from onCreate until onDestroy.
 * When it finishes, it unregisters and may launch MainActivity. A new intent for a different IM
 * number replaces this activity instead of reusing it.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import and.base.activity.kinds.ActivityCollector;
import and.utils.data.file2io2data.SharedUtils;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.ui.fragment.CustomChatFragment;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.recorder.MediaManager;
import com.hyphenate.helpdesk.easeui.ui.BaseActivity;
import com.hyphenate.helpdesk.easeui.ui.ChatFragment;
import com.hyphenate.helpdesk.easeui.util.CommonUtils;
import com.hyphenate.helpdesk.model.ContentFactory;
import com.hyphenate.helpdesk.model.VisitorInfo;

public class ChatActivity extends BaseActivity {
    String toChatUsername;
    private ChatFragment chatFragment;
    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no ChatActivity is alive.
     */
    public static ChatActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hd_activity_chat);
        System.out.println("====>ChatActivity");
        instance = this;
        //获取到与聊天人的用户名
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Stays null when the intent carries no extras; onNewIntent compares against this
            // value.
            toChatUsername = bundle.getString("extra_service_im_number");
        }

        //聊天fragment
        chatFragment = (ChatFragment) getSupportFragmentManager().findFragmentByTag("chatFragment");
        // After recreation the fragment manager may already hold the tagged fragment. Only a new
        // fragment gets the current extras as arguments and triggers sendOrderOrTrack.
        if (chatFragment == null) {//去掉重复添加
            chatFragment = new CustomChatFragment();
            chatFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment, "chatFragment").commit();

            sendOrderOrTrack();
        }

        //把此activity 放到集合中
        ActivityCollector.addActivity(this, Activity.class);
    }

    private void sendMessage() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                VisitorInfo visitorInfo = ContentFactory.createVisitorInfo(null);
                visitorInfo.nickName(SharedUtils.getLoginName())
                        .name(SharedUtils.getLoginName())
                        .qq("10000")
                        .phone(SharedUtils.getLoginName())
                        .companyName("环信")
                        .description("")
                        .email("abc@123.com");


                String content = "";
                Message message = Message.createTxtSendMessage(content, toChatUsername);
                message.addContent(visitorInfo);

                ChatClient.getInstance().chatManager().sendMessage(message, null);

            }
        }.start();

    }


    // Reads the order/track bundle from the intent; nothing is sent yet
    private void sendOrderOrTrack() {
        Intent intent = getIntent();
        intent.getBundleExtra("extra_bundle");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Work happens only when finishing, not on an ordinary pause. MainActivity is started if
        // its static mIsAlive flag is false, then this activity leaves ActivityCollector, matching
        // the add in onCreate.
        if (this.isFinishing()) {
            if (!MainActivity.mIsAlive) {
                startActivity(new Intent(this, MainActivity.class));//启动MainActivity
            }

            ActivityCollector.removeActivity(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases MediaManager's shared state and drops the static reference so the destroyed
        // activity is not kept reachable.
        MediaManager.release();
        instance = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see its extras.
        setIntent(intent);
        String username = intent.getStringExtra("extra_service_im_number");
        // TextUtils.equals treats two nulls as equal. With the same IM number the activity stays;
        // with a different one this activity finishes and the new intent is started, so onCreate
        // builds a fragment for that conversation.
        if (TextUtils.equals(toChatUsername, username))
            super.onNewIntent(intent);
        else {
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment handles back first. If CommonUtils reports this as the only activity,
        // MainActivity is started before the default back handling finishes this one.
        if (chatFragment != null) {
            chatFragment.onBackPressed();
        }
        if (CommonUtils.isSingleActivity(this)) {
            Intent intent1 = new Intent(this,MainActivity.class);
            startActivity(intent1);
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

}
