// Stand-in for the customer-service chat SDK: message and activity helpers of its UI.
package com.hyphenate.helpdesk.easeui.util;

import android.app.Activity;
import android.content.Context;

import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;

public class CommonUtils {
    /** The text of a text message; "[CMD]" etc. for others. */
    public static String getMessageDigest(Message message, Context context) {
        if (message.body() instanceof EMTextMessageBody) return ((EMTextMessageBody) message.body()).getMessage();
        return "[" + message.getType() + "]";
    }

    /** True when nothing lies below the activity in its task. */
    public static boolean isSingleActivity(Activity activity) {
        return activity.isTaskRoot();
    }
}
