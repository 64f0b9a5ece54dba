/*
 * Tests the password-reset screen against the Harness test server. requestCode types a member's
 * mobile into login_input, taps hqyam and reads back the code the server stored, because no text
 * message is sent. Each test then types a new password and a right or wrong code and taps commit.
 * The test checks the outcome by logging in with the old and new passwords afterwards.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import and.utils.data.file2io2data.SharedUtils;

import android.os.Looper;
import android.widget.Button;

import com.evlebex.dlw.wangzu_user.Harness;
import com.evlebex.dlw.wangzu_user.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class FindPswActivityTest extends Harness {

    @Test
    public void resetPassword() throws Exception {
        // setup() takes the activity through create, start and resume, so its views can be found
        // and clicked.
        final FindPswActivity a = Robolectric.buildActivity(FindPswActivity.class).setup().get();
        String code = requestCode(a);
        Button hqyam = a.findViewById(R.id.hqyam);
        // Right after the request, the button shows a 60-second countdown and is disabled. Idling
        // the main looper for 61 seconds, one past the countdown, lets the timer finish, so the
        // hqyzm label and the enabled state come back.
        assertEquals("60秒后重新获取", hqyam.getText().toString());
        assertFalse(hqyam.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(a.getString(R.string.hqyzm), hqyam.getText().toString());
        assertTrue(hqyam.isEnabled());

        type(a, R.id.login_password, "654321");
        type(a, R.id.validatcode_et, code);
        a.findViewById(R.id.commit).performClick();
        // The reset reply arrives asynchronously; the screen finishing shows it was accepted.
        waitFor(() -> a.isFinishing());
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        login("13800000002", "123456");
        assertFalse(SharedUtils.isLogin());
        login("13800000002", "654321");
        assertTrue(SharedUtils.isLogin());
    }

    @Test
    public void wrongCodeKeepsPassword() throws Exception {
        FindPswActivity a = Robolectric.buildActivity(FindPswActivity.class).setup().get();
        String code = requestCode(a);
        type(a, R.id.login_password, "654321");
        // With no code typed, commit is refused with the yambkwk message before any request is
        // made.
        a.findViewById(R.id.commit).performClick();
        assertEquals(a.getString(R.string.yambkwk), ShadowToast.getTextOfLatestToast());
        // Appending a digit gives a code that cannot equal the stored one.
        type(a, R.id.validatcode_et, code + "0");
        a.findViewById(R.id.commit).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The screen stays open and the old password still logs in, so a wrong code changes
        // nothing on the server.
        assertFalse(a.isFinishing());
        login("13800000002", "123456");
        assertTrue(SharedUtils.isLogin());
    }

    /** hqyam for member 2: the server keeps the code it would text. */
    private String requestCode(FindPswActivity a) {
        type(a, R.id.login_input, "13800000002");
        a.findViewById(R.id.hqyam).performClick();
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The code is read from the server's ValidateCodes object, keyed by mobile. Waiting for
        // the sent toast first ensures the server has written it.
        return server.data().getAsJsonObject("ValidateCodes").get("13800000002").getAsString();
    }
}
