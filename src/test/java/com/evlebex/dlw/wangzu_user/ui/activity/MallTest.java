/*
 * Tests the integral mall against the Harness server's data: the class pager
 * (BlackCardEcpliseSupplyActivity), the product grid, detail, checkout
 * (BlackCardEcpliseSupplyCommitOrderActivity1) with its pay dialog, the success screen, and the
 * order list and detail. Many tests change server.data() before or during a flow. They then check
 * both the screens and the server's ProductOrders and member records. The helpers open a screen
 * with an "id" extra, scroll a RecyclerView row into view (which may trigger paging), open a
 * checkout up to its pay dialog, and read the newest order.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import static com.evlebex.dlw.wangzu_user.config.Configs.API;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evlebex.dlw.wangzu_user.Harness;
import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.bean.ProductClassify;
import com.evlebex.dlw.wangzu_user.util.MessageManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The integral mall: classes, product grid, detail, checkout and pay, success, my mall orders. */
public class MallTest extends Harness {

    private static <T extends Activity> T open(Class<T> c, String id) {
        // The product or order id travels as a String extra named "id", which the detail, checkout
        // and order screens read.
        return Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c).putExtra("id", id)).setup().get();
    }

    /** Scrolls to the row (binding it may ask for the next page) and returns it. */
    private static View scrolledRow(RecyclerView rv, int position) {
        // Scrolling and then settling lays the row out; without that,
        // findViewHolderForAdapterPosition returns null for an off-screen row. Binding the last
        // loaded row is what asks for the next page.
        rv.scrollToPosition(position);
        settle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the checkout of a product, taps ljzf and returns the PayDialog the order brings up. */
    private Dialog payDialog(String productId) {
        final Activity checkout = open(BlackCardEcpliseSupplyCommitOrderActivity1.class, productId);
        // Paying before the product reply fills money would act on an empty checkout, so the test
        // waits for it.
        waitFor(() -> text(checkout.getWindow().getDecorView(), R.id.money).length() > 0);
        settle(); // and the member's points
        checkout.findViewById(R.id.ljzf).performClick();
        // The pay dialog is recognized by its rl_ye row, not by being latest alone, because other
        // dialogs can come up first.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rl_ye) != null);
        return ShadowDialog.getLatestDialog();
    }

    private JsonObject lastOrder() {
        JsonArray orders = server.data().getAsJsonArray("ProductOrders");
        // New orders are appended to ProductOrders, so the last element is the order the flow just
        // created.
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    @Test
    public void mallFromHomeListsHotAndServerClassesAndClosesOnMessage13() throws Exception {
        login("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // cjwt on the home tab opens the mall screen.
        main.findViewById(R.id.cjwt).performClick();
        Activity mall = started(BlackCardEcpliseSupplyActivity.class);
        final ViewPager pager = mall.findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter() != null);
        StringBuilder tabs = new StringBuilder();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Each page's class is read from its fragment's ProductClassify argument, taken from
            // the adapter's getItem.
            Fragment page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            tabs.append(((ProductClassify) page.getArguments().getSerializable("ProductClassify")).getClassifyName()).append(' ');
        }
        // The hot list comes first, followed by the server's classes in their order.
        assertEquals("热销 数码 家居 美食 ", tabs.toString());
        // Message 13 through MessageManager closes the mall.
        MessageManager.getInstance().sendMessage(13, new Object());
        settle();
        assertTrue(mall.isFinishing());
    }

    @Test
    public void productGridShowsPricesPagesByTenAndOpensDetail() throws Exception {
        login("13800000001", "123456");
        BlackCardEcpliseSupplyActivity mall = Robolectric.buildActivity(BlackCardEcpliseSupplyActivity.class).setup().get();
        final ViewPager pager = mall.findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter() != null);
        settle();
        final RecyclerView[] lists = new RecyclerView[2];
        for (Fragment f : mall.getSupportFragmentManager().getFragments()) {
            String name = ((ProductClassify) f.getArguments().getSerializable("ProductClassify")).getClassifyName();
            // Fragments are matched by class name rather than position: index 0 holds the hot list
            // and index 1 the 家居 class.
            if (name.equals("热销") || name.equals("家居")) lists[name.equals("热销") ? 0 : 1] = f.getView().findViewById(R.id.recyclerView);
        }
        RecyclerView hot = lists[0];
        // The header, then the 10 of page 1; and the 4 products of class 2
        waitFor(() -> lists[0].getAdapter().getItemCount() == 11 && lists[1].getAdapter().getItemCount() == 5);
        // Integral only, money only, both
        assertEquals("200特权值", text(scrolledRow(hot, 1), R.id.momey1));
        // For a money-only product, the price is shown with the currency sign and one decimal
        // place.
        assertEquals("￥99.0", text(scrolledRow(hot, 2), R.id.momey1));
        // For a mixed price, the money part and the integral part are joined by "元+".
        assertEquals("50.0元+100特权值", text(scrolledRow(hot, 3), R.id.momey1));
        // The last row of the first 10 asks for page 2, which holds the other 2 products
        scrolledRow(hot, 10);
        // The 11 rows are a header plus 10 products; page 2 adds 2 more, giving 13.
        waitFor(() -> lists[0].getAdapter().getItemCount() == 13);
        // Row 1, the first product after the header, is product "1", and its id is passed to the
        // detail screen.
        scrolledRow(hot, 1).performClick();
        Intent detail = next();
        assertEquals(BlackCardEcpliseSupplyGoodDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("id"));
    }

    @Test
    public void detailShowsProductAndBuysOnlyWithStock() throws Exception {
        login("13800000001", "123456");
        final Activity detail = open(BlackCardEcpliseSupplyGoodDetailActivity.class, "1");
        final View v = detail.getWindow().getDecorView();
        // The stock line is filled from the reply, so once it is non-empty the other fields are
        // bound too.
        waitFor(() -> text(v, R.id.kc).length() > 0);
        assertEquals("蓝牙耳机 200特权值 10特权值 库存:50", text(v, R.id.name) + " " + text(v, R.id.money1) + " "
                + text(v, R.id.jf) + " " + text(v, R.id.kc));
        // With stock on hand, ljgm opens checkout for the same product id.
        detail.findViewById(R.id.ljgm).performClick();
        Intent checkout = next();
        assertEquals(BlackCardEcpliseSupplyCommitOrderActivity1.class.getName(), checkout.getComponent().getClassName());
        assertEquals("1", checkout.getStringExtra("id"));
        // Product 3 has no stock
        final Activity none = open(BlackCardEcpliseSupplyGoodDetailActivity.class, "3");
        waitFor(() -> text(none.getWindow().getDecorView(), R.id.kc).equals("库存:0"));
        none.findViewById(R.id.ljgm).performClick();
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        // Nothing is started: without stock, the purchase stops at the toast.
        assertNull(next());
    }

    @Test
    public void checkoutPaysWithIntegralThenOpensSuccessAndClosesTheMall() throws Exception {
        login("13800000001", "123456");
        Activity detail = open(BlackCardEcpliseSupplyGoodDetailActivity.class, "1");
        Dialog pay = payDialog("1");
        // For an integral-only product the rl_wx option is hidden, and rl_ye pays with the
        // member's points.
        assertEquals(View.GONE, pay.findViewById(R.id.rl_wx).getVisibility());
        pay.findViewById(R.id.rl_ye).performClick();
        // Paying finishes the detail screen opened before checkout, not only the checkout, so the
        // mall flow closes behind the success screen.
        waitFor(() -> detail.isFinishing());
        Intent success = next();
        assertEquals(PayBlackCardEcpliseSupplySuccessActivity.class.getName(), success.getComponent().getClassName());
        // The reward arrives as a String extra, with mIsHaveIntegral telling the success screen to
        // show it.
        assertEquals("10", success.getStringExtra("Integral"));
        assertTrue(success.getBooleanExtra("mIsHaveIntegral", false));
        JsonObject order = lastOrder();
        // The server order records Status 2 and PayWay 0 along with the consignee, joined into one
        // string for a single assertion.
        assertEquals("2 0 张三", order.get("Status").getAsInt() + " " + order.get("PayWay").getAsInt() + " "
                + order.get("Consignee").getAsString());
        // 300 - 200 + 10 rewarded
        assertEquals(110, member(1).get("Integral").getAsInt());
    }

    @Test
    public void shortIntegralIsRefusedAndOffersRecharge() throws Exception {
        // Member 3 has too few points, with 0 Integral as checked at the end.
        login("13800000003", "123456");
        payDialog("1").findViewById(R.id.rl_ye).performClick();
        // The refusal brings up a second dialog with a shi button, offering a recharge.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.shi) != null);
        Dialog recharge = ShadowDialog.getLatestDialog();
        assertEquals("您当前账户特权值不足，请充值再试", text(recharge.getWindow().getDecorView(), R.id.content));
        recharge.findViewById(R.id.shi).performClick();
        Intent web = next();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        // Accepting opens WebviewActivity on the recharge page, with the member id in the query.
        assertTrue(web.getStringExtra(WebviewActivity.URL).endsWith("Wap/Finance/RechargeIntegral?mid=3"));
        // The order stays at Status 1, and no points move.
        assertEquals(1, lastOrder().get("Status").getAsInt());
        assertEquals(0, member(3).get("Integral").getAsInt());
    }

    /** Enough points, but the product sold out after ordering: the server's refusal shows, not the recharge offer. */
    @Test
    public void integralPayRefusedForStockShowsTheServersMsg() throws Exception {
        login("13800000001", "123456");
        Dialog pay = payDialog("1");
        // Stock drops to zero after the order exists but before paying, so only the pay request
        // sees the shortage.
        server.data().getAsJsonArray("Products").get(0).getAsJsonObject().addProperty("Quantity", 0);
        pay.findViewById(R.id.rl_ye).performClick();
        waitFor(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog has no shi button, so no recharge offer was shown for a stock refusal.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.shi));
        assertEquals(1, lastOrder().get("Status").getAsInt());
    }

    @Test
    public void orderWithMoneyIsPaidOnlyByBillingAndStaysUnpaid() throws Exception {
        login("13800000001", "123456");
        // Product 11 costs 20 yuan + 90 integral: no integral-only pay
        Dialog pay = payDialog("11");
        // A product with a money part hides rl_ye and shows the other payment rows.
        assertEquals(View.GONE, pay.findViewById(R.id.rl_ye).getVisibility());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.rl_wx).getVisibility());
        pay.findViewById(R.id.rl_zfb).performClick();
        // Alipay goes to the backend's pay page for the mall order, which can't take money.
        String url = next().getStringExtra(WebviewActivity.URL);
        // The pay URL is built from the new order's Id, the user id 1 and orderType=product.
        assertEquals(API + "Wap/Finance/Pay?orderId=" + lastOrder().get("Id").getAsInt() + "&userId=1&orderType=product", url);
        // WebviewActivity loads exactly that URL, unchanged.
        assertEquals(url, loaded(openWeb(new Intent().putExtra(WebviewActivity.URL, url))));
        String page = fetch(url);
        // The fetched page is passed as the failure message, so a mismatch prints it.
        assertTrue(page, page.contains("坚果大礼包 ￥20 + 90特权值") && page.contains("未支付"));
        assertEquals(1, lastOrder().get("Status").getAsInt());
        // The order stays at Status 1, and the member keeps all 300 points.
        assertEquals(300, member(1).get("Integral").getAsInt());
    }

    @Test
    public void successScreenShowsRewardAndOpensMyOrders() throws Exception {
        login("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayBlackCardEcpliseSupplySuccessActivity.class);
        Activity success = Robolectric.buildActivity(PayBlackCardEcpliseSupplySuccessActivity.class,
                intent.putExtra("Integral", "10").putExtra("mIsHaveIntegral", true)).setup().get();
        assertEquals("购买成功,赠送10特权值", text(success.getWindow().getDecorView(), R.id.jf));
        // fhsy opens the order list and closes the success screen.
        success.findViewById(R.id.fhsy).performClick();
        assertEquals(BlackCardEcpliseSupplyOrderListActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(success.isFinishing());
        Activity noReward = Robolectric.buildActivity(PayBlackCardEcpliseSupplySuccessActivity.class,
                intent.putExtra("Integral", "0").putExtra("mIsHaveIntegral", false)).setup().get();
        // Without a reward, the jf line is hidden rather than showing zero.
        assertEquals(View.GONE, noReward.findViewById(R.id.jf).getVisibility());
    }

    @Test
    public void myOrdersShowStatusesPageAndOpenDetail() throws Exception {
        login("13800000001", "123456");
        JsonArray orders = server.data().getAsJsonArray("ProductOrders");
        for (int i = 0; i < 10; i++) {
            // Ten copies of order index 1 get ids 10 to 19, with later i giving later CreateDate.
            // Status is i % 4 + 1, so i=9 gives 2, i=8 gives 1, i=7 gives 4 and i=6 gives 3.
            // Listed newest first, these are the first four rows.
            JsonObject o = orders.get(1).getAsJsonObject().deepCopy();
            o.addProperty("Id", 10 + i);
            o.addProperty("Status", i % 4 + 1);
            o.addProperty("CreateDate", "2024-07-1" + i + " 10:00:00");
            orders.add(o);
        }
        Activity list = Robolectric.buildActivity(BlackCardEcpliseSupplyOrderListActivity.class).setup().get();
        final RecyclerView rv = list.findViewById(R.id.recyclerView);
        // The first page holds 10 rows.
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        // Newest first: orders 19, 18, 17, 16 have statuses 2, 1, 4, 3
        assertEquals("待发货 等待付款 已收货 已发货", text(scrolledRow(rv, 0), R.id.tv_status1) + " " + text(scrolledRow(rv, 1), R.id.tv_status1)
                + " " + text(scrolledRow(rv, 2), R.id.tv_status1) + " " + text(scrolledRow(rv, 3), R.id.tv_status1));
        scrolledRow(rv, 9);
        // Binding row 9 loads page 2 with the server's 2 original orders, for 12 rows. The oldest
        // is at row 11 and has id "1".
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
        assertEquals("保温杯 60特权值 快递单号:SF1234567890", text(scrolledRow(rv, 11), R.id.name1) + " "
                + text(scrolledRow(rv, 11), R.id.momey) + " " + text(scrolledRow(rv, 11), R.id.kddh));
        scrolledRow(rv, 11).performClick();
        Intent detail = next();
        assertEquals(BlackCardEcpliseSupplyOrderActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("id"));
    }

    @Test
    public void orderDetailShowsCourierAndPayWayAndDials() throws Exception {
        login("13800000001", "123456");
        final Activity order = open(BlackCardEcpliseSupplyOrderActivity.class, "1");
        final View v = order.getWindow().getDecorView();
        waitFor(() -> text(v, R.id.ddbh).equals("1"));
        assertEquals("配送地址:张三 13800000001 广东省深圳市福田区深南大道1号", text(v, R.id.address));
        assertEquals("顺丰速运 SF1234567890 积分支付", text(v, R.id.kdgs) + " " + text(v, R.id.kddh) + " " + text(v, R.id.zffs));
        // CALL_PHONE is granted first, so tapping tv_other can start an ACTION_CALL intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        order.findViewById(R.id.tv_other).performClick();
        Intent call = next();
        assertEquals(Intent.ACTION_CALL + " tel:0000-00000000", call.getAction() + " " + call.getData());
        // Order 2 has no express number yet
        final Activity unsent = open(BlackCardEcpliseSupplyOrderActivity.class, "2");
        waitFor(() -> text(unsent.getWindow().getDecorView(), R.id.ddbh).equals("2"));
        // Order 2 has no express number, so the ll_kd block is hidden.
        assertEquals(View.GONE, unsent.findViewById(R.id.ll_kd).getVisibility());
    }

    /** A product whose image field holds no image (";") is listed, shown and checked out. */
    @Test
    public void productWithNoImagesFromGridToCheckout() throws Exception {
        login("13800000001", "123456");
        // The first product's image field becomes ";", which holds no image. Each later step is
        // expected to handle that.
        server.data().getAsJsonArray("Products").get(0).getAsJsonObject().addProperty("ImgUrl", ";");
        BlackCardEcpliseSupplyActivity mall = Robolectric.buildActivity(BlackCardEcpliseSupplyActivity.class).setup().get();
        waitFor(() -> ((ViewPager) mall.findViewById(R.id.view_pager)).getAdapter() != null);
        settle();
        // The fragment at index 0 holds the hot list.
        final RecyclerView hot = mall.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        waitFor(() -> hot.getAdapter().getItemCount() == 11);
        scrolledRow(hot, 1).performClick();
        final Activity detail = started(BlackCardEcpliseSupplyGoodDetailActivity.class);
        waitFor(() -> text(detail, R.id.kc).length() > 0);
        settle();
        detail.findViewById(R.id.ljgm).performClick();
        final Activity checkout = started(BlackCardEcpliseSupplyCommitOrderActivity1.class);
        waitFor(() -> text(checkout, R.id.name).equals("蓝牙耳机"));
    }

    @Test
    public void myOrdersRefreshWithTheServerDownStopsAndSaysSo() throws Exception {
        login("13800000001", "123456");
        Activity list = Robolectric.buildActivity(BlackCardEcpliseSupplyOrderListActivity.class).setup().get();
        settle();
        // The server stops after the first load, so the pull-to-refresh request fails.
        server.stop();
        SwipeRefreshLayout swipe = pull(list.findViewById(R.id.swipeRefreshLayout));
        settle();
        // The refresh indicator is cleared even when the request fails, and a network toast is
        // shown.
        assertFalse(swipe.isRefreshing());
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedPageIsAskedForAgain() throws Exception {
        login("13800000001", "123456");
        BlackCardEcpliseSupplyActivity mall = Robolectric.buildActivity(BlackCardEcpliseSupplyActivity.class).setup().get();
        waitFor(() -> ((ViewPager) mall.findViewById(R.id.view_pager)).getAdapter() != null);
        settle();
        final RecyclerView hot = mall.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        waitFor(() -> hot.getAdapter().getItemCount() == 11);
        server.stop();
        // With the server stopped, binding row 10 makes the page 2 request fail and show the
        // network toast.
        scrolledRow(hot, 10); // page 2 fails
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        startServer();
        // After a restart, scrolling away and back to row 10 must request page 2 again. The failed
        // request must not leave paging stuck, so the list reaches 13 rows.
        scrolledRow(hot, 1);
        scrolledRow(hot, 5);
        scrolledRow(hot, 10); // back at the end: page 2 again
        waitFor(() -> hot.getAdapter().getItemCount() == 13);
    }
}
