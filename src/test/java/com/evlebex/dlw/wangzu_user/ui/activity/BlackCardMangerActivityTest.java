/*
 * Checks the activation-code screen against the harness's fake server by adding codes to its
 * "ActivationCodes" array, then opening the screen and reading the header counters and code rows.
 * The first test opens it from the Me tab and covers copying, pull to refresh and paging until an
 * empty page ends loading. The second test builds the screen directly and stops the server before
 * a load-more. Both tests share addCode and scrollToEnd, and each list count is the header row
 * plus the code rows loaded so far.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evlebex.dlw.wangzu_user.Harness;
import com.evlebex.dlw.wangzu_user.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class BlackCardMangerActivityTest extends Harness {

    /** Me's hkgl: counters, code rows, copying an unused code, pull to refresh, load-more to the end. */
    @Test
    public void activationCodes() throws Exception {
        login("13800000001", "123456");
        // The loop adds HK10010100 to HK10010106.
        for (int i = 0; i < 7; i++) addCode("HK1001010" + i); // 12 codes, 2 activated
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_me).performClick();
        settle();
        main.findViewById(R.id.hkgl).performClick();
        BlackCardMangerActivity screen = started(BlackCardMangerActivity.class);
        final RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Rows 1 and 3 are read below, so the test waits until more than three children are laid
        // out.
        waitFor(() -> list.getChildCount() > 3);
        final View header = list.getChildAt(0);
        // The header shows the activated count, then the unused count.
        assertEquals("2 10", text(header, R.id.yjhhk) + " " + text(header, R.id.syhkme));
        // Child 0 is the header, so child 1 is the first code and child 3 the third.
        View used = list.getChildAt(1), unused = list.getChildAt(3);
        assertEquals("激活码：HK10010001 已激活", text(used, R.id.jhm) + " " + text(used, R.id.status));
        assertEquals("激活码：HK10010003 未使用", text(unused, R.id.jhm) + " " + text(unused, R.id.status));
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        used.findViewById(R.id.fz).performClick();
        // Copy on an activated code puts nothing on the clipboard.
        assertFalse(clipboard.hasPrimaryClip());
        unused.findViewById(R.id.fz).performClick();
        assertEquals("HK10010003", clipboard.getPrimaryClip().getItemAt(0).getText());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        addCode("HK10010200");
        pull(screen.findViewById(R.id.swipeRefreshLayout));
        // The new unused code raises the unused counter from 10 to 11.
        waitFor(() -> text(header, R.id.syhkme).equals("11"));
        // Thirteen codes now exist, yet the refresh loads only the header plus a first page of
        // ten.
        assertEquals("2 11 " + (1 + 10), text(header, R.id.yjhhk) + " " + text(header, R.id.syhkme) + " "
                + list.getAdapter().getItemCount());

        scrollToEnd(list); // page 2: the last 3 codes
        // 13 codes make a page of 10 and a page of 3.
        waitFor(() -> list.getAdapter().getItemCount() == 1 + 13);
        scrollToEnd(list); // page 3 is empty: no more data
        addCode("HK10010201");
        scrollToEnd(list);
        // Once an empty page has come back, later scrolls do not fetch again, so the code added
        // above never appears.
        assertEquals(1 + 13, list.getAdapter().getItemCount());
    }

    /** A load-more with the server down says so and goes back to the page it had. */
    @Test
    public void failedLoadMoreSaysSoAndKeepsThePage() throws Exception {
        login("13800000001", "123456");
        for (int i = 0; i < 7; i++) addCode("HK1001010" + i);
        BlackCardMangerActivity screen = Robolectric.buildActivity(BlackCardMangerActivity.class).setup().get();
        final RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1 + 10);
        server.stop();
        scrollToEnd(list);
        // The failed request leaves mPage at 1.
        assertEquals("网络异常，请稍后重试 1", ShadowToast.getTextOfLatestToast() + " " + screen.mPage);
    }

    private void addCode(String number) {
        JsonObject code = new JsonObject();
        code.addProperty("Number", number);
        code.addProperty("MemberId", 1);
        code.addProperty("Status", 0);
        // A Status of 0 counts as unused, as the unused counter shows.
        server.data().getAsJsonArray("ActivationCodes").add(code);
    }

    private static void scrollToEnd(RecyclerView list) {
        // Scrolling to the last position binds the last row, and that bind asks for the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
    }
}
