/*
 * Robolectric tests of the online housekeeper screen. The home tab opens it and it loads the
 * online-service page in its WebView. ddh places a call when CALL_PHONE is granted and asks for
 * the permission when it is not. The first test logs in and grants the permission. The second
 * builds the screen bare.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.webkit.WebView;

import com.evlebex.dlw.wangzu_user.Harness;
import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.config.Configs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class OnLineHousekeeperActivityTest extends Harness {

    /** The housekeeper tab opens the online service page; ddh dials. */
    @Test
    public void housekeeperTabOpensTheServicePage() throws Exception {
        login("13800000001", "123456");
        // Granting the permission up front is what lets ddh start ACTION_CALL instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_housekeeper).performClick();
        OnLineHousekeeperActivity screen = started(OnLineHousekeeperActivity.class);
        WebView page = screen.findViewById(R.id.webview);
        // The WebView's last loaded URL must be exactly the API base plus the service path.
        assertEquals(Configs.API + "Wap/OnLineService", shadowOf(page).getLastLoadedUrl());

        screen.findViewById(R.id.ddh).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        // Action and data are joined into one string, so a mismatch in either shows up in one
        // failure message.
        assertEquals(Intent.ACTION_CALL + " tel:0000-00000000", call.getAction() + " " + call.getDataString());
    }

    /** Without the call permission ddh asks for it. */
    @Test
    public void ddhAsksForTheCallPermission() {
        // Here nothing is granted and no one is logged in, so the tap can only end in a permission
        // request.
        OnLineHousekeeperActivity screen = Robolectric.buildActivity(OnLineHousekeeperActivity.class).setup().get();
        screen.findViewById(R.id.ddh).performClick();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
    }
}
