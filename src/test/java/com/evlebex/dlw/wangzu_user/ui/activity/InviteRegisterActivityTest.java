/*
 * Tests the referral invitation page and its share sheet. The first test goes from MainActivity's
 * Me tab through yqyj to InviteRegisterActivity and checks the WebView's URL and content. It then
 * fires the page's 邀请好友 link through the WebView client to open the sheet, and uses its QR image,
 * copy and share actions. The second test builds a ShareLinkDialog directly with a code and
 * decodes the file it saves. openShareSheet opens the sheet the way the page link would, and
 * decode reads a QR bitmap back with ZXing.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;

import com.evlebex.dlw.wangzu_user.Harness;
import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.config.Configs;
import com.evlebex.dlw.wangzu_user.ui.view.ShareLinkDialog;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

public class InviteRegisterActivityTest extends Harness {

    /**
     * Me's yqyj opens the invitation page (the members referred); its 邀请好友 link opens the share sheet with the QR
     * of the referral link; copy, save the QR and share to WeChat (not installed here).
     */
    @Test
    public void invitePageSharesTheReferralLink() throws Exception {
        login("13800000001", "123456");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_me).performClick();
        settle();
        // The click is retried inside waitFor until a started activity is queued, because yqyj may
        // not be ready on the first pass. performClick returns true only when a click listener
        // ran.
        waitFor(() -> main.findViewById(R.id.yqyj).performClick() && shadowOf(main).peekNextStartedActivity() != null);
        InviteRegisterActivity screen = started(InviteRegisterActivity.class);
        settle();
        WebView page = screen.findViewById(R.id.webview);
        assertEquals(Configs.API + "Wap/Finance/ReferenceIndex/1", shadowOf(page).getLastLoadedUrl());
        assertTrue(fetch(shadowOf(page).getLastLoadedUrl()).contains("赵六"));
        // The expected link is a different URL from the loaded invitation page; the QR and the
        // clipboard must both carry this one.
        String link = Configs.API + "home/AboutBlackCard/1";

        Dialog sheet = openShareSheet(page);
        Bitmap qr = ((BitmapDrawable) ((ImageView) sheet.findViewById(R.id.erm)).getDrawable()).getBitmap();
        assertEquals(link, decode(qr));
        // Tapping the QR image saves it. A toast confirms the save, and a media-scan broadcast
        // names the written file.
        sheet.findViewById(R.id.erm).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The scan request is the newest broadcast, so it is taken from the end of the list.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertTrue(new File(scan.getData().getPath()).length() > 0);
        sheet.findViewById(R.id.fuzhi).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText());
        assertEquals("复制注册链接成功", ShadowToast.getTextOfLatestToast());
        // Copying closes the sheet, so the share test has to open a fresh one.
        assertFalse(sheet.isShowing());

        sheet = openShareSheet(page);
        // The log is cleared just before the share tap, so only that tap's output is left for
        // wechatSaidNo.
        ShadowLog.clear();
        sheet.findViewById(R.id.weixin).performClick();
        assertTrue(wechatSaidNo());
        assertFalse(sheet.isShowing());
    }

    /** The sheet saves the QR it shows, also one of a code set on it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sheetSavesTheCodeShown() throws Exception {
        // A bare Activity hosts the dialog, keeping the sheet apart from the page. With type 2 and
        // setCode, the saved QR holds the set code, as the final decode shows. The NATIVE graphics
        // mode gives the bitmap real pixels to write and read back.
        ShareLinkDialog sheet = new ShareLinkDialog(Robolectric.buildActivity(Activity.class).setup().get());
        sheet.setType(2);
        sheet.setCode("wangzu");
        sheet.show();
        ShadowDialog.getLatestDialog().findViewById(R.id.erm).performClick();
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The file is read back from disk, so the test proves what was saved and not only what was
        // displayed.
        byte[] saved = Files.readAllBytes(new File(broadcasts.get(broadcasts.size() - 1).getData().getPath()).toPath());
        assertEquals("wangzu", decode(BitmapFactory.decodeByteArray(saved, 0, saved.length)));
    }

    private static Dialog openShareSheet(WebView page) throws Exception {
        // shouldOverrideUrlLoading is called directly with the href of the 邀请好友 link from the
        // loaded page. A true result means the app's client handled the link, and the sheet it
        // showed is the latest dialog.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, href(shadowOf(page).getLastLoadedUrl(), "邀请好友")));
        return ShadowDialog.getLatestDialog();
    }

    private static String decode(Bitmap qr) throws Exception {
        // The pixels are copied out as ARGB ints, the form RGBLuminanceSource takes.
        // HybridBinarizer turns them into black and white for QRCodeReader, which throws if no
        // code is found, so a blank bitmap fails the test.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
    }
}
