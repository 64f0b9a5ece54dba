package com.evlebex.dlw.wangzu_user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.evlebex.dlw.wangzu_user.Harness;
import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.config.Configs;
import com.evlebex.dlw.wangzu_user.util.MessageManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

public class StartActivityTest extends Harness {

    @Test
    public void loggedOutShowsGuidePages() {
        StartActivity a = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        assertEquals(4, ((ViewPager) a.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_dlzc).getVisibility());

        a.findViewById(R.id.zxbl).performClick();
        Intent web = app.getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(Configs.API + "Wap/Register", web.getStringExtra("url"));
        assertEquals(a.getString(R.string.zxkk), web.getStringExtra("title"));
        a.findViewById(R.id.wsckr).performClick();
        assertEquals(LoginActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());

        // Messages 1 (logged in) and 8 (card opened) close it; others don't.
        MessageManager.getInstance().sendMessage(5, null);
        settle();
        assertFalse(a.isFinishing());
        MessageManager.getInstance().sendMessage(1, null);
        settle();
        assertTrue(a.isFinishing());
        StartActivity b = Robolectric.buildActivity(StartActivity.class).setup().get();
        MessageManager.getInstance().sendMessage(8, null);
        settle();
        assertTrue(b.isFinishing());
    }

    @Test
    public void loggedInShowsSplashThenMain() throws Exception {
        login("13800000001", "123456");
        long start = System.currentTimeMillis();
        final StartActivity a = Robolectric.buildActivity(StartActivity.class).setup().get();
        ImageView splash = a.findViewById(R.id.iv);
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertEquals(R.drawable.qidongye, shadowOf(splash.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, a.findViewById(R.id.ll_dlzc).getVisibility());
        waitFor(() -> a.isFinishing());
        assertTrue(System.currentTimeMillis() - start >= 3000);
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
