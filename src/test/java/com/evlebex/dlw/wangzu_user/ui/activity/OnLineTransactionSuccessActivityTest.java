package com.evlebex.dlw.wangzu_user.ui.activity;

import static org.junit.Assert.*;

import android.view.KeyEvent;

import com.evlebex.dlw.wangzu_user.Harness;
import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.config.Configs;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class OnLineTransactionSuccessActivityTest extends Harness {

    @After
    public void reset() {
        Configs.mIsFirstComeIn = false;
    }

    /** The WeChat SDK was asked to send and answered that WeChat isn't there (its log says so). */
    static boolean wechatSaidNo() {
        boolean said = false;
        for (ShadowLog.LogItem l : ShadowLog.getLogs()) said |= l.msg.startsWith("sendReq failed");
        ShadowLog.clear();
        return said;
    }

    /** J08: back is swallowed, fx shares (WeChat isn't installed), ljdl marks the first visit and opens login. */
    @Test
    public void cardOpened() {
        OnLineTransactionSuccessActivity a = Robolectric.buildActivity(OnLineTransactionSuccessActivity.class).setup().get();
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(a.isFinishing());
        a.findViewById(R.id.fx).performClick();
        assertTrue(wechatSaidNo());
        a.findViewById(R.id.ljdl).performClick();
        assertTrue(Configs.mIsFirstComeIn);
        assertEquals(LoginActivity.class.getName(), WebviewActivityTest.nextName());
        assertTrue(a.isFinishing());
    }
}
