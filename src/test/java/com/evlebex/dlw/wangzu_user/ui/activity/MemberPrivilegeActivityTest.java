/*
 * Robolectric tests of the travel-services screen opened from the home screen. They check the
 * grid's entries and where each tap leads, and how shi in its dialog acts for different manager
 * time windows and members. tapShi writes the windows into the test server's PairConfig before it
 * builds the screen, so each call sees the windows set just then. Login state and server data
 * carry over between steps inside a test, so the order of steps matters.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evlebex.dlw.wangzu_user.Harness;
import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.bean.Advert;
import com.evlebex.dlw.wangzu_user.config.Configs;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MemberPrivilegeActivityTest extends Harness {

    /** Home's travel services: the three travel entries, then the column's adverts newest first; a tap opens the web page. */
    @Test
    public void travelServices() throws Exception {
        // Logging in first puts this member's phone into the hotel link, which is later checked as
        // its ouid suffix.
        login("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.qlfw).performClick();
        MemberPrivilegeActivity screen = started(MemberPrivilegeActivity.class);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.shi).isShown()); // CltqDialog
        final RecyclerView grid = screen.findViewById(R.id.recyclerView);
        // The grid fills asynchronously, so the count is awaited before any title is read. Five is
        // the three fixed entries plus two adverts.
        waitFor(() -> grid.getChildCount() == 5);
        // With four columns, the five items wrap onto a second row.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.tvtitle)).getText().toString());
        }
        // The titles are compared as the list's string form, so both order and text must match
        // exactly.
        assertEquals("[酒店预订, 火车票预订, 机票预订, 签证办理, 专车接送]", titles.toString());

        // Child 0 is a fixed entry. Its link keeps a fixed prefix and ends with the logged-in
        // phone.
        grid.getChildAt(0).performClick();
        // getNextStartedActivity takes the intent off the screen's queue, so each tap is read
        // right after it is made.
        Intent hotel = shadowOf(screen).getNextStartedActivity();
        assertTrue(hotel.getStringExtra("url").startsWith("http://m.ctrip.com/webapp/hotel/?"));
        assertTrue(hotel.getStringExtra("url").endsWith("&ouid=13800000001"));
        assertEquals("酒店预订", hotel.getStringExtra("title"));
        // Child 3 is the first advert. It opens WebviewActivity with the detail URL for advert 9,
        // and the advert itself goes along as a serializable extra.
        grid.getChildAt(3).performClick();
        Intent advert = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), advert.getComponent().getClassName());
        assertEquals(Configs.wap_detail + 9, advert.getStringExtra("url"));
        assertEquals("签证办理", advert.getStringExtra("title"));
        assertEquals(9, ((Advert) advert.getSerializableExtra("advert")).getId());
    }

    /** shi: inside a manager window → the manager; outside → the self-service prompt; member 149 → nothing. */
    @Test
    public void shiFollowsTheManagerWindows() throws Exception {
        login("13800000001", "123456");
        // Hours past 24 run into tomorrow, so now lies inside at any time of day.
        assertEquals(WangzuMangerActivity.class.getName(), tapShi("00:00-47:59").getComponent().getClassName());

        // Both windows lie on the other half of the day from now. At 09:xx, 13:00 to 16:00 is
        // still ahead. At 18:xx, 01:00 to 04:00 is already past. Either way now falls outside. A
        // comma separates several windows.
        String away = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 12 ? "13:00-14:00,15:00-16:00" : "01:00-02:00,03:00-04:00";
        // Outside every window, shi starts nothing directly and an AlertDialog prompt appears
        // instead.
        assertNull(tapShi(away));
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work the click posted before the started activity is
        // read from the application.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BlackCardBusinessActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());

        // deepCopy leaves member 1's own record untouched while the copy gets a new Id and
        // UserName.
        JsonObject member = member(1).deepCopy();
        member.addProperty("Id", 149);
        member.addProperty("UserName", "13800000149");
        // The copy is added to the server's Members so the login that follows can find
        // 13800000149.
        server.data().getAsJsonArray("Members").add(member);
        login("13800000149", "123456");
        // Even with a window covering the whole day, member 149 gets no start and no prompt.
        assertNull(tapShi("00:00-47:59"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        WangzuMangerActivity manger = Robolectric.buildActivity(WangzuMangerActivity.class).setup().get();
        // Opened directly, the manager screen keeps view2 hidden for this member.
        assertEquals(View.GONE, manger.findViewById(R.id.view2).getVisibility());
    }

    /** Opens travel services with the given manager windows and taps shi in its CltqDialog; returns what it started. */
    private Intent tapShi(String windows) {
        // Key "1" of PairConfig holds the windows. It is written before the build so the screen's
        // fetch reads the new value.
        server.data().getAsJsonObject("PairConfig").addProperty("1", windows);
        Robolectric.buildActivity(MemberPrivilegeActivity.class, new Intent().putExtra("id", 15)).setup();
        settle();
        Dialog cltq = ShadowDialog.getLatestDialog();
        cltq.findViewById(R.id.shi).performClick();
        // shi dismisses the dialog in every case, even when nothing is started.
        assertFalse(cltq.isShowing());
        // Null when shi started nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** shi before the manager windows have come (here the server is down) does nothing. */
    @Test
    public void shiWithoutTheWindows() throws Exception {
        login("13800000001", "123456");
        // With the server stopped before the screen opens, the windows never arrive, so even the
        // all-day window gives null.
        server.stop();
        assertNull(tapShi("00:00-47:59"));
    }
}
