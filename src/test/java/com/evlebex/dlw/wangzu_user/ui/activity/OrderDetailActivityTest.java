/*
 * Tests the order detail screen against the test server's BookingOrders, with member 1 logged in
 * before each test. open builds the screen from an orderId extra and waits until the status head
 * has text, so the checks run on a filled screen. order reads the server's own record, so a test
 * can check a Status the screen changed or change one behind the screen's back. The tests cover
 * paying an accepted order reached from the home list, confirming and cancelling, a change the
 * server refuses, the head for each finished status, and network failure.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import static com.evlebex.dlw.wangzu_user.config.Configs.API;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evlebex.dlw.wangzu_user.Harness;
import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.config.Configs;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OrderDetailActivityTest extends Harness {

    /**
     * Runs before each test, so every screen works with member 1's orders.
     */
    @Before
    public void logIn() throws Exception {
        login("13800000001", "123456");
    }

    private JsonObject order(int id) {
        // Orders are found by position: id n is element n-1. This holds only while the array stays
        // ordered by id starting at 1.
        return server.data().getAsJsonArray("BookingOrders").get(id - 1).getAsJsonObject();
    }

    private static OrderDetailActivity open(String id) {
        return open(new Intent().putExtra("orderId", id));
    }

    private static OrderDetailActivity open(Intent intent) {
        OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // The status head stays empty until the order arrives, so waiting on it keeps the checks
        // off a half-filled screen.
        waitFor(() -> status(a).length() > 0);
        return a;
    }

    private static String status(Activity a) {
        return text(a, R.id.tv_status_top);
    }

    /** J33/J35: a home row opens the accepted order: share, store and manager links; md → EnsurePayDialog → the pay page; the paid page's message 7 closes it. */
    @Test
    public void payAcceptedOrderFromHomeRow() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() > 5);
        // Measuring and laying out at a tall fixed size makes the RecyclerView create child views
        // for its rows without a real window.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        Intent row = null;
        // Clicks children from index 1 upward until a click gives an intent without an "id" extra.
        // A null result or an intent carrying "id" moves on to the next child. If no such row
        // exists, getChildAt runs out and the test fails.
        for (int i = 1; row == null || row.hasExtra("id"); i++) {
            list.getChildAt(i).performClick();
            row = next();
        }
        assertEquals(OrderDetailActivity.class.getName(), row.getComponent().getClassName());
        // Order and business id are joined so one assertion checks both are "3".
        assertEquals("3 3", row.getStringExtra("orderId") + " " + row.getStringExtra("BUSINESS_ID"));
        OrderDetailActivity a = open(row);
        assertEquals("商家已接单，可前往", status(a));
        assertEquals("买单", text(a, R.id.ensureBtn));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_md).getVisibility());
        a.findViewById(R.id.fxyydd).performClick();
        clickDialog(R.id.weixin);
        assertTrue(wechatSaidNo());
        a.findViewById(R.id.sj).performClick();
        assertEquals("3", next().getStringExtra("BUSINESS_ID"));
        a.findViewById(R.id.rl_order_status).performClick();
        Intent manager = next();
        // Either outcome passes: the manager link may start WangzuMangerActivity or show a dialog
        // with a message.
        assertTrue(manager != null ? manager.getComponent().getClassName().endsWith("WangzuMangerActivity")
                : ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        a.findViewById(R.id.md).performClick();
        clickDialog(R.id.shi);
        // Confirming in the dialog starts the pay page, whose query carries store 3, user 1 and
        // order 3.
        Intent pay = next();
        assertEquals(Configs.pay_url + "?storeId=3&userId=1&orderId=3", pay.getStringExtra("url"));
        WebviewActivity web = openWeb(pay);
        client(web).shouldOverrideUrlLoading(web(web), API + "Wap/Finance/PaySuccess/3");
        // The paid URL's message 7 is delivered through the main looper, so the looper is idled
        // before the detail screen is expected to finish.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    /** Confirming a new order (0 → 1) and cancelling through the dialog (→ -2) change the server's order and close. */
    @Test
    public void confirmAndCancel() {
        OrderDetailActivity a = open("1");
        assertEquals("待确认订单", status(a));
        assertEquals("确认订单", text(a, R.id.ensureBtn));
        a.findViewById(R.id.ensureBtn).performClick();
        // The confirm goes over the network, so finishing is awaited rather than asserted at once.
        waitFor(a::isFinishing);
        assertEquals(1, order(1).get("Status").getAsInt());
        assertEquals("确认成功", ShadowToast.getTextOfLatestToast());
        OrderDetailActivity b = open("2");
        assertEquals("待商家接单", status(b));
        // tv_other on a waiting order asks through a dialog, and shi there cancels it, giving
        // Status -2.
        b.findViewById(R.id.tv_other).performClick();
        clickDialog(R.id.shi);
        waitFor(b::isFinishing);
        assertEquals(-2, order(2).get("Status").getAsInt());
    }

    /** A change the server refuses (the store rejected the order meanwhile) leaves the screen open. */
    @Test
    public void refusedChangeStays() {
        OrderDetailActivity a = open("1");
        // The server's Status is changed after the screen has loaded. The screen still offers
        // confirm, but the server refuses it and the order keeps -1.
        order(1).addProperty("Status", -1);
        a.findViewById(R.id.ensureBtn).performClick();
        waitFor(() -> "当前订单状态不能进行此操作".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertEquals(-1, order(1).get("Status").getAsInt());
    }

    /** Completed, cancelled and rejected orders show their own heads. */
    @Test
    public void statusLayouts() {
        OrderDetailActivity done = open("4");
        assertEquals("已完成", status(done));
        // startsWith allows any text after the amount.
        assertTrue(text(done, R.id.mj).startsWith("-61.9"));
        assertEquals("￥204.08", text(done, R.id.sjzfje));
        assertEquals("余额支付", text(done, R.id.zffs));
        assertEquals(View.VISIBLE, done.findViewById(R.id.ll_sd).getVisibility());
        assertEquals("已取消", status(open("5")));
        // Setting order 2 to -1 before opening gives the rejected head and hides ensureBtn.
        order(2).addProperty("Status", -1);
        OrderDetailActivity rejected = open("2");
        assertEquals("商家拒绝您的预约", status(rejected));
        assertEquals(View.GONE, rejected.findViewById(R.id.ensureBtn).getVisibility());
    }

    /** With the server down, the order's fetch and a status change say so; the screen stays. */
    @Test
    public void networkFailureIsReported() {
        OrderDetailActivity a = open("1");
        // The server is stopped only after the first screen has loaded, so only the status change
        // fails.
        server.stop();
        a.findViewById(R.id.ensureBtn).performClick();
        settle();
        assertEquals(a.getString(R.string.w_net_error), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // Resetting the toast keeps the next check from passing on the toast just seen.
        ShadowToast.reset();
        // A new screen for order 2 fails its first fetch and reports the same network error.
        Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("orderId", "2")).setup();
        settle();
        assertEquals(a.getString(R.string.w_net_error), ShadowToast.getTextOfLatestToast());
    }
}
