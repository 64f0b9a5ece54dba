/*
 * Robolectric tests of the booking flows reached from a store's detail screen, run against the
 * fake server the Harness exposes as server. openDetail logs a member in and builds the detail for
 * a store id, keeping it in the detail field. openBooking goes on to press qryy and waits until
 * the form has filled in the phone. pickYear drives the date dialog that the time rows open. Each
 * test acts on the UI and then reads server.data() to check what the app sent, or that nothing was
 * sent.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.evlebex.dlw.wangzu_user.Harness;
import com.evlebex.dlw.wangzu_user.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J29-J32: booking a store, and a manager booking for a client, from the store's detail. */
public class StoreBookingTest extends Harness {

    /**
     * The detail screen built by the latest openDetail. Tests read its isFinishing after a
     * successful booking, which is expected to close it.
     */
    private BusinessDetailActivity detail;

    /** The store's detail as a store row opens it, for the given member. */
    private void openDetail(String member, String store) throws Exception {
        login(member, "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessDetailActivity.class).putExtra("BUSINESS_ID", store);
        detail = Robolectric.buildActivity(BusinessDetailActivity.class, intent).setup().get();
        settle();
    }

    /** In the time picker's dialog: moves the year by 'years' from now and confirms. */
    private static void pickYear(int years) {
        // Walks the latest dialog's content view by child index. The first child of the first
        // group is taken as the year picker, and the root's second child as the confirm control,
        // so any change to the dialog's layout breaks this helper.
        ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        NumberPicker year = (NumberPicker) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        // The offset is relative to the picker's current value. pickYear(1) gives a date a year
        // ahead and pickYear(-1) a year back, whatever today is.
        year.setValue(year.getValue() + years);
        root.getChildAt(1).performClick();
    }

    /** The booking form of store 'store' for member 1, from the detail's qryy. */
    private OnLineSubscribeOrOrderDetailActivity openBooking(String store) throws Exception {
        openDetail("13800000001", store);
        detail.findViewById(R.id.qryy).performClick();
        OnLineSubscribeOrOrderDetailActivity a = started(OnLineSubscribeOrOrderDetailActivity.class);
        // The phone field filling in is taken as the sign that the member's details have arrived,
        // so rows are read only after that reply.
        waitFor(() -> text(a, R.id.et_phone).length() > 0);
        return a;
    }

    @Test
    public void book() throws Exception {
        OnLineSubscribeOrOrderDetailActivity a = openBooking("1");
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // Row 0 of the form's list is the header, holding name, phone, time and remarks.
        View head = row(rv, 0);
        assertEquals("张三", text(head, R.id.et_name));
        assertEquals("13800000001", text(head, R.id.et_phone));
        head.findViewById(R.id.ll_time).performClick();
        pickYear(1);
        // This single rs_jia press is what the saved order's BookingNum of 2 below is expected to
        // reflect.
        head.findViewById(R.id.rs_jia).performClick();
        // Row 1 is the first product. One jia press adds it once, so the saved OrderItem's first
        // ProductId is expected to be 1.
        row(rv, 1).findViewById(R.id.jia).performClick();
        // Row 3 shows the reference price, expected to read ￥198.0 with one product added.
        assertEquals("￥198.0", text(row(rv, 3), R.id.tv_cankaojia));
        ((EditText) head.findViewById(R.id.et_bz)).setText("靠窗");
        a.findViewById(R.id.ensureBtn).performClick();
        waitFor(a::isFinishing);
        started(CommitOrderSuccessActivity.class);
        assertTrue(detail.isFinishing()); // message 3
        JsonArray orders = server.data().getAsJsonArray("BookingOrders");
        // The newest booking is the last element of BookingOrders, so the asserts read the order
        // this test just created.
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals(1, order.get("Status").getAsInt());
        assertEquals(2, order.get("BookingNum").getAsInt());
        assertEquals("靠窗", order.get("Remarks").getAsString());
        assertEquals(1, order.getAsJsonArray("OrderItem").get(0).getAsJsonObject().get("ProductId").getAsInt());
        // The home tab lists it first; its row opens its detail, waiting for the store.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // Position 1 is the first entry after row 0, which is where the new order is expected on
        // the freshly built MainActivity.
        row(main.findViewById(R.id.recyclerView), 1).performClick();
        OrderDetailActivity od = started(OrderDetailActivity.class);
        // Polled because the order detail fills its status in only after its own reply.
        waitFor(() -> text(od.getWindow().getDecorView(), R.id.tv_status_top).equals("待商家接单"));
        assertEquals(order.get("Id").getAsString(), text(od.getWindow().getDecorView(), R.id.et_ddh));
    }

    @Test
    public void bookingRules() throws Exception {
        OnLineSubscribeOrOrderDetailActivity a = openBooking("3");
        // The booking count before both attempts. The last assertion compares against it to show
        // that neither refused submit reached the server.
        int orders = server.data().getAsJsonArray("BookingOrders").size();
        View head = row(a.findViewById(R.id.recyclerView), 0);
        head.findViewById(R.id.ll_time).performClick();
        // A date a year in the past, which ensure refuses with the yysjbkwk1 toast.
        pickYear(-1);
        a.findViewById(R.id.ensureBtn).performClick();
        assertEquals(a.getString(R.string.yysjbkwk1), ShadowToast.getTextOfLatestToast());
        head.findViewById(R.id.ll_time).performClick();
        // Two years ahead passes the date check, so the next refusal comes from the product rule
        // instead.
        pickYear(2);
        a.findViewById(R.id.ensureBtn).performClick();
        assertEquals(a.getString(R.string.zsxzyjsp), ShadowToast.getTextOfLatestToast()); // class 1005 without a product
        // Flushes anything still in flight before the booking count is compared.
        settle();
        assertEquals(orders, server.data().getAsJsonArray("BookingOrders").size());
    }

    @Test
    public void managerBooksForClient() throws Exception {
        // Member 3 on store 2. The saved GjOrders row is expected to carry TjId 3, UserId 1 for
        // the client and StoreId 2.
        openDetail("13800000003", "2");
        Button hjgj = detail.findViewById(R.id.hjgj);
        // For this member the hjgj button reads gjdd1, and pressing it opens the client booking
        // form.
        assertEquals(detail.getString(R.string.gjdd1), hjgj.getText().toString());
        hjgj.performClick();
        AddSubscribeOrderActivity a = started(AddSubscribeOrderActivity.class);
        ((EditText) a.findViewById(R.id.name)).setText("张三");
        ((EditText) a.findViewById(R.id.phone)).setText("1380000001");
        a.findViewById(R.id.rl_select_time).performClick();
        pickYear(1);
        a.findViewById(R.id.tj).performClick();
        assertEquals(a.getString(R.string.dhbkwk1), ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.phone)).setText("13800000001");
        server.stop(); // a booking the network drops is reported and the form stays
        a.findViewById(R.id.tj).performClick();
        settle();
        assertEquals(a.getString(R.string.w_net_error), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // Restarting the fake server lets the same open form be submitted again without rebuilding
        // it.
        startServer();
        a.findViewById(R.id.tj).performClick();
        waitFor(a::isFinishing);
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        started(CommitSubscribeOrderSuccessActivity.class);
        assertTrue(detail.isFinishing()); // message 17
        JsonArray orders = server.data().getAsJsonArray("GjOrders");
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals(3, order.get("TjId").getAsInt());
        assertEquals(1, order.get("UserId").getAsInt());
        assertEquals(2, order.get("StoreId").getAsInt());
    }

    /** Rows scrolled away and back show their own product's count. */
    @Test
    public void countsStayWithTheirRows() throws Exception {
        // Adds 28 copies of the first store's second product, with ids 3 to 30. This makes the
        // form's list far longer than the measured height, so rows get recycled when scrolled.
        JsonArray products = server.data().getAsJsonArray("Stores").get(0).getAsJsonObject().getAsJsonArray("StoreProduct");
        for (int id = 3; id <= 30; id++) {
            JsonObject p = products.get(1).getAsJsonObject().deepCopy();
            p.addProperty("Id", id);
            products.add(p);
        }
        OnLineSubscribeOrOrderDetailActivity a = openBooking("1");
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // Only the product at position 1 gets a count of 1; every other product row should still
        // show 0.
        row(rv, 1).findViewById(R.id.jia).performClick();
        // A fixed 1000×1200 size makes the list lay out only the rows that fit, so scrolling
        // reuses views.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 1200);
        // Scrolls far past the end, then back to the top. After each scroll it checks every
        // attached row, so a reused view still showing another row's count fails with that row's
        // position in the message.
        for (int dy : new int[] {100000, -100000}) {
            rv.scrollBy(0, dy);
            for (int i = 0; i < rv.getChildCount(); i++) {
                int position = rv.getChildAdapterPosition(rv.getChildAt(i));
                // Only positions 1 to 30 are checked as product rows, matching products 1 and 2
                // plus the copies 3 to 30.
                if (position >= 1 && position <= 30) {
                    assertEquals("row " + position, position == 1 ? "1" : "0", text(rv.getChildAt(i), R.id.shulian));
                }
            }
        }
    }

    /** The order-detail mode shows the order with its store. */
    @Test
    public void orderDetailMode() throws Exception {
        login("13800000001", "123456");
        // The isOrderDetail flag with orderId 1 opens the same activity as an order's detail,
        // without going through a store's detail.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnLineSubscribeOrOrderDetailActivity.class)
                .putExtra("isOrderDetail", true).putExtra("orderId", "1");
        OnLineSubscribeOrOrderDetailActivity a = Robolectric.buildActivity(OnLineSubscribeOrOrderDetailActivity.class, intent).setup().get();
        settle();
        View head = row(a.findViewById(R.id.recyclerView), 0);
        assertEquals("张三", text(head, R.id.et_name));
        // The header shows the order's store name beside the member's name, which shows the store
        // was loaded for the order.
        assertEquals("粤味轩酒家", text(head, R.id.name));
    }
}
