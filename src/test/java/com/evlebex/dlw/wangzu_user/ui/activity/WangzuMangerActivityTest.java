/*
 * One Robolectric test of the manager screen for a logged-in member. With CALL_PHONE granted,
 * view1 starts a call to the hotline. Once member info has loaded, view3 starts ChatActivity with
 * the service number, title, visitor details and queue name, and the screen finishes.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.evlebex.dlw.wangzu_user.Harness;
import com.evlebex.dlw.wangzu_user.R;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.model.Content;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class WangzuMangerActivityTest extends Harness {

    /** Member info loads; view1 dials the hotline; view3 opens the chat with the visitor's details and closes. */
    @Test
    public void dialsAndOpensTheChat() throws Exception {
        login("13800000001", "123456");
        // The permission is granted before the click, so that the click can start ACTION_CALL
        // directly as the assertions expect.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        final WangzuMangerActivity manger = Robolectric.buildActivity(WangzuMangerActivity.class).setup().get();

        manger.findViewById(R.id.view1).performClick();
        Intent call = shadowOf(manger).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:000-0000-0000", call.getDataString());

        // view3 is clicked on each poll until an activity start is queued. peekNextStartedActivity
        // leaves that intent in place for getNextStartedActivity below.
        waitFor(() -> manger.findViewById(R.id.view3).performClick() && shadowOf(manger).peekNextStartedActivity() != null);
        Intent chat = shadowOf(manger).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("YOUR_KEFU_IM_NUMBER", chat.getStringExtra("extra_service_im_number"));
        assertEquals("旺族管家为您服务", chat.getStringExtra(IntentBuilder.EXTRA_TITLE_NAME));
        JSONObject visitor = ((Content) chat.getSerializableExtra(IntentBuilder.EXTRA_VISITOR_INFO)).getContent();
        // The visitor details joined here come from member 1's record: nickname, phone, and a
        // description giving gender and age.
        assertEquals("张三 13800000001 性别：男,年龄：30", visitor.getString("userNickname") + " "
                + visitor.getString("phone") + " " + visitor.getString("description"));
        assertEquals("shouhou", ((Content) chat.getSerializableExtra(IntentBuilder.EXTRA_QUEUE_INFO)).getContent().getString("queueName"));
        assertTrue(manger.isFinishing());
    }
}
