/*
 * Tests MainActivity, the tab shell after login, against the Harness server. The tests cover tab
 * switching, the static flags mIsAlive and mIsCanContactMenger that the activity sets, logout on
 * the chat client's disconnect code 206, finishing on MessageManager message 5, and the startup
 * dialogs (update notice, profile prompt). Those statics and MessageManager handlers outlive one
 * activity, so close() ends each controller before another is built. start() builds and settles an
 * activity, and shownDialogs waits for the first dialog and then settles so later ones are in too.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import and.utils.data.file2io2data.SharedUtils;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.evlebex.dlw.wangzu_user.Harness;
import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.ui.fragment.BusinessCooperationFragment;
import com.evlebex.dlw.wangzu_user.ui.fragment.HomePageFragment;
import com.evlebex.dlw.wangzu_user.ui.fragment.MeFragment;
import com.evlebex.dlw.wangzu_user.util.MessageManager;
import com.hyphenate.chat.ChatClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

public class MainActivityTest extends Harness {

    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    /** The tab shell (the housekeeper tab opens a screen and keeps the tab shown), and the statics others read. */
    @Test
    public void tabsAndStatics() throws Exception {
        login("13800000001", "123456");
        // pairConfig writes member 1's entry in the server's PairConfig. With this value alone,
        // the activity is expected to clear mIsCanContactMenger. The flag is set to true first, so
        // the change can be observed.
        pairConfig("00:00-00:00");
        MainActivity.mIsCanContactMenger = true;
        ActivityController<MainActivity> first = start();
        waitFor(() -> !MainActivity.mIsCanContactMenger);
        close(first);
        // Destroying the activity resets mIsAlive to false.
        assertFalse(MainActivity.mIsAlive);

        // Adding a second, whole-day window makes the activity set the flag to true.
        pairConfig("00:00-00:00,00:00:00-23:59:59");
        MainActivity a = start().get();
        assertTrue(MainActivity.mIsAlive);
        // The first screen after login asks once for the dangerous permissions the jobs use.
        assertEquals("[android.permission.CALL_PHONE, android.permission.ACCESS_FINE_LOCATION, android.permission.ACCESS_COARSE_LOCATION, "
                + "android.permission.READ_EXTERNAL_STORAGE, android.permission.WRITE_EXTERNAL_STORAGE, android.permission.CAMERA]",
                Arrays.toString(shadowOf(a).getLastRequestedPermission().requestedPermissions));
        waitFor(() -> MainActivity.mIsCanContactMenger);
        assertEquals(HomePageFragment.class, shown(a).getClass());
        a.findViewById(R.id.tab_business).performClick();
        settle();
        assertEquals(BusinessCooperationFragment.class, shown(a).getClass());
        a.findViewById(R.id.tab_me).performClick();
        settle();
        assertEquals(MeFragment.class, shown(a).getClass());
        // The selected tab's text takes the accent color.
        assertEquals(a.getResources().getColor(R.color.accent), ((TextView) a.findViewById(R.id.tab_me)).getCurrentTextColor());

        // The housekeeper tab starts OnLineHousekeeperActivity, and the previously shown fragment
        // stays visible.
        a.findViewById(R.id.tab_housekeeper).performClick();
        assertEquals(OnLineHousekeeperActivity.class.getName(), nextName());
        assertEquals(MeFragment.class, shown(a).getClass());
    }

    /** The chat service's disconnect 206 (logged in on another device) logs out, other codes don't; message 5 finishes it. */
    @Test
    public void anotherDeviceLogsOutAndMessage5Finishes() throws Exception {
        login("13800000001", "123456");
        ActivityController<MainActivity> c = start();
        // Any code other than 206, here 207, leaves the screen open and the session intact.
        ChatClient.getInstance().disconnect(207);
        settle();
        assertFalse(c.get().isFinishing());
        ChatClient.getInstance().disconnect(206);
        settle();
        assertTrue(c.get().isFinishing());
        assertFalse(SharedUtils.isLogin());
        // On 206 the session is cleared and StartActivity opens.
        assertEquals(StartActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        // The first controller is destroyed before logging in again, so its MessageManager handler
        // cannot react to message 5.
        close(c);

        login("13800000001", "123456");
        c = start();
        MessageManager.getInstance().sendMessage(5, new Object());
        settle();
        assertTrue(c.get().isFinishing());
        close(c);
    }

    /** An older installed version gets the update notice; "download" fetches the package and hands it to the installer. */
    @Test
    public void updateNoticeDownloadsAndInstalls() throws Exception {
        login("13800000001", "123456");
        MainActivity a = start().get();
        List<Dialog> dialogs = shownDialogs();
        assertEquals(1, dialogs.size()); // member 1 has a business card: no profile prompt
        Dialog update = dialogs.get(0);
        // The notice shows the description text from the server's version record.
        assertEquals("1.修复已知问题\n2.优化体验", ((TextView) update.findViewById(R.id.description_text)).getText().toString());
        update.findViewById(R.id.download).performClick();
        // The download runs asynchronously; the notice closing marks that it has finished.
        waitFor(() -> !update.isShowing());
        Intent install = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is offered as a content URI from the app's FileProvider under the apk path.
        // FLAG_GRANT_READ_URI_PERMISSION lets the installer, another app, read it.
        assertEquals("content://com.evlebex.dlw.wangzu_user.fileprovider/apk/wangzu.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        String apk = new String(Files.readAllBytes(new File(a.getExternalCacheDir(), "wangzu.apk").toPath()), "UTF-8");
        // A package file is a zip archive, so the saved bytes start with the zip signature "PK".
        assertTrue(apk.startsWith("PK"));
    }

    /** Up to date: no update notice; a member without a business card (MemberInfo null) is asked to fill it in (AccountMangerActivityTest follows the prompt). */
    @Test
    public void upToDateMemberWithoutCardGetsOnlyTheProfilePrompt() throws Exception {
        // Setting the server's Version to 1.0 is expected to suppress the update notice, leaving
        // only the profile prompt.
        server.data().getAsJsonObject("Version").addProperty("Version", "1.0");
        login("13800000004", "123456");
        start();
        List<Dialog> dialogs = shownDialogs();
        assertEquals(1, dialogs.size());
        // The one dialog is identified as the profile prompt by its shi button.
        assertTrue(dialogs.get(0).findViewById(R.id.shi) != null);
    }

    private ActivityController<MainActivity> start() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return c;
    }

    /** The dialogs shown once the first has come up and the other replies are in. */
    private static List<Dialog> shownDialogs() {
        waitFor(() -> !ShadowDialog.getShownDialogs().isEmpty());
        settle();
        return ShadowDialog.getShownDialogs();
    }

    private void pairConfig(String windows) {
        server.data().getAsJsonObject("PairConfig").addProperty("1", windows);
    }

    /** Finishes and destroys it, so its handlers leave the MessageManager. */
    private static void close(ActivityController<MainActivity> c) {
        c.get().finish();
        // finish() alone does not run the rest of the lifecycle under Robolectric. Driving pause,
        // stop and destroy is what removes the activity's handlers.
        c.pause().stop().destroy();
    }

    /**
     * Returns the one visible fragment, or null if none is visible. The assertion in the loop
     * fails if a second visible fragment is found, so every call also checks that tabs hide one
     * another.
     */
    private static Fragment shown(MainActivity a) {
        Fragment shown = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                assertTrue(shown == null);
                shown = f;
            }
        }
        return shown;
    }
}
