/*
 * Tests the contribution-value screen: withdrawal through a dialog, the checks that refuse bad
 * input, and converting all value to balance. The shared screen field is set by open, which logs
 * in and waits until gxz shows the expected value, so later reads see loaded data. fill types the
 * dialog fields and taps its tx, and each result is checked by toast text. The fake server's
 * Withdrawals array and member records are then read to confirm what was stored or left unchanged.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.evlebex.dlw.wangzu_user.Harness;
import com.evlebex.dlw.wangzu_user.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class ContributionValueMangerActivityTest extends Harness {
    private ContributionValueMangerActivity screen;

    /** Logs in and opens the screen as the Me tab's gxzgl does, waiting for its three replies. */
    private void open(String user, String value) throws Exception {
        login(user, "123456");
        screen = Robolectric.buildActivity(ContributionValueMangerActivity.class).setup().get();
        // gxz fills in only after the screen's replies arrive, so the test waits on its text.
        waitFor(() -> value.equals(text(screen.findViewById(R.id.gxz))));
        settle();
    }

    /**
     * The method takes Object so findViewById results can be passed without a cast.
     */
    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    /** Taps tx and returns the withdraw dialog. */
    private Dialog withdrawDialog() {
        screen.findViewById(R.id.tx).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Fills the withdraw dialog and taps its tx. */
    private static void fill(Dialog d, String name, String account, String amount) {
        ((EditText) d.findViewById(R.id.name)).setText(name);
        ((EditText) d.findViewById(R.id.account)).setText(account);
        ((EditText) d.findViewById(R.id.sl)).setText(amount);
        d.findViewById(R.id.tx).performClick();
    }

    @Test
    public void withdrawsContributionValue() throws Exception {
        open("13800000001", "120");
        // 20.0 is already under review before this test withdraws anything.
        assertEquals("共20.0元审核提现中", text(screen.findViewById(R.id.shz)));

        Dialog d = withdrawDialog();
        assertEquals("张三", text(d.findViewById(R.id.name)));
        assertEquals("6222000011112222", text(d.findViewById(R.id.account)));
        // The maximum offered equals the whole value of 120, and a 2.0 fee is stated.
        assertEquals("您的贡献值为120，最多可提现120，扣2.0手续费，审核通过后到账", text(d.findViewById(R.id.content)));
        fill(d, "张三丰", "6222000033334444", "50");
        // Withdrawing 50 leaves 120 - 50 = 70.
        waitFor(() -> "70".equals(text(screen.findViewById(R.id.gxz))));
        settle();
        assertEquals("提现申请已提交，等待审核", ShadowToast.getTextOfLatestToast());
        assertFalse(d.isShowing());
        // The amount under review grows from 20.0 by 50 to 70.0.
        assertEquals("共70.0元审核提现中", text(screen.findViewById(R.id.shz)));

        // Index 0 holds the withdrawal that already existed, so index 1 is the new one.
        JsonObject w = server.data().getAsJsonArray("Withdrawals").get(1).getAsJsonObject();
        assertEquals("张三丰", w.get("Holders").getAsString());
        assertEquals("6222000033334444", w.get("BankAcount").getAsString());
        assertEquals(50, w.get("Quota").getAsInt());
        assertEquals(2, w.get("CurrencyType").getAsInt());
        assertEquals(0, w.get("Status").getAsInt());
        assertEquals(250, member(1).get("Integral").getAsInt());

        // opened again, the dialog offers the value left, not the first one
        d = withdrawDialog();
        assertEquals("您的贡献值为70，最多可提现70，扣2.0手续费，审核通过后到账", text(d.findViewById(R.id.content)));
        // 71 is above the 70 left, so the request is refused.
        fill(d, "张三丰", "6222000033334444", "71");
        assertEquals("提现数量超出可提现数量", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusals() throws Exception {
        // member 2 has no contribution value: neither action opens a dialog
        open("13800000002", "0");
        screen.findViewById(R.id.tx).performClick();
        assertEquals("贡献值为0", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.yjzye).performClick();
        assertEquals("暂无贡献值", ShadowToast.getTextOfLatestToast());

        // member 1: 120 contribution value, 100 integral
        member(1).addProperty("Integral", 100);
        open("13800000001", "120");
        Dialog d = withdrawDialog();
        // Each row gives name, account and amount, then the toast expected, and the checks fire in
        // field order. 121 is over the 120 available. 99999999999 is beyond int range and still
        // gets the over-limit message. 101 is within 120 but above the 100 integral.
        String[][] cases = {
                {"", "6222", "10", "姓名不可为空"},
                {"张三", "", "10", "账号不可为空"},
                {"张三", "6222", "", "提现数量不可为空"},
                {"张三", "6222", "121", "提现数量超出可提现数量"},
                {"张三", "6222", "99999999999", "提现数量超出可提现数量"},
                {"张三", "6222", "101", "贡献值提现需1比1扣除等额数量特权值，你当前拥有100.0特权值，请注意调整提现数量"},
        };
        for (String[] c : cases) {
            fill(d, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        settle();
        // After every refusal the dialog is still open and the server still holds only its
        // original withdrawal.
        assertTrue(d.isShowing());
        assertEquals(1, server.data().getAsJsonArray("Withdrawals").size());
    }

    @Test
    public void convertsAllToBalance() throws Exception {
        // Recording starts before open so the message sent during conversion is captured.
        List<Integer> messages = recordMessages();
        open("13800000001", "120");
        screen.findViewById(R.id.yjzye).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("可用贡献值120，请确定是否转为余额", text(tip.findViewById(R.id.content)));
        tip.findViewById(R.id.shi).performClick();
        // Converting everything takes gxz down from 120 to 0.
        waitFor(() -> "0".equals(text(screen.findViewById(R.id.gxz))));
        settle();
        assertEquals("兑换成功，120已转入余额", ShadowToast.getTextOfLatestToast());
        assertEquals(620.5, member(1).get("Balance").getAsDouble(), 0.001);
        assertTrue(messages.contains(6));
    }
}
