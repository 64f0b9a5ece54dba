/*
 * Opens the profile editor, starts the picker from one of its rows and runs that picker. The
 * profile is then paused and resumed around the picker's teardown, as on a return from the picker,
 * and the profile's selected count is checked. checked counts chosen options by text colour. The
 * first test saves and checks the Skill string and MemberInfoOption on the server's member 1. The
 * second holds a raw socket open to delay the server's replies, then stops the server so the
 * options never arrive.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.GridView;
import android.widget.TextView;

import com.evlebex.dlw.wangzu_user.Harness;
import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.config.Configs;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.Socket;
import java.net.URI;

/** J42: skills (type 1) and service needs (type 2) picked and handed back to the profile. */
public class SelectServiceOrNeesActivityTest extends Harness {

    @Test
    public void pickSkillsAndSave() throws Exception {
        login("13800000001", "123456");
        ActivityController<AccountMangerActivity> profile = openProfile("张三");
        AccountMangerActivity a = profile.get();
        a.findViewById(R.id.rl_zyjn).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // rl_zyjn asks the picker for type 1.
        assertEquals(1, next.getIntExtra("type", 0));
        ActivityController<SelectServiceOrNeesActivity> picker = Robolectric.buildActivity(SelectServiceOrNeesActivity.class, next).setup();
        GridView grid = picker.get().findViewById(R.id.gv1);
        // Six options, of which member 1's record already marks two as chosen.
        waitFor(() -> grid.getChildCount() == 6 && checked(grid) == 2);
        // Item 2 was not chosen before, so the count becomes 3.
        grid.performItemClick(grid.getChildAt(2), 2, 0);
        settle();
        assertEquals(3, checked(grid));
        // The picker is torn down between the profile's pause and resume. The profile's count is
        // read only after the resume.
        profile.pause();
        picker.pause().stop().destroy();
        profile.resume();
        assertEquals("已选择3个", ((TextView) a.findViewById(R.id.zyjnsl)).getText().toString());
        a.findViewById(R.id.tv_other).performClick();
        waitFor(a::isFinishing);
        profile.destroy();
        JsonObject info = member(1).getAsJsonObject("MemberInfo");
        // Saved skills are joined with "|".
        assertEquals("平面设计|市场营销|法律咨询", info.get("Skill").getAsString());
        assertEquals(3, info.getAsJsonArray("MemberInfoOption").size());
    }

    /** Member 4 has no card: the needs grid still shows; options that never arrive hand back nothing. */
    @Test
    public void memberWithoutCardAndOptionsThatNeverArrive() throws Exception {
        login("13800000004", "123456");
        ActivityController<AccountMangerActivity> profile = openProfile("赵六");
        AccountMangerActivity a = profile.get();
        a.findViewById(R.id.rl_fwxq).performClick();
        ActivityController<SelectServiceOrNeesActivity> picker;
        // An unfinished request holds the server's one thread: the replies come after the first layout, as on a phone.
        try (Socket hold = new Socket("localhost", URI.create(Configs.API).getPort())) {
            // A request line without the closing blank line leaves the request unfinished.
            hold.getOutputStream().write("GET / HTTP/1.1\r\n".getBytes());
            // The pause gives the server time to take this connection before the picker's requests
            // line up behind it.
            Thread.sleep(100);
            picker = Robolectric.buildActivity(SelectServiceOrNeesActivity.class, shadowOf(a).getNextStartedActivity()).setup();
            // The blank line completes the request, and closing the socket at the end of try lets
            // the server answer the picker.
            hold.getOutputStream().write("\r\n".getBytes());
        }
        GridView grid = picker.get().findViewById(R.id.gv1);
        waitFor(() -> grid.getChildCount() == 6);
        // Member 4 has nothing chosen, so choosing item 0 gives a count of 1.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        profile.pause();
        picker.pause().stop().destroy();
        profile.resume();
        assertEquals("已选择1个", ((TextView) a.findViewById(R.id.wfxqsl)).getText().toString());

        // With the server stopped, the skills picker gets no options and hands back a count of 0.
        server.stop();
        a.findViewById(R.id.rl_zyjn).performClick();
        picker = Robolectric.buildActivity(SelectServiceOrNeesActivity.class, shadowOf(a).getNextStartedActivity()).setup();
        settle();
        profile.pause();
        picker.pause().stop().destroy();
        profile.resume();
        assertEquals("已选择0个", ((TextView) a.findViewById(R.id.zyjnsl)).getText().toString());
        profile.pause().stop().destroy();
    }

    private ActivityController<AccountMangerActivity> openProfile(String nickName) {
        ActivityController<AccountMangerActivity> c = Robolectric.buildActivity(AccountMangerActivity.class).setup();
        // The nickname shows only once the member's data has arrived, so its text marks the
        // profile as loaded.
        waitFor(() -> nickName.equals(((TextView) c.get().findViewById(R.id.nickname)).getText().toString()));
        return c;
    }

    /** Options shown as chosen (white text). */
    private static int checked(GridView grid) {
        int n = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            // An option counts as chosen only when its text is drawn in white. Any other colour
            // counts as not chosen.
            if (((TextView) grid.getChildAt(i).findViewById(R.id.tv)).getCurrentTextColor() == Color.WHITE) {
                n++;
            }
        }
        return n;
    }
}
