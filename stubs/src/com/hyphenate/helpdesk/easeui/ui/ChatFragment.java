// Stand-in for the customer-service chat SDK: the chat screen (title, message list, input and send), built in code.
package com.hyphenate.helpdesk.easeui.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.UIProvider;
import com.hyphenate.helpdesk.easeui.util.CommonUtils;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.model.Content;

import java.util.List;

/** Arguments: the IntentBuilder extras. Each sent text carries the visitor and queue contents given there. */
public class ChatFragment extends Fragment {
    private ListView listView;
    private EditText inputView;
    private BaseAdapter adapter;

    private final ChatManager.MessageListener listener = new ChatManager.MessageListener() {
        @Override
        public void onMessage(List<Message> messages) { refresh(); }

        @Override
        public void onCmdMessage(List<Message> messages) { }

        @Override
        public void onMessageStatusUpdate() { refresh(); }

        @Override
        public void onMessageSent() { refresh(); }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Bundle args = getArguments() != null ? getArguments() : new Bundle();
        final Context context = getActivity();
        final String toChatUsername = args.getString(IntentBuilder.EXTRA_SERVICE_IM_NUMBER);
        final Conversation conversation = ChatClient.getInstance().chatManager().getConversation(toChatUsername);
        final boolean showNick = args.getBoolean(IntentBuilder.EXTRA_SHOW_NICK);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(args.getString(IntentBuilder.EXTRA_TITLE_NAME, toChatUsername));
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 24, 0, 24);
        root.addView(title);
        listView = new ListView(context);
        listView.setAdapter(adapter = new BaseAdapter() {
            @Override
            public int getCount() { return conversation.getAllMessages().size(); }

            @Override
            public Message getItem(int position) { return conversation.getAllMessages().get(position); }

            @Override
            public long getItemId(int position) { return position; }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Message message = getItem(position);
                LinearLayout row = new LinearLayout(context);
                row.setGravity(message.direct() == Message.Direct.SEND ? Gravity.END : Gravity.START);
                row.setPadding(16, 8, 16, 8);
                ImageView avatar = new ImageView(context);
                row.addView(avatar, new LinearLayout.LayoutParams(80, 80));
                LinearLayout texts = new LinearLayout(context);
                texts.setOrientation(LinearLayout.VERTICAL);
                texts.setPadding(16, 0, 16, 0);
                TextView nick = new TextView(context);
                nick.setText(message.from());
                nick.setVisibility(showNick ? View.VISIBLE : View.GONE);
                TextView text = new TextView(context);
                text.setText(CommonUtils.getMessageDigest(message, context)
                        + (message.status() == Message.Status.FAIL ? "  (发送失败)" : ""));
                texts.addView(nick);
                texts.addView(text);
                row.addView(texts);
                UIProvider.UserProfileProvider provider = UIProvider.getInstance().getUserProfileProvider();
                if (provider != null) provider.setNickAndAvatar(context, message, avatar, nick);
                return row;
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(context);
        inputView = new EditText(context);
        bar.addView(inputView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button sendButton = new Button(context);
        sendButton.setText("发送");
        // Only typed text can be sent here; this stub has no voice, picture or emoji input, which
        // the SDK's chat screen offers.
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = inputView.getText().toString();
                if (text.trim().isEmpty()) return;
                Message message = Message.createTxtSendMessage(text, toChatUsername);
                for (String key : new String[]{IntentBuilder.EXTRA_VISITOR_INFO, IntentBuilder.EXTRA_QUEUE_INFO}) {
                    if (args.getSerializable(key) != null) message.addContent((Content) args.getSerializable(key));
                }
                inputView.setText("");
                ChatClient.getInstance().chatManager().sendMessage(message, null);
            }
        });
        bar.addView(sendButton);
        root.addView(bar);
        ChatClient.getInstance().chatManager().addMessageListener(listener);
        return root;
    }

    @Override
    public void onDestroyView() {
        ChatClient.getInstance().chatManager().removeMessageListener(listener);
        super.onDestroyView();
    }

    /** Shows the conversation as it is now (on the UI thread). */
    private void refresh() {
        Activity activity = getActivity();
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
                listView.setSelection(adapter.getCount() - 1);
            }
        });
    }

    /** Hides the keyboard; the activity then goes back. */
    public void onBackPressed() {
        if (inputView == null) return;
        InputMethodManager imm = (InputMethodManager) inputView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
    }
}
