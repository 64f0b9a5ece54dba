/*
 * Drives the home tab inside MainActivity against the backend. Each test logs a member in through
 * open, which builds a fresh MainActivity, waits until the order list and the member card have
 * loaded, and lets one frame pass so the rows have view holders. Helpers read text by view id,
 * click a view and return the intent next() gives, or check that intent's class. Tests change the
 * backend's data or a member record, send MessageManager codes to make the page reload, and then
 * read the screen or the started intents.
 */
package com.evlebex.dlw.wangzu_user.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import and.utils.data.file2io2data.SharedUtils;

import com.evlebex.dlw.wangzu_user.Harness;
import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.bean.Advert;
import com.evlebex.dlw.wangzu_user.config.Configs;
import com.evlebex.dlw.wangzu_user.ui.activity.BlackCardBusinessActivity;
import com.evlebex.dlw.wangzu_user.ui.activity.GjOrderDetailActivity;
import com.evlebex.dlw.wangzu_user.ui.activity.LoginActivity;
import com.evlebex.dlw.wangzu_user.ui.activity.MainActivity;
import com.evlebex.dlw.wangzu_user.ui.activity.MemberPrivilegeActivity;
import com.evlebex.dlw.wangzu_user.ui.activity.WebviewActivity;
import com.evlebex.dlw.wangzu_user.util.MessageManager;
import com.evlebex.dlw.wangzu_user.widght.AutoGallery;
import com.google.gson.JsonObject;
import com.hyphenate.chat.ChatClient;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home tab (HomePageFragment) as MainActivity hosts it: J10-J18. */
@Config(qualifiers = "h2000dp")
public class HomePageFragmentTest extends Harness {
    /**
     * Replaced by each open, so a test that calls open twice reads the second member's screen from
     * then on.
     */
    private MainActivity main;

    /** Logs the member in, opens the main screen and waits for the member card and the order rows. */
    private void open(String user, int rows) throws Exception {
        login(user, "123456");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        next(); // its runtime permission request
        // The adapter holds one item more than the orders, since order rows start at position 1; a
        // non-empty kh (the member's name) means the member card has loaded too.
        waitFor(() -> list().getAdapter().getItemCount() == rows + 1 && text(R.id.kh).length() > 0);
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: the rows are laid out
    }

    private RecyclerView list() {
        return main.findViewById(R.id.recyclerView);
    }

    private View row(int position) {
        // Throws if the position has no view holder yet, which is why open idles for a frame and
        // the class asks for a 2000dp-tall screen so the rows are laid out.
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int id) {
        return text(main.getWindow().getDecorView(), id);
    }

    /**
     * Returns the intent next() gives after the click, which is null when the click starts
     * nothing, as the first hksj tap shows.
     */
    private Intent click(int id) {
        main.findViewById(id).performClick();
        return next();
    }

    /**
     * Fails unless the click started this class; returns the intent so callers can check its
     * extras.
     */
    private Intent opens(int id, Class<?> screen) {
        Intent intent = click(id);
        assertEquals(screen.getName(), target(intent));
        return intent;
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void memberCardShowsNumberNameAndAllianceLine() throws Exception {
        open("13800000001", 6);
        assertEquals("8888", text(R.id.kh1));
        assertEquals("000100010001", text(R.id.kh2));
        assertEquals("张三", text(R.id.kh));
        assertEquals("李老板联盟卡", text(R.id.khm)); // the referrer is an alliance member (role 3)
        // Changes the member record the backend serves, then message 2 makes the home page fetch
        // it again, so the card's name follows without reopening.
        member(1).addProperty("NickName", "张三三");
        MessageManager.getInstance().sendMessage(2, null);
        waitFor(() -> text(R.id.kh).equals("张三三"));
        open("13800000002", 0);
        assertEquals("李四", text(R.id.kh)); // role 3: real name
        assertEquals("李老板联盟卡", text(R.id.khm));
    }

    @Test
    public void firstVisitShowsHintOnceAndItsShareSheet() throws Exception {
        // Forces the first-visit state; open leaves the flag false, so a later open would not show
        // the hint again.
        Configs.mIsFirstComeIn = true;
        open("13800000001", 6);
        assertFalse(Configs.mIsFirstComeIn);
        Dialog hint = dialogWith(R.id.ljqw); // beside MainActivity's update dialog, whichever reply came last
        assertTrue(hint.isShowing());
        assertEquals(View.VISIBLE, hint.findViewById(R.id.ll_jf).getVisibility()); // member 1 has integral
        // Tapping ljqw closes the hint and opens a second dialog, the share sheet, which is then
        // the latest dialog.
        hint.findViewById(R.id.ljqw).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertNotSame(hint, share);
        assertFalse(hint.isShowing());
        share.findViewById(R.id.weixin).performClick(); // WeChat is not installed: nothing is sent
        assertFalse(share.isShowing());
    }

    @Test
    public void bannerShowsNewestFirstAndOpensTheAdvert() throws Exception {
        open("13800000001", 6);
        AutoGallery gallery = main.findViewById(R.id.autoGallery);
        // Clicks the item the gallery has selected now, which the test expects to be the newest
        // advert, id 2.
        int p = gallery.getSelectedItemPosition();
        gallery.performItemClick(gallery.getSelectedView(), p, p);
        Intent web = next();
        assertEquals(WebviewActivity.class.getName(), target(web));
        assertEquals("http://example.com/news/2", web.getStringExtra("url"));
        assertEquals("新店开业", web.getStringExtra("title"));
        assertEquals(2, ((Advert) web.getSerializableExtra("advert")).getId());
        ViewGroup guide = main.findViewById(R.id.pageguide);
        // One guide dot per advert: the banner column has two.
        assertEquals(2, guide.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500)); // the banner moves on
        assertEquals(p + 1, gallery.getSelectedItemPosition());
        assertEquals(R.drawable.shape_qiehuanyuan_pnor1, shadowOf(((ImageView) guide.getChildAt(1)).getDrawable()).getCreatedFromResId());
        // The next item is the older advert, whose url the test expects as Configs.wap_detail
        // followed by 1.
        gallery.performItemClick(gallery.getSelectedView(), p + 1, p + 1);
        assertEquals(Configs.wap_detail + 1, next().getStringExtra("url")); // no Introduction
    }

    @Test
    public void shareStripShowsNewestFirstAndOpensTheAdvert() throws Exception {
        open("13800000001", 6);
        RecyclerView strip = main.findViewById(R.id.recyclerView_dzfx);
        // The strip lists newest first; its second row is advert 3, which opens with
        // Configs.wap_detail + 3 as url.
        assertEquals("定制分享：亲子出游", text(strip.getChildAt(0), R.id.tvtitle));
        strip.getChildAt(1).performClick();
        Intent web = next();
        assertEquals(WebviewActivity.class.getName(), target(web));
        assertEquals(Configs.wap_detail + 3, web.getStringExtra("url"));
        assertEquals("定制分享：商务宴请", web.getStringExtra("title"));
        assertEquals(3, ((Advert) web.getSerializableExtra("advert")).getId());
    }

    @Test
    public void ordersMergedNewestFirstOpenTheirDetail() throws Exception {
        // the manager order falls between booking orders 1 (06-01) and 4 (04-28)
        server.data().getAsJsonArray("GjOrders").get(0).getAsJsonObject().addProperty("CreateDate", "2024-05-01 09:00:00");
        open("13800000001", 6);
        assertEquals(View.GONE, main.findViewById(R.id.lijian).getVisibility()); // the first page has orders: no offer
        // tv_time is CreateDate without its seconds, e.g. 2024-05-01 09:00:00 shows as 2024-05-01
        // 09:00; row(i + 1) holds times[i] because position 0 is not an order.
        String[] times = {"2024-06-03 09:00", "2024-06-02 09:00", "2024-06-01 09:00", "2024-05-01 09:00", "2024-04-28 09:00", "2024-04-01 09:00"};
        for (int i = 0; i < times.length; i++) {
            assertEquals(times[i], text(row(i + 1), R.id.tv_time));
        }
        // Row 4 holds times[3], the manager order whose date was changed above.
        assertEquals("时间：2030-07-01 12:00 福华商务酒店 5人", text(row(4), R.id.tv_orderinfo));
        row(4).performClick();
        Intent gj = next();
        assertEquals(GjOrderDetailActivity.class.getName(), target(gj));
        assertEquals("1", gj.getStringExtra("id"));
        // Starting the detail screen with that intent checks that it loads the same order's
        // booking name and remarks.
        Activity shown = Robolectric.buildActivity(GjOrderDetailActivity.class, gj).setup().get();
        waitFor(() -> text(shown.getWindow().getDecorView(), R.id.tv_booking_name).length() > 0);
        assertEquals("张三", text(shown.getWindow().getDecorView(), R.id.tv_booking_name));
        assertEquals("管家代订", text(shown.getWindow().getDecorView(), R.id.tv_remarks));
    }

    @Test
    public void ordersReloadOnMessageAndLoadMorePages() throws Exception {
        open("13800000001", 6);
        JsonObject seed = server.data().getAsJsonArray("BookingOrders").get(0).getAsJsonObject();
        for (int id = 6; id <= 11; id++) { // 11 booking orders: two pages
            JsonObject o = seed.deepCopy();
            o.addProperty("Id", id);
            // Ids 6 to 11 get days 01 to 06 of 2024-07 (id minus 5), newer than the seed orders
            // shown above, so id 11 heads the list.
            o.addProperty("CreateDate", "2024-07-0" + (id - 5) + " 09:00:00");
            server.data().getAsJsonArray("BookingOrders").add(o);
        }
        // Message 14 makes the page reload its orders from the first page.
        MessageManager.getInstance().sendMessage(14, null);
        waitFor(() -> list().getAdapter().getItemCount() == 12); // 10 booking orders and the manager's
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("2024-07-06 09:00", text(row(1), R.id.tv_time));
        // Scrolling to the last item asks for the second page, which adds the eleventh booking
        // order and brings the count to 13.
        list().scrollToPosition(11);
        waitFor(() -> list().getAdapter().getItemCount() == 13);
    }

    @Test
    public void scanHandsTheOrderPageToTheBrowser() throws Exception {
        open("13800000001", 6);
        // The scanned OrderShowNoAuth address comes back as OrderShow with userId=1, the logged-in
        // member, appended; scan only peeks, so next() then takes that ACTION_VIEW intent.
        assertEquals("http://h/OrderShow?a=1&userId=1", scan("http://h/OrderShowNoAuth?a=1").getDataString());
        assertEquals(Intent.ACTION_VIEW, next().getAction());
        scan(""); // nothing decoded: result type 2
        assertEquals("解析二维码失败", ShadowToast.getTextOfLatestToast());
    }

    /** sys, then the scanner stand-in hands back the text; returns the activity started next. */
    private Intent scan(String text) {
        // sys starts the scanner for a result; the request is taken off main's queue so the
        // capture screen can be built from its intent.
        main.findViewById(R.id.sys).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), target(request.intent));
        Activity capture = Robolectric.buildActivity(CaptureActivity.class, request.intent).setup().get();
        // The capture screen's content is read as a row with the text field first and the button
        // second.
        LinearLayout form = (LinearLayout) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(text);
        form.getChildAt(1).performClick();
        // Hands the capture screen's result code and intent back to main as the answer to its
        // request.
        shadowOf(main).receiveResult(request.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    @Test
    public void emptyFirstPageShowsTheOfferOnceThenTheMerchants() throws Exception {
        JsonObject gj = server.data().getAsJsonArray("GjOrders").get(0).getAsJsonObject();
        gj.addProperty("UserId", 4); // a manager order, but no booking order
        // Member 4 then loads with one row, that manager order.
        open("13800000004", 1);
        // With no booking order on the first page, the first hksj tap shows the offer dialog and
        // starts nothing.
        assertEquals(null, click(R.id.hksj));
        Dialog mj = ShadowDialog.getLatestDialog();
        assertTrue(mj.isShowing());
        mj.findViewById(R.id.ljtj).performClick();
        assertEquals(BlackCardBusinessActivity.class.getName(), target(next()));
        opens(R.id.hksj, BlackCardBusinessActivity.class); // only once
        // The second tap made no new dialog: the latest is still the offer.
        assertEquals(mj, ShadowDialog.getLatestDialog());
    }

    @Test
    public void shortcutsOpenTheirScreens() throws Exception {
        open("13800000001", 6);
        // srgj passes id 14; gdzq and zxkf open the same business list, with type 2 and with type
        // -1 plus classify code 1009.
        assertEquals(14, opens(R.id.srgj, MemberPrivilegeActivity.class).getIntExtra("id", 0));
        Intent gdzq = opens(R.id.gdzq, BlackCardBusinessActivity.class);
        assertEquals(2, gdzq.getIntExtra("type", 0));
        assertEquals("股东卡专区", gdzq.getStringExtra("title"));
        Intent zxkf = opens(R.id.zxkf, BlackCardBusinessActivity.class);
        assertEquals(-1, zxkf.getIntExtra("type", 0));
        assertEquals("1009", zxkf.getStringExtra("classifyCode"));
        assertEquals("咨询客服", zxkf.getStringExtra("title"));
        // Once logged out, cjwt opens login and nothing else.
        SharedUtils.logout(main);
        opens(R.id.cjwt, LoginActivity.class);
        assertEquals(null, next());
    }

    @Test
    public void homePageLogsIntoTheChatServiceRegisteredOrNot() throws Exception {
        // The app keeps its chat account here: current names the logged-in account, pwd:<account>
        // its password.
        SharedPreferences chat = RuntimeEnvironment.getApplication().getSharedPreferences("chat_service_accounts", Context.MODE_PRIVATE);
        open("13800000001", 6);
        assertEquals("wangzu_1", chat.getString("current", null));
        // Ends the chat session so the second open has to log in once more.
        ChatClient.getInstance().logout(true, null);
        open("13800000001", 6); // the account exists now (203): straight to login
        assertEquals("wangzu_1", chat.getString("current", null));
    }

    @Test
    public void eachMemberHasItsOwnChatPassword() throws Exception {
        SharedPreferences chat = RuntimeEnvironment.getApplication().getSharedPreferences("chat_service_accounts", Context.MODE_PRIVATE);
        open("13800000001", 6);
        open("13800000002", 0);
        assertEquals("wangzu_2", chat.getString("current", null));
        // The backend's login reply carries a password made per member id at first login, so the
        // two stored passwords differ.
        assertNotEquals(chat.getString("pwd:wangzu_1", null), chat.getString("pwd:wangzu_2", null));
    }

    @Test
    public void failedRefreshStopsTheSpinnerAndSaysSo() throws Exception {
        open("13800000001", 6);
        // With the backend down, the pull-to-refresh request fails.
        server.stop();
        SwipeRefreshLayout swipe = pull(main.findViewById(R.id.swipeRefreshLayout));
        // Lets the failure callback run before the spinner and the toast are checked.
        settle();
        assertFalse(swipe.isRefreshing());
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
