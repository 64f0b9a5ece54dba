/*
 * Robolectric tests of the web view screen, driven by calling its WebViewClient and
 * WebChromeClient directly rather than loading real pages. openWallet reaches the wallet from
 * MainActivity's Me tab. openWithdraw follows the wallet's withdraw link to the native dialog that
 * shows the fee, and fill types into that dialog's four fields in a fixed order. The tests check
 * where URLs are routed: loaded in place, rewritten, handed to another app or swallowed. They also
 * cover what withdrawals do to the fake server's data, logout from a page or a button, and the
 * bottom contact button.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import static com.evlebex.dlw.wangzu_user.config.Configs.API;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import and.utils.data.file2io2data.SharedUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.evlebex.dlw.wangzu_user.Harness;
import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.bean.Advert;
import com.evlebex.dlw.wangzu_user.config.Configs;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class WebviewActivityTest extends Harness {

    /**
     * The wallet URL for member 1 with ctype 0. Several tests expect navigation to come back to
     * exactly this string.
     */
    private static final String WALLET = API + "Wap/Finance/Index/1?ctype=0";

    /** Me tab → xfmx: the wallet, with the member's balance. */
    private WebviewActivity openWallet() throws Exception {
        login("13800000001", "123456");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity's first started intent is its permission request. Taking it off the queue
        // keeps it from being read as the wallet intent.
        next(); // its runtime permission request
        main.findViewById(R.id.tab_me).performClick();
        Intent[] wallet = new Intent[1];
        // xfmx is clicked again on each poll, and the started intent is accepted only once it
        // carries the balance extra.
        waitFor(() -> {
            main.findViewById(R.id.xfmx).performClick();
            wallet[0] = next();
            return wallet[0].hasExtra("balance");
        });
        WebviewActivity a = openWeb(wallet[0]);
        assertEquals(WALLET, loaded(a));
        return a;
    }

    /** The wallet's withdraw link → the dialog with the fee. */
    private Dialog openWithdraw() throws Exception {
        WebviewActivity a = openWallet();
        // A true return means the screen handles the withdraw link itself instead of letting the
        // web view load it.
        assertTrue(client(a).shouldOverrideUrlLoading(web(a), href(WALLET, "提现")));
        // The dialog text is polled until it names the 0.6% fee, then the same dialog is returned.
        waitFor(() -> ((TextView) dialogWith(R.id.txje).findViewById(R.id.content)).getText().toString().contains("扣0.6%手续费"));
        return dialogWith(R.id.txje);
    }

    /** Name, phone, Alipay account, amount. */
    private static void fill(Dialog d, String... values) {
        // The values map onto these ids in order: name, account (given the phone), zfbzh (the
        // Alipay account) and txje (the amount).
        int[] ids = {R.id.name, R.id.account, R.id.zfbzh, R.id.txje};
        for (int i = 0; i < 4; i++) ((EditText) d.findViewById(ids[i])).setText(values[i]);
    }

    /** J04/J05: the start and login screens open the register and "get card" pages with their titles. */
    @Test
    public void opensRegisterAndCardPages() throws Exception {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.zxbl).performClick();
        WebviewActivity register = openWeb(next());
        assertEquals(API + "Wap/Register", loaded(register));
        assertEquals("在线开卡", text(register, R.id.tv_title));
        start.findViewById(R.id.ljhk).performClick();
        WebviewActivity card = openWeb(next());
        assertEquals(API + "Wap/News/Detail/12", loaded(card));
        // fetch reads the page from the fake server, confirming the URL points at the card
        // explainer.
        assertTrue(fetch(loaded(card)).contains("<h3>如何获得旺族黑卡</h3>"));
        // Simulates the page reporting its title and full progress. The title bar takes the page's
        // title and the progress bar is hidden.
        shadowOf(web(card)).getWebChromeClient().onReceivedTitle(web(card), "黑卡特权");
        shadowOf(web(card)).getWebChromeClient().onProgressChanged(web(card), 100);
        assertEquals("黑卡特权", text(card, R.id.tv_title));
        assertEquals(View.GONE, card.findViewById(R.id.pb).getVisibility());
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_other).performClick();
        // On the login screen tv_other starts the web view with the register URL. Only the intent
        // is checked; no screen is built from it.
        assertEquals(API + "Wap/Register", next().getStringExtra("url"));
        WebviewActivity html = openWeb(new Intent().putExtra("HTML_STRING", "<p>公告</p>"));
        // HTML_STRING is passed to loadData URL-encoded. The second case shows that a space
        // becomes %20, not +.
        assertEquals("%3Cp%3E%E5%85%AC%E5%91%8A%3C%2Fp%3E", shadowOf(web(html)).getLastLoadData().data);
        WebviewActivity spaced = openWeb(new Intent().putExtra("HTML_STRING", "<p>a b</p>"));
        assertEquals("%3Cp%3Ea%20b%3C%2Fp%3E", shadowOf(web(spaced)).getLastLoadData().data);
    }

    /** J45: the wallet's withdraw link opens the native dialog; a withdrawal lowers the balance on the server and the page. */
    @Test
    public void withdrawFromWallet() throws Exception {
        Dialog d = openWithdraw();
        fill(d, "张三", "13800000001", "zs@alipay", "100.5");
        d.findViewById(R.id.tx).performClick();
        waitFor(() -> "提现申请已提交，等待审核".equals(ShadowToast.getTextOfLatestToast()));
        // Withdrawing 100.5 leaves 400.0, so the balance was 500.5. That is also why 600 is
        // refused as over the balance in the next test.
        assertEquals(400.0, member(1).get("Balance").getAsDouble(), 0.001);
        // Withdrawals already holds one entry (the refusal test sees size 1), so index 1 is the
        // new one.
        JsonObject w = server.data().getAsJsonArray("Withdrawals").get(1).getAsJsonObject();
        assertEquals("张三 zs@alipay 0", w.get("Holders").getAsString() + " " + w.get("BankAcount").getAsString()
                + " " + w.get("CurrencyType").getAsInt());
        // Both the dialog's amount hint and the wallet page fetched from the server show the new
        // balance.
        assertTrue(((EditText) d.findViewById(R.id.txje)).getHint().toString().endsWith("¥400.0"));
        assertTrue(fetch(WALLET).contains("余额：¥400</p>"));
    }

    /** The dialog refuses an amount over the balance and does nothing while a field is empty. */
    @Test
    public void withdrawDialogRefusals() throws Exception {
        Dialog d = openWithdraw();
        fill(d, "张三", "13800000001", "zs@alipay", "600");
        d.findViewById(R.id.tx).performClick();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        fill(d, "张三", "13800000001", "", "100");
        d.findViewById(R.id.tx).performClick();
        // With the Alipay account empty, submit shows nothing. The toast count stays at 1, the
        // earlier 余额不足.
        assertEquals(1, ShadowToast.shownToastCount());
        // A lone "." is refused as a missing amount.
        fill(d, "张三", "13800000001", "zs@alipay", ".");
        d.findViewById(R.id.tx).performClick();
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        settle();
        assertTrue(d.isShowing());
        // The dialog stays open and Withdrawals still holds only its one entry, so no refused
        // attempt reached the server.
        assertEquals(1, server.data().getAsJsonArray("Withdrawals").size());
    }

    /** J46: URLs the page navigates to are rewritten, handed to other apps or swallowed. */
    @Test
    public void interceptsLoadOrSwallow() throws Exception {
        WebviewActivity a = openWallet();
        WebView wv = web(a);
        WebViewClient c = client(a);
        // The recharge link is rewritten to the wap/Balance page carrying the member's userid.
        c.shouldOverrideUrlLoading(wv, href(WALLET, "充值"));
        assertEquals(API + "wap/Balance?userid=1", loaded(a));
        assertTrue(fetch(loaded(a)).contains("未支付"));
        // From the ctype=1 wallet page, the privilege link is rewritten to RechargeIntegral with
        // the member id.
        c.shouldOverrideUrlLoading(wv, href(API + "Wap/Finance/Index/1?ctype=1", "购买特权值"));
        assertEquals(API + "Wap/Finance/RechargeIntegral?mid=1", loaded(a));
        // The balance-payment success URL sends the view back to the wallet.
        c.shouldOverrideUrlLoading(wv, API + "wap/PayBalanceSuccess");
        assertEquals(WALLET, loaded(a));
        assertTrue(c.shouldOverrideUrlLoading(wv, "weixin://wap/pay?x=1"));
        assertTrue(c.shouldOverrideUrlLoading(wv, "alipays://platformapi/startApp?appId=1"));
        assertEquals(WALLET, loaded(a));
        assertNull(next());
        // An Alipay cashier web URL is started as a view intent, and the screen finishes.
        c.shouldOverrideUrlLoading(wv, "https://mclient.alipay.com/cashier/pay?id=1");
        assertEquals("https://mclient.alipay.com/cashier/pay?id=1", next().getDataString());
        assertTrue(a.isFinishing());

        // With an app that takes alipays:// links, the link is handed to it.
        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "alipay.app";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), alipay);
        // A new screen on a pay page, since the first one has already finished.
        WebviewActivity b = openWeb(new Intent().putExtra("url", API + "Wap/Finance/Pay?orderId=3"));
        client(b).shouldOverrideUrlLoading(web(b), "alipays://platformapi/startApp?appId=1");
        assertEquals("alipays://platformapi/startApp?appId=1", next().getDataString());

        // After a balance payment, back opens a fresh wallet page.
        client(b).onPageFinished(web(b), API + "Wap/Finance/PayBalanceSuccess/1");
        // The key event goes straight to onKeyDown. The screen both starts the wallet URL and
        // finishes itself.
        b.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(WALLET, next().getStringExtra("url"));
        assertTrue(b.isFinishing());
    }

    /** J09: a LogOut page or the settings page's logout button logs out (chat too) and returns to the start. */
    @Test
    public void logout() throws Exception {
        // recordMessages collects the MessageManager ids sent from here on. Each of the two rounds
        // is expected to send message 5 once.
        List<Integer> messages = recordMessages();
        Context app = RuntimeEnvironment.getApplication();
        // Round 0 logs out through a finished LogOut page and round 1 through the logout button.
        // Each round logs in again first.
        for (int i = 0; i < 2; i++) {
            login("13800000001", "123456");
            // Stores a current chat account so that its removal on logout can be observed.
            app.getSharedPreferences("chat_service_accounts", 0).edit().putString("current", "wz1").commit();
            WebviewActivity a = openWeb(new Intent().putExtra("url", API + "Wap/Account/1"));
            if (i == 0) {
                client(a).onPageFinished(web(a), API + "Wap/Account/LogOut");
            } else {
                assertEquals(View.VISIBLE, a.findViewById(R.id.logout).getVisibility());
                a.findViewById(R.id.logout).performClick();
            }
            assertFalse(SharedUtils.isLogin());
            assertEquals(StartActivity.class.getName(), nextName());
            assertTrue(a.isFinishing());
            // Polled rather than asserted at once, because the chat key may be removed after the
            // screen has finished.
            waitFor(() -> !app.getSharedPreferences("chat_service_accounts", 0).contains("current"));
        }
        assertEquals(Arrays.asList(5, 5), messages);
    }

    /** A logout link in the page is loaded, so that its finished page logs out. */
    @Test
    public void logoutLinkInPage() throws Exception {
        login("13800000001", "123456");
        WebviewActivity a = openWeb(new Intent().putExtra("url", API + "Wap/Account/1"));
        // Navigating to the LogOut URL only loads it. The logout itself happens when
        // onPageFinished reports that page.
        client(a).shouldOverrideUrlLoading(web(a), API + "Wap/Account/LogOut");
        // loaded(a) is the URL just loaded, so this simulates the LogOut page finishing.
        client(a).onPageFinished(web(a), loaded(a));
        assertFalse(SharedUtils.isLogin());
        assertEquals(StartActivity.class.getName(), nextName());
    }

    /** An advert with a Source, or news 82/83, gets a bottom button to the manager (or the offline dialog). */
    @Test
    public void contactButton() {
        // The fifth fake advert is expected to have a Source, which gives its button the 贵宾厅
        // label.
        Advert ad = new Gson().fromJson(server.data().getAsJsonArray("Adverts").get(4), Advert.class);
        WebviewActivity a = openWeb(new Intent().putExtra("url", Configs.wap_detail + "5").putExtra("advert", ad));
        TextView button = (TextView) a.findViewById(R.id.btn_bottom);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("贵宾厅", button.getText().toString());
        // The button reads MainActivity's static mIsCanContactMenger. true sends it to the manager
        // screen; false shows the offline dialog and starts nothing.
        MainActivity.mIsCanContactMenger = true;
        button.performClick();
        assertEquals(WangzuMangerActivity.class.getName(), nextName());
        // News 83 comes with no advert, so its button shows the generic 联系我们 label.
        WebviewActivity news = openWeb(new Intent().putExtra("url", Configs.wap_detail + "83"));
        button = (TextView) news.findViewById(R.id.btn_bottom);
        assertEquals("联系我们", button.getText().toString());
        MainActivity.mIsCanContactMenger = false;
        button.performClick();
        assertNull(next());
        assertEquals("当前时间段管家已下线，请选择自助预约服务？",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }
}
