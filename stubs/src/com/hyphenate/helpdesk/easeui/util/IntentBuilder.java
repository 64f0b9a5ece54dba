// Stand-in for the customer-service chat SDK: builds the intent that opens a chat screen.
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hyphenate.helpdesk.model.QueueIdentityInfo;
import com.hyphenate.helpdesk.model.VisitorInfo;

/** The extras become the ChatFragment's arguments. */
public class IntentBuilder {
    public static final String EXTRA_SERVICE_IM_NUMBER = "extra_service_im_number";
    public static final String EXTRA_TITLE_NAME = "extra_title_name";
    public static final String EXTRA_SHOW_NICK = "extra_show_nick";
    public static final String EXTRA_VISITOR_INFO = "extra_visitor_info";
    public static final String EXTRA_QUEUE_INFO = "extra_queue_info";
    private final Context context;
    private final Bundle extras = new Bundle();
    private Class<?> targetClass;

    public IntentBuilder(Context context) {
        this.context = context;
    }

    public IntentBuilder setTargetClass(Class<?> targetClass) { this.targetClass = targetClass; return this; }

    public IntentBuilder setServiceIMNumber(String imNumber) { extras.putString(EXTRA_SERVICE_IM_NUMBER, imNumber); return this; }

    public IntentBuilder setTitleName(String title) { extras.putString(EXTRA_TITLE_NAME, title); return this; }

    public IntentBuilder setShowUserNick(boolean show) { extras.putBoolean(EXTRA_SHOW_NICK, show); return this; }

    public IntentBuilder setVisitorInfo(VisitorInfo info) { extras.putSerializable(EXTRA_VISITOR_INFO, info); return this; }

    public IntentBuilder setScheduleQueue(QueueIdentityInfo queue) { extras.putSerializable(EXTRA_QUEUE_INFO, queue); return this; }

    public Intent build() {
        return new Intent(context, targetClass).putExtras(extras);
    }
}
