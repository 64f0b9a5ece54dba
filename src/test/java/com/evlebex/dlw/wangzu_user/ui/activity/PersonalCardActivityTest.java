/*
 * Tests the business card screen against the test server. The member's own card is reached from
 * the business tab and loads BusinessCard/1. It can be shared or copied, its links are routed, and
 * it opens the profile editor and reloads after a save. Another member's card, chosen by the id
 * extra, hides the bottom bar and the edit button. fbhz depends on the current hour. hourNow
 * changes the default time zone, so the original zone is restored in finally.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.evlebex.dlw.wangzu_user.Harness;
import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.config.Configs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.TimeZone;

/** J44: the business card, own or another member's. */
public class PersonalCardActivityTest extends Harness {
    /**
     * A card URL is this prefix followed by the member id.
     */
    private static final String CARD = Configs.API + "Wap/BusinessCard/";

    @Test
    public void ownCardSharedEditedAndReloaded() throws Exception {
        login("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_business).performClick();
        // Waiting for the head name means the member's data has arrived before the card is opened.
        waitFor(() -> "张三".equals(text(main, R.id.headname)));
        main.findViewById(R.id.rl_ckmp).performClick();
        PersonalCardActivity card = started(PersonalCardActivity.class);
        WebView web = card.findViewById(R.id.webview);
        assertEquals(CARD + "1", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, card.findViewById(R.id.bj).getVisibility());

        card.findViewById(R.id.fxwdmp).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.weixin).performClick(); // WeChat isn't installed: nothing sent
        card.findViewById(R.id.fxwdmp).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.fuzhi).performClick();
        ClipboardManager clip = (ClipboardManager) card.getSystemService(Context.CLIPBOARD_SERVICE);
        // fuzhi puts the card's own URL on the clipboard.
        assertEquals(CARD + "1", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        // A link in the card page opens in place; the app's own link opens the profile editor.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, Configs.API + "Wap/News/Detail/12");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://cardapp.example/app/index.html");
        // Only the app's link starts an activity. The news link starts nothing, so the next
        // started intent is the editor.
        assertEquals(AccountMangerActivity.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
        card.findViewById(R.id.bj).performClick();
        // The editor is built from the intent bj started, so it gets exactly the extras the card
        // sends.
        AccountMangerActivity edit = Robolectric.buildActivity(AccountMangerActivity.class,
                shadowOf(card).getNextStartedActivity()).setup().get();
        waitFor(() -> "张三".equals(((TextView) edit.findViewById(R.id.nickname)).getText().toString()));
        edit.findViewById(R.id.tv_other).performClick();
        // tv_other saves over the network, so finishing is awaited.
        waitFor(edit::isFinishing);
        // Settling lets the message sent on save reach the card page before its last loaded URL is
        // read.
        settle();
        assertEquals(CARD + "1", shadowOf(web).getLastLoadedUrl()); // reloaded on message 2
    }

    @Test
    public void otherMembersCardAndPostCooperationByHour() throws Exception {
        login("13800000001", "123456");
        // The id goes in as a String, "2".
        PersonalCardActivity other = Robolectric.buildActivity(PersonalCardActivity.class,
                new Intent().putExtra("id", "2")).setup().get();
        assertEquals(CARD + "2", shadowOf((WebView) other.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(View.GONE, other.findViewById(R.id.rl_bottom).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.bj).getVisibility());

        // With no id extra, the screen shows the logged-in member's own card.
        PersonalCardActivity own = Robolectric.buildActivity(PersonalCardActivity.class).setup().get();
        TimeZone zone = TimeZone.getDefault();
        try {
            // At 12 o'clock fbhz starts WangzuMangerActivity. At 20 o'clock it shows a prompt
            // instead.
            hourNow(12);
            own.findViewById(R.id.fbhz).performClick();
            assertEquals(WangzuMangerActivity.class.getName(), shadowOf(own).getNextStartedActivity().getComponent().getClassName());
            hourNow(20);
            own.findViewById(R.id.fbhz).performClick();
        } finally {
            TimeZone.setDefault(zone);
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Confirming the prompt leads to BlackCardBusinessActivity.
        assertEquals(BlackCardBusinessActivity.class.getName(), shadowOf(own).getNextStartedActivity().getComponent().getClassName());
    }
}
