/*
 * Tests screens that can be built straight from their extras: PayActivity's payment choice and pay
 * button, WebviewActivity1 loading a URL or raw HTML, and the paid screen reached from
 * PayActivity. image reads the resource id a view's drawable was created from. This lets a
 * selected state be checked by which drawable is shown rather than by pixels.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.evlebex.dlw.wangzu_user.Harness;
import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.config.Configs;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PayActivityTest extends Harness {

    private static int image(Activity a, int id) {
        // getCreatedFromResId gives an id only when the drawable was set from a resource.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** J36/J58: the screens nothing starts build with their extras: the pay sheet picks and pays; WebviewActivity1 shows a page or HTML. */
    @Test
    public void unstartedScreensOpen() {
        Activity pay = Robolectric.buildActivity(PayActivity.class, new Intent().putExtra("pay_information", "7")).setup().get();
        pay.findViewById(R.id.iv_jfdk).performClick();
        // Tapping iv_jfdk swaps its image to fukuan3.
        assertEquals(R.drawable.fukuan3, image(pay, R.id.iv_jfdk));
        pay.findViewById(R.id.rl_zfb).performClick();
        // After rl_zfb is chosen, iv_zfb shows fukuan7 and iv_yezf shows fukuan8.
        assertEquals(R.drawable.fukuan7, image(pay, R.id.iv_zfb));
        assertEquals(R.drawable.fukuan8, image(pay, R.id.iv_yezf));
        pay.findViewById(R.id.zf).performClick();
        assertEquals(PaySuccessActivity.class.getName(), nextName());

        Activity page = Robolectric.buildActivity(WebviewActivity1.class, new Intent()
                .putExtra("url", Configs.wap_detail + "59").putExtra("title", "差旅特权")).setup().get();
        assertEquals(Configs.wap_detail + "59", loaded(page));
        // A page title arriving later leaves tv_title at the title extra, so the extra takes
        // precedence over the page's title.
        shadowOf(web(page)).getWebChromeClient().onReceivedTitle(web(page), "页面");
        assertEquals("差旅特权", text(page, R.id.tv_title));
        Activity html = Robolectric.buildActivity(WebviewActivity1.class, new Intent().putExtra("content", "<p>公告</p>")).setup().get();
        // The content extra goes through loadDataWithBaseURL and must arrive unchanged as its
        // data.
        assertEquals("<p>公告</p>", shadowOf(web(html)).getLastLoadDataWithBaseURL().data);
    }

    /** zf opens the paid screen of the order the pay sheet was given. */
    @Test
    public void paidOrder() throws Exception {
        login("13800000001", "123456");
        Activity pay = Robolectric.buildActivity(PayActivity.class, new Intent().putExtra("pay_information", "4")).setup().get();
        pay.findViewById(R.id.zf).performClick();
        PaySuccessActivity paid = started(PaySuccessActivity.class);
        // Passing "4" as pay_information leads to order 4's paid screen. Its jf text comes from
        // the server, so it is awaited.
        waitFor(() -> "10.2特权值".equals(text(paid, R.id.jf)));
    }
}
