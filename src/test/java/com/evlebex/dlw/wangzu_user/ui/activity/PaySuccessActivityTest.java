/*
 * One test of the bill-paid path. The pay page's PaySuccess URL closes the web page and starts
 * PaySuccessActivity with the order id. The screen then shows the privilege value fetched for that
 * order, shares through a dialog and closes on fhsy.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import static com.evlebex.dlw.wangzu_user.config.Configs.API;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.evlebex.dlw.wangzu_user.Harness;
import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.config.Configs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class PaySuccessActivityTest extends Harness {

    /** J34: the paid-bill URL closes the pay page and opens the screen, which shows ActualFee × backIntegral; share and back. */
    @Test
    public void billPaid() throws Exception {
        login("13800000001", "123456");
        WebviewActivity web = openWeb(new Intent().putExtra("url", Configs.pay_url + "?storeId=1&userId=1&orderId=4"));
        // The trailing ?x=1 checks that the id is still read as 4 when the URL carries a query.
        client(web).shouldOverrideUrlLoading(web(web), API + "Wap/Finance/PaySuccess/4?x=1");
        assertTrue(web.isFinishing());
        Intent paid = next();
        assertEquals(PaySuccessActivity.class.getName() + " 4", paid.getComponent().getClassName() + " " + paid.getStringExtra("id"));
        // The screen is built from the very intent the pay page started, so its id extra arrives
        // as the app sends it.
        PaySuccessActivity a = Robolectric.buildActivity(PaySuccessActivity.class, paid).setup().get();
        TextView jf = (TextView) a.findViewById(R.id.jf);
        waitFor(() -> "10.2特权值".equals(jf.getText().toString()));
        a.findViewById(R.id.fhsd).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.weixin_friend).performClick();
        assertTrue(wechatSaidNo());
        // The share dialog closes even though WeChat declined the share.
        assertFalse(share.isShowing());
        a.findViewById(R.id.fhsy).performClick();
        // fhsy closes the paid screen itself.
        assertTrue(a.isFinishing());
    }
}
