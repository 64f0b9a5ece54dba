/*
 * Robolectric tests of the business cooperation tab inside MainActivity, run against the fake
 * server's member data. open logs in, switches to the tab and finds the fragment's view. It then
 * waits until the list holds the header plus the expected number of partner rows. layout and
 * relayout force a tall measure so that every row has a bound view holder for row(position). Tests
 * edit server.data() or send messages, then check matching, search, paging, the header's card
 * shortcuts and the contact-manager time windows.
 */
package com.evlebex.dlw.wangzu_user.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.evlebex.dlw.wangzu_user.Harness;
import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.ui.activity.AccountMangerActivity;
import com.evlebex.dlw.wangzu_user.ui.activity.MainActivity;
import com.evlebex.dlw.wangzu_user.ui.activity.PersonalCardActivity;
import com.evlebex.dlw.wangzu_user.ui.activity.WangzuMangerActivity;
import com.evlebex.dlw.wangzu_user.util.MessageManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BusinessCooperationFragmentTest extends Harness {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * main, tab and list are set by open and used by the helpers. A second open in the same test
     * replaces all three.
     */
    private MainActivity main;
    private View tab;
    private RecyclerView list;

    /** Logs in, opens the app's main screen and its cooperation tab, and waits for the rows. */
    private void open(String user, int rows) throws Exception {
        login(user, "123456");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_business).performClick();
        settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The tab's root view is taken from whichever BusinessCooperationFragment the
            // activity's fragment manager holds.
            if (f instanceof BusinessCooperationFragment) tab = f.getView();
        }
        list = (RecyclerView) tab.findViewById(R.id.recyclerView);
        // rows + 1 counts the header at position 0. The header's name filling in shows that the
        // member's own card has loaded too.
        waitFor(() -> list.getAdapter().getItemCount() == rows + 1 && text(layout(0), R.id.headname).length() > 0);
        relayout();
    }

    /** Lays the list out tall enough for all its rows; returns the row at position. */
    private View layout(int position) {
        // A 6000 px height leaves room for every row, so findViewHolderForAdapterPosition finds a
        // holder for each one.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return row(position);
    }

    /** Lets the replies in flight arrive, then lays the list out for them. */
    private void relayout() {
        settle();
        layout(0);
    }

    private View row(int position) {
        // Valid only after a layout that reached the position; a position not laid out has no
        // holder here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean shown(View v, int id) {
        return v.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void findsPartnersSearchesDialsAndOpensTheirCard() throws Exception {
        open("13800000001", 2);
        View head = row(0);
        assertEquals("张三", text(head, R.id.headname));
        // member 2 needs my 平面设计 (Type 2), member 3 offers my need 财务代理 (Type 1)
        assertEquals("李老板", text(row(1), R.id.name));
        assertEquals("/董事长", text(row(1), R.id.work));
        // The three texts join into one sentence: the lead-in, the service kind and the ending.
        assertEquals("TA需要您的平面设计服务", text(row(1), R.id.tv_gjz) + text(row(1), R.id.fwlx) + text(row(1), R.id.fw));
        assertEquals("王管家", text(row(2), R.id.name));
        assertEquals("财务代理", text(row(2), R.id.fwlx1));

        row(1).performClick();
        // Clicking a partner row starts a screen with that member's id as the id extra.
        assertEquals("2", next().getStringExtra("id"));
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        row(2).findViewById(R.id.ddh).performClick();
        Intent call = next();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000003", call.getDataString());

        EditText search = (EditText) head.findViewById(R.id.searchEt);
        search.setText("138");
        assertTrue(shown(head, R.id.tv_qx));
        search.requestFocus();
        // The field is made the activity's current focus before the search action is fired on it.
        shadowOf(main).setCurrentFocus(search);
        // 3 is EditorInfo.IME_ACTION_SEARCH, the keyboard's search action.
        search.onEditorAction(3);
        // The results have arrived once row 2's keyword line starts with TA的资料.
        waitFor(() -> text(layout(2), R.id.tv_gjz).startsWith("TA的资料"));
        settle();
        assertEquals("搜索结果", text(head, R.id.tv_hint));
        // both rows (the second was a Type 1 row) show the keyword line
        for (int i = 1; i <= 2; i++) {
            assertTrue(shown(row(i), R.id.ll_txyndfw) && !shown(row(i), R.id.ll_txyndjn));
            assertEquals("TA的资料中含有关键词“138”", text(row(i), R.id.tv_gjz) + text(row(i), R.id.fwlx) + text(row(i), R.id.fw));
        }

        head.findViewById(R.id.tv_qx).performClick();
        // Cancelling the search reloads the normal list: the header and two rows.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        relayout();
        assertEquals("", search.getText().toString());
        assertEquals("财务代理", text(row(2), R.id.fwlx1));
    }

    @Test
    public void matchTypesOneTwoAndThree() throws Exception {
        // member 2 also offers 法律咨询, which member 1 needs: both ways (Type 3)
        member(2).getAsJsonObject("MemberInfo").addProperty("Skill", "融资服务|法律咨询");
        open("13800000001", 2);
        assertTrue(shown(row(1), R.id.ll_txyndjn) && shown(row(1), R.id.ll_txyndfw));
        assertEquals("法律咨询", text(row(1), R.id.fwlx1));
        assertEquals("平面设计", text(row(1), R.id.fwlx));
        assertTrue(shown(row(2), R.id.ll_txyndjn) && !shown(row(2), R.id.ll_txyndfw));
    }

    @Test
    public void pullToRefreshAndLoadMore() throws Exception {
        // 12 more members who need 平面设计: page 1 holds 10, load-more brings the other 4
        for (int i = 5; i < 17; i++) {
            JsonObject m = member(2).deepCopy();
            m.addProperty("Id", i);
            m.addProperty("NickName", "会员" + i);
            server.data().getAsJsonArray("Members").add(m);
        }
        open("13800000001", 10);
        // Bringing the last loaded row into the laid-out range is what triggers load-more.
        list.scrollToPosition(10);
        relayout();
        waitFor(() -> list.getAdapter().getItemCount() == 15);

        // After one member is removed, the pull must replace the loaded rows with a fresh first
        // page. The count drops back to 11 instead of staying at 15.
        server.data().getAsJsonArray("Members").remove(15);
        list.scrollToPosition(0);
        relayout();
        pull(tab.findViewById(R.id.swipeRefreshLayout));
        waitFor(() -> list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void ownCardShortcuts() throws Exception {
        open("13800000001", 2);
        row(0).findViewById(R.id.bjtp).performClick();
        assertEquals(AccountMangerActivity.class.getName(), next().getComponent().getClassName());
        row(0).findViewById(R.id.fxtp).performClick();
        assertEquals(PersonalCardActivity.class.getName(), next().getComponent().getClassName());
        row(0).findViewById(R.id.rl_ckmp).performClick();
        assertEquals(PersonalCardActivity.class.getName(), next().getComponent().getClassName());

        // member 4 has no card
        open("13800000004", 0);
        while (next() != null) ;
        // Without a card, fxtp shows a toast and starts account management instead of the card
        // screen.
        row(0).findViewById(R.id.fxtp).performClick();
        assertEquals("请先完善您的名片信息", ShadowToast.getTextOfLatestToast());
        assertEquals(AccountMangerActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void contactManagerInsideAndOutsideTheWindows() throws Exception {
        // the windows: the whole day, then one that ends before it starts
        server.data().getAsJsonObject("PairConfig").addProperty("1", "00:00-24:00");
        open("13800000001", 2);
        tab.findViewById(R.id.lxgj).performClick();
        assertEquals(WangzuMangerActivity.class.getName(), next().getComponent().getClassName());

        // A window that ends before it starts counts as outside, so lxgj shows the dialog. Its
        // positive button still opens the manager screen.
        server.data().getAsJsonObject("PairConfig").addProperty("1", "23:59-00:00");
        open("13800000001", 2);
        tab.findViewById(R.id.lxgj).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(WangzuMangerActivity.class.getName(), next().getComponent().getClassName());

        server.data().getAsJsonObject("PairConfig").remove("1"); // none set: a reply without Content
        open("13800000001", 2);
        tab.findViewById(R.id.lxgj).performClick();
        assertTrue(((AlertDialog) ShadowDialog.getLatestDialog()).isShowing());
    }

    @Test
    public void messageTwoReloads() throws Exception {
        open("13800000001", 2);
        member(1).addProperty("NickName", "张总");
        member(3).getAsJsonObject("MemberInfo").addProperty("Skill", "软件开发");
        // Message 2 makes the tab reload both the member's own card and the matches. Member 3's
        // new skill ends its match, leaving the header and one row.
        MessageManager.getInstance().sendMessage(2, new Object());
        waitFor(() -> "张总".equals(text(layout(0), R.id.headname)) && list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void serverDownTheTabSaysSoAndStillOffersTheManager() throws Exception {
        login("13800000001", "123456");
        // The server is stopped before MainActivity is built, so every request the tab makes
        // fails.
        server.stop();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_business).performClick();
        settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BusinessCooperationFragment) tab = f.getView();
        }
        tab.findViewById(R.id.lxgj).performClick(); // no windows known: the dialog
        assertTrue(((AlertDialog) ShadowDialog.getLatestDialog()).isShowing());
        // Clears toasts raised by the failed first load, so the assertion below sees only the
        // refresh's own toast.
        ShadowToast.reset();
        SwipeRefreshLayout swipe = pull(tab.findViewById(R.id.swipeRefreshLayout));
        settle();
        // The refresh spinner stops even though the request failed.
        assertFalse(swipe.isRefreshing());
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cardMadeElsewhereThenAPull() throws Exception {
        open("13800000004", 0);
        // The card is added to member 4 on the server only. The pull reloads the matches (two rows
        // plus the header) but not the tab's copy of the member's card.
        member(4).add("MemberInfo", member(1).getAsJsonObject("MemberInfo").deepCopy());
        pull(tab.findViewById(R.id.swipeRefreshLayout));
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        relayout();
        assertEquals("", text(row(2), R.id.fwlx1)); // the tab hasn't loaded my card: no matches named
    }
}
