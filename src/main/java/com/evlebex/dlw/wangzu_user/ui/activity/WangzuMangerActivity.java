/*
 * Runs the service-manager screen, which has a call entry, a chat entry, a cancel entry and an
 * unread badge. onCreate wires the clicks and hides the badge. It registers mHandler1 with the
 * shared MessageManager, so a message with what 11 hides the badge again, and onDestroy
 * unregisters it. It then requests the member's profile under request id 4. The callback stores
 * the profile in mMemberInfomation, and the chat entry reads that profile to build the visitor
 * details passed to ChatActivity.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import and.utils.data.convert.GsonUtils;
import and.utils.data.file2io2data.SharedUtils;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.base.BaseActivity;
import com.evlebex.dlw.wangzu_user.bean.MemberInfomation;
import com.evlebex.dlw.wangzu_user.config.RequestConfig;
import com.evlebex.dlw.wangzu_user.util.MessageManager;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Conversation;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.model.ContentFactory;
import com.hyphenate.helpdesk.model.QueueIdentityInfo;
import com.hyphenate.helpdesk.model.VisitorInfo;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

/**
 * desc 网租管家页
 */
public class WangzuMangerActivity extends BaseActivity {

    private Handler mHandler;
    /**
     * Timer(true) runs its worker as a daemon thread, so a pending task does not keep the process
     * alive.
     */
    private Timer timer = new Timer(true);
    private TimerTask task;
    private TextView mUnReadMsgNumTv;
    private Handler mHandler1;
    private MemberInfomation mMemberInfomation;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wangzu_manger);
        setOnClickListener();
        // Every message posted to this handler shows the not-connected toast, whatever its what
        // value.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Toast.makeText(mActivity,R.string.not_connect_to_server,Toast.LENGTH_SHORT).show();
            }
        };
        // The badge starts hidden, and in this class mHandler1 only ever hides it again.
        initUnReadTv();
        mHandler1 = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only what == 11 acts on the badge; any other message code is ignored here.
                if (msg.what == 11){
                    mUnReadMsgNumTv.setVisibility(View.INVISIBLE);
                }

            }
        };
        MessageManager.getInstance().addHandler(mHandler1);
        // Only a member whose id string is exactly "149" loses the view2 entry.
        if (getMemberId().equals("149")){
            f(R.id.view2).setVisibility(View.GONE);
        }
        // getMemberInfo passes mStringCallback to getRequest, so the callback must be assigned
        // first. Swapping these two calls would hand the request whatever the field held before.
        initStringCallBack();
        getMemberInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MessageManager.getInstance().removeHandler(mHandler1);
    }

    /**
     * Sends an empty parameter map, appends the stored member id to the profile URL, and tags the
     * request with id 4, which onResponse matches.
     */
    private void getMemberInfo() {
        HashMap<String, String> textmap = new HashMap<>();
        getRequest(textmap, RequestConfig.url_getMemberInfo + SharedUtils.getMemberId(), mStringCallback, 4);
    }

    private void setOnClickListener() {
        c(R.id.view1, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:000-0000-0000"));
                // Without CALL_PHONE granted the tap asks for it and dials nothing; a tap once it
                // is granted dials. ACTION_CALL would throw SecurityException otherwise.
                if (!isPermissionsAllGranted(new String[]{Manifest.permission.CALL_PHONE}, 1)) {
                    return;
                }
                startActivity(intent);
            }
        });
        c(R.id.view2, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        c(R.id.view3, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Conversation conversation = ChatClient.getInstance().chatManager().getConversation("YOUR_KEFU_IM_NUMBER");
                String emName = "";
                if (conversation.officialAccount() != null){
                    emName = conversation.officialAccount().getName();
                }
                String title = getString(R.string.wzgjwnfwz);
                // Until the profile reply has arrived, a tap on the chat entry returns here and
                // builds nothing.
                if (mMemberInfomation == null)return;
                // Gender 0 gives "女" and any other value gives "男". For example, gender 1 gives
                // "男".
                String sex = mMemberInfomation.getGender() == 0 ? "女" : "男";
                //设置访客信息
                VisitorInfo visitorInfo = ContentFactory.createVisitorInfo(null);
                // The nickname fills both the nick and name fields, and the login name fills the
                // phone field. The description joins the two label strings with sex and age, e.g.
                // label + "男" + "," + label + 25.
                visitorInfo.nickName(SharedUtils.getNickName()).name(SharedUtils.getNickName()).phone(SharedUtils.getLoginName())
                        .companyName("examplecorp").description(getString(R.string.xb1) + sex + "," + getString(R.string.nl1) + mMemberInfomation.getAge()).email("");

                // 设置排队指定的客服(技能组)
                final QueueIdentityInfo queueInfo = ContentFactory.createQueueIdentityInfo(null);
                queueInfo.queueName("shouhou");

                Intent intent = new IntentBuilder(mActivity)
                        .setTargetClass(ChatActivity.class)
                        .setServiceIMNumber("YOUR_KEFU_IM_NUMBER")
                        .setTitleName(title)
                        .setShowUserNick(true)
                        .setVisitorInfo(visitorInfo)
                        .setScheduleQueue(queueInfo)//传入指定的技能组
                        .build();
                startActivity(intent);
                // Finishing right after starting the chat means Back from the chat screen does not
                // return here.
                finish();

            }
        });
        c(R.id.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initTimer(){
        task = new TimerTask() {
            @Override
            public void run() {
            }
        };
        // Runs the task once, 3000 ms later, on the daemon timer thread.
        timer.schedule(task, 3000);
    }

    private void initUnReadTv(){
        mUnReadMsgNumTv = f(R.id.unread_msg_number);
        System.out.println("====>count:" + 0);
        mUnReadMsgNumTv.setVisibility(View.INVISIBLE);
    }

    private void initStringCallBack() {
        mStringCallback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int requestId) {
                // Any failed request only shows a toast, and mMemberInfomation keeps its previous
                // value.
                showShort(R.string.w_net_error);
            }

            @Override
            public void onResponse(String response, int requestId) {
                if (requestId == 4){
                    // Only request 4 is parsed. On an error mMemberInfomation stays null and the
                    // chat entry stays inert.
                    mMemberInfomation = GsonUtils.fromJson(response, MemberInfomation.class);
                }
            }
        };
    }
}
