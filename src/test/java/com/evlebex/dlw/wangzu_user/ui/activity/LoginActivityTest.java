/*
 * Tests the login screen against the Harness server. The cases are a full login entered from
 * StartActivity's wsckr button, a wrong password, and the local checks on empty fields, the clear
 * icons and the forgot-password link. Success shows through SharedUtils, which holds the session
 * fields filled from the reply. The tests also check which activities the shared ShadowApplication
 * records as started.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import and.utils.data.file2io2data.SharedUtils;

import android.view.View;

import com.evlebex.dlw.wangzu_user.Harness;
import com.evlebex.dlw.wangzu_user.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends Harness {

    /**
     * getNextStartedActivity takes from this shadow's queue of started intents, so each call
     * returns the next one.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    /** From the guide pages' wsckr: the reply's Model is stored, the guide closes and MainActivity opens. */
    @Test
    public void logIn() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.wsckr).performClick();
        final LoginActivity a = started(LoginActivity.class);
        type(a, R.id.et_loginame, "13800000001");
        type(a, R.id.et_psw, "123456");
        a.findViewById(R.id.dl).performClick();
        // The login reply is asynchronous; LoginActivity finishing marks that it was handled.
        waitFor(() -> a.isFinishing());
        settle();
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(SharedUtils.isLogin());
        assertFalse(SharedUtils.getToken().isEmpty());
        // Member id, mobile, login name and nickname are joined into one string, so a single
        // assertion checks all four stored fields.
        assertEquals("1 13800000001 13800000001 张三", SharedUtils.getMemberId() + " " + SharedUtils.getMobile()
                + " " + SharedUtils.getLoginName() + " " + SharedUtils.getNickName());
        // The guide screen that launched login is closed as well, and MainActivity is the next
        // activity started.
        assertTrue(start.isFinishing());
        assertEquals(MainActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsServerMsg() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.et_loginame, "13800000001");
        type(a, R.id.et_psw, "000000");
        a.findViewById(R.id.dl).performClick();
        // This toast text comes from the server's reply, not from a string resource.
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertFalse(SharedUtils.isLogin());
    }

    /** Empty fields are reported without a request; the clear icons and "forgot password" work. */
    @Test
    public void emptyFieldsClearIconsAndForgotLink() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With both fields empty, the account check (dlzhbkwk) fires first. Once an account is
        // typed, the password check (dlmmbkwk) fires.
        a.findViewById(R.id.dl).performClick();
        assertEquals(a.getString(R.string.dlzhbkwk), ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_loginame, "13800000001");
        a.findViewById(R.id.dl).performClick();
        settle();
        assertEquals(a.getString(R.string.dlmmbkwk), ShadowToast.getTextOfLatestToast());
        // Exactly two toasts, one per refusal, so neither tap got past the local checks.
        assertEquals(2, ShadowToast.shownToastCount());

        type(a, R.id.et_psw, "1");
        // Typing into et_psw shows its clear icon, iv2. Tapping iv1 and iv2 empties both fields,
        // and empty fields hide their icons again.
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv2).getVisibility());
        a.findViewById(R.id.iv1).performClick();
        a.findViewById(R.id.iv2).performClick();
        assertEquals("", text(a, R.id.et_loginame) + text(a, R.id.et_psw));
        assertEquals(View.GONE, a.findViewById(R.id.iv1).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.iv2).getVisibility());

        a.findViewById(R.id.tv_wjmm).performClick();
        // tv_wjmm opens the password-reset screen.
        assertEquals(FindPswActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
    }
}
