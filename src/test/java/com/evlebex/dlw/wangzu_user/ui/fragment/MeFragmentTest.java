/*
 * Checks the Me tab of MainActivity: open logs a member in, builds the activity, taps tab_me,
 * finds MeFragment's view among the fragment manager's fragments and waits until its name field
 * shows the expected name. Tests then read text and visibility from that view, change member
 * records and send MessageManager codes or pause and resume the activity to make the tab reload,
 * and tap each entry to check the activity it starts with its url and title extras.
 */
package com.evlebex.dlw.wangzu_user.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.evlebex.dlw.wangzu_user.Harness;
import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.config.Configs;
import com.evlebex.dlw.wangzu_user.ui.activity.AccountMangerActivity;
import com.evlebex.dlw.wangzu_user.ui.activity.BlackCardEcpliseSupplyOrderListActivity;
import com.evlebex.dlw.wangzu_user.ui.activity.BlackCardMangerActivity;
import com.evlebex.dlw.wangzu_user.ui.activity.ContributionValueMangerActivity;
import com.evlebex.dlw.wangzu_user.ui.activity.InviteRegisterActivity;
import com.evlebex.dlw.wangzu_user.ui.activity.MainActivity;
import com.evlebex.dlw.wangzu_user.ui.activity.WebviewActivity;
import com.evlebex.dlw.wangzu_user.util.MessageManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class MeFragmentTest extends Harness {
    /**
     * The controller, not only the activity, is kept so a test can pause and resume it.
     */
    private ActivityController<MainActivity> main;
    private View me;

    /** Logs in, opens the main screen's Me tab and waits for the member's name. */
    private void open(String user, String name) throws Exception {
        login(user, "123456");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tab_me).performClick();
        settle();
        // Keeps the last MeFragment's view; open must run before text or visibility, which read
        // from it.
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) me = f.getView();
        }
        waitFor(() -> name.equals(text(R.id.name)));
    }

    private String text(int id) {
        return ((TextView) me.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return me.findViewById(id).getVisibility();
    }

    @Test
    public void profileSummaryReloadsOnResumeAndMessages() throws Exception {
        open("13800000001", "张三");
        assertEquals("13800000001", text(R.id.phone));
        // Balance and integral show as doubles, so an integral of 300 reads 300.0.
        assertEquals("500.5", text(R.id.money));
        assertEquals("300.0", text(R.id.jf));
        assertEquals("当前版本1.0", text(R.id.bbh));

        member(1).addProperty("Balance", 620.5);
        // Message 6 reloads the balance and message 2 the integral, each read back from the
        // changed member record.
        MessageManager.getInstance().sendMessage(6, new Object());
        waitFor(() -> "620.5".equals(text(R.id.money)));
        member(1).addProperty("Integral", 250);
        MessageManager.getInstance().sendMessage(2, new Object());
        waitFor(() -> "250.0".equals(text(R.id.jf)));
        // An empty nickname makes the name field fall back to the phone number once a pause and
        // resume reload the tab.
        member(1).addProperty("NickName", "");
        main.pause().resume();
        waitFor(() -> "13800000001".equals(text(R.id.name)));
    }

    @Test
    public void rolePanels() throws Exception {
        open("13800000001", "张三");
        // Member 1 (role 0) sees the user panel and the contribution entry; member 2 with role 1
        // sees the manager panel and no contribution entry.
        assertEquals(View.VISIBLE, visibility(R.id.ll_user));
        assertEquals(View.GONE, visibility(R.id.ll_manger));
        assertEquals(View.VISIBLE, visibility(R.id.gxzgl));

        // role 1 has no contribution value entry
        member(2).addProperty("Role", 1);
        open("13800000002", "李老板");
        assertEquals(View.GONE, visibility(R.id.ll_user));
        assertEquals(View.VISIBLE, visibility(R.id.ll_manger));
        assertEquals(View.GONE, visibility(R.id.gxzgl));
        member(2).addProperty("Role", 2); // and has it again with another role
        MessageManager.getInstance().sendMessage(6, new Object());
        waitFor(() -> visibility(R.id.gxzgl) == View.VISIBLE);
    }

    @Test
    public void everyEntryOpensItsScreen() throws Exception {
        String api = Configs.API;
        // member 1 (role 0), then member 2 (role 3): id, screen, url extra, title extra
        Object[][] entries = {
                {"13800000001", "张三"},
                {R.id.zhgl, AccountMangerActivity.class, null, null},
                {R.id.hktq, WebviewActivity.class, api + "Wap/News/Detail/12", "旺族黑卡特权"},
                {R.id.sz, WebviewActivity.class, api + "Wap/Account/1", "设置"},
                {R.id.gxzgl, ContributionValueMangerActivity.class, null, null},
                {R.id.xfmx, WebviewActivity.class, api + "Wap/Finance/Index/1?ctype=0", "我的钱包"},
                {R.id.jfmx, WebviewActivity.class, api + "Wap/Finance/Index/1?ctype=1", "积分明细"},
                {R.id.jrgj, WebviewActivity.class, api + "Wap/News/Detail/83", "金融管家"},
                {R.id.jrdl, WebviewActivity.class, api + "Wap/News/Detail/82", "金融代理"},
                {"13800000002", "李老板"},
                {R.id.hkgl, BlackCardMangerActivity.class, null, null},
                {R.id.xsgl, InviteRegisterActivity.class, api + "Wap/Finance/ReferenceIndex/2?role=2&ctype=2", "推荐有礼"},
                {R.id.tgdd, BlackCardEcpliseSupplyOrderListActivity.class, null, null},
                {R.id.yqyj, InviteRegisterActivity.class, null, null},
        };
        for (Object[] e : entries) {
            if (e.length == 2) {
                open((String) e[0], (String) e[1]);
                while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
                continue;
            }
            me.findViewById((Integer) e[0]).performClick();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The entry's resource name is the assertion message, so a failure names the entry.
            String what = main.get().getResources().getResourceEntryName((Integer) e[0]);
            assertEquals(what, ((Class<?>) e[1]).getName(), started.getComponent().getClassName());
            assertEquals(what, e[2], started.getStringExtra("url"));
            assertEquals(what, e[3], started.getStringExtra("title"));
            // The wallet entry also passes the balance, 500.5 for member 1.
            if (e[0].equals(R.id.xfmx)) {
                assertEquals(500.5, started.getDoubleExtra("balance", 0), 0);
            }
        }
    }
}
