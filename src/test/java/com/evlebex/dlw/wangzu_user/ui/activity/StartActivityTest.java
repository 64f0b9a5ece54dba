/*
 * Robolectric tests of the start screen in its two states. With no one logged in, it shows the
 * guide pager and the login/register bar, and it closes only on certain MessageManager messages.
 * With a stored login, it shows the splash image instead. After at least three seconds, it
 * finishes and starts MainActivity.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.evlebex.dlw.wangzu_user.Harness;
import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.util.MessageManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartActivityTest extends Harness {

    /** The guide pages (zxbl's page: WebviewActivityTest; wsckr's login and message 1: LoginActivityTest). */
    @Test
    public void loggedOutShowsGuidePages() {
        StartActivity a = Robolectric.buildActivity(StartActivity.class).setup().get();
        // In the logged-out state the guide pager's adapter holds exactly four pages.
        assertEquals(4, ((ViewPager) a.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_dlzc).getVisibility());

        // Message 8 (card opened) closes it, as 1 (logged in) does; others don't.
        MessageManager.getInstance().sendMessage(5, null);
        // settle lets the posted message be delivered before isFinishing is read. So a false
        // result means message 5 was ignored, not merely still pending.
        settle();
        assertFalse(a.isFinishing());
        MessageManager.getInstance().sendMessage(8, null);
        settle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void loggedInShowsSplashThenMain() throws Exception {
        // The login has to be stored before the activity is built, because the screen chooses
        // splash or guide pages at creation.
        login("13800000001", "123456");
        long start = System.currentTimeMillis();
        final StartActivity a = Robolectric.buildActivity(StartActivity.class).setup().get();
        ImageView splash = a.findViewById(R.id.iv);
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertEquals(R.drawable.qidongye, shadowOf(splash.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, a.findViewById(R.id.ll_dlzc).getVisibility());
        // The splash delay runs in real time, so the test waits for the activity to finish rather
        // than advancing a clock. The next assertion then checks that at least 3000 ms passed
        // since just before the build.
        waitFor(() -> a.isFinishing());
        assertTrue(System.currentTimeMillis() - start >= 3000);
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
