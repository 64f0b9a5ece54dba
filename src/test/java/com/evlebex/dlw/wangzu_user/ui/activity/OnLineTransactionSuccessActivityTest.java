/*
 * Tests the path from the register web page to the card-opened screen and then through its
 * buttons. A recorded message list shows that the success URL sends message 8. The static
 * Configs.mIsFirstComeIn flag is set by ljdl and lives for the whole process, so reset clears it
 * after each test.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import static com.evlebex.dlw.wangzu_user.config.Configs.API;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.evlebex.dlw.wangzu_user.Harness;
import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.config.Configs;

import org.junit.After;
import org.junit.Test;

import java.util.Collections;
import java.util.List;

public class OnLineTransactionSuccessActivityTest extends Harness {

    @After
    public void reset() {
        // Cleared after every test, because a static flag left true would leak into later tests in
        // the same JVM.
        Configs.mIsFirstComeIn = false;
    }

    /**
     * J08: the register page's success URL closes it, sends message 8 and opens the screen; back is
     * swallowed, fx shares (WeChat isn't installed), ljdl marks the first visit and opens login.
     */
    @Test
    public void cardOpened() {
        List<Integer> messages = recordMessages();
        WebviewActivity register = openWeb(new Intent().putExtra("url", API + "Wap/Register"));
        // The page's WebViewClient is driven directly with the success URL, as if the page had
        // navigated there with mid=9.
        client(register).shouldOverrideUrlLoading(web(register), API + "Wap/Finance/Success?mid=9");
        assertTrue(register.isFinishing());
        // Message 8 goes out through the main looper, so the looper is idled before the recorded
        // list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(8), messages);
        OnLineTransactionSuccessActivity a = started(OnLineTransactionSuccessActivity.class);
        // A true return from onKeyDown means back was consumed, and the screen not finishing
        // confirms it stayed open.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(a.isFinishing());
        a.findViewById(R.id.fx).performClick();
        assertTrue(wechatSaidNo());
        a.findViewById(R.id.ljdl).performClick();
        assertTrue(Configs.mIsFirstComeIn);
        assertEquals(LoginActivity.class.getName(), nextName());
        assertTrue(a.isFinishing());
    }
}
