/*
 * Drives the profile screen against the backend server started for each test. Each test logs in a
 * seeded member, opens the screen, waits until the nickname field shows that member's loaded name,
 * and then edits and saves or checks a refusal. Results are checked in three places: whether the
 * screen finishes, the server's stored member record, and the values cached locally after a save.
 * pickPhoto answers the photo picker with a generated JPEG, so the upload request really runs.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import and.utils.data.file2io2data.SharedUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.evlebex.dlw.wangzu_user.Harness;
import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.config.Configs;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

/** J41 profile editing, J43 its pickers. */
public class AccountMangerActivityTest extends Harness {

    @Test
    public void editProfileFromMeTabAndSave() throws Exception {
        // Member 1 is the seeded member named 张三, and most tests here use it.
        login("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_me).performClick();
        // settle lets the me tab's requests finish before its account entry is clicked.
        settle();
        main.findViewById(R.id.zhgl).performClick();
        // The screen is opened with the intent MainActivity built, not a hand-made one.
        AccountMangerActivity a = open(shadowOf(main).getNextStartedActivity(), "张三");
        // This is the seeded profile before any edit: gender, age, area, and two selected skills.
        assertEquals("男|30|广东省深圳市|已选择2个", text(a, R.id.tv_sex1) + "|" + text(a, R.id.tv_nl) + "|"
                + text(a, R.id.tv_xzzd) + "|" + text(a, R.id.zyjnsl));
        ((EditText) a.findViewById(R.id.nickname)).setText("张小三");
        // This opens the head-image picker, and pickPhoto answers it.
        a.findViewById(R.id.rl11).performClick();
        pickPhoto(a);
        a.findViewById(R.id.tv_other).performClick();
        // The screen finishes only after a successful reply, so this wait also waits for the save.
        waitFor(a::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject m = member(1);
        String head = m.get("HeadImg").getAsString();
        assertEquals("张小三|1", m.get("NickName").getAsString() + "|" + m.get("Gender").getAsInt()); // Gender kept
        // Uploaded head images are stored under Upload/ with a prefix carrying the member id.
        assertTrue(head.startsWith("Upload/m1_"));
        try (InputStream in = new URL(Configs.IMG + head).openStream()) {
            assertEquals(0xFF, in.read()); // the stored JPEG, not the placeholder
        }
        // The local cache must hold the same nickname, head path, and gender that the server
        // stored.
        assertEquals("张小三|" + head + "|1", SharedUtils.getNickName() + "|" + SharedUtils.get("HeadImg", "") + "|"
                + SharedUtils.get("Gender", ""));
    }

    @Test
    public void saveWithoutNicknameRefused() throws Exception {
        login("13800000001", "123456");
        AccountMangerActivity a = open(new Intent(), "张三");
        ((EditText) a.findViewById(R.id.nickname)).setText("");
        a.findViewById(R.id.tv_other).performClick();
        // settle gives any request the click might start time to arrive, so the unchanged name
        // below shows that no save reached the server.
        settle();
        assertEquals("昵称不可为空", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertEquals("张三", member(1).get("NickName").getAsString());
    }

    @Test
    public void pictureSlotUploadAndLongPressDelete() throws Exception {
        login("13800000001", "123456");
        AccountMangerActivity a = open(new Intent(), "张三");
        RecyclerView rv = a.findViewById(R.id.RecyclerView_qyjs);
        // tjtu adds a picture slot. After settle, child 1 is clicked to pick a photo and child 0
        // is long-pressed and deleted.
        a.findViewById(R.id.tjtu).performClick();
        settle();
        rv.getChildAt(1).performClick();
        pickPhoto(a);
        rv.getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        a.findViewById(R.id.tv_other).performClick();
        waitFor(a::isFinishing);
        String pictures = member(1).getAsJsonObject("MemberInfo").get("EnterprisePicture").getAsString();
        // The pattern allows no '|' separator, so exactly one picture remains, and it is an upload
        // by member 1.
        assertTrue(pictures, pictures.matches("Upload/m1_[^|]+\\.jpg"));
    }

    /** A member without a card is sent to the must-fill profile; back is blocked, the save is read back. */
    @Test
    public void mustFillProfileSavedAndReadBack() throws Exception {
        // Member 4 starts without the profile card, which leads MainActivity to prompt for it.
        login("13800000004", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The prompt appears only after MainActivity's check returns, so this waits for the dialog
        // holding the shi button.
        waitFor(() -> dialogWith(R.id.shi) != null);
        clickDialog(R.id.shi);
        Intent must = shadowOf(main).getNextStartedActivity();
        assertEquals(AccountMangerActivity.class.getName(), must.getComponent().getClassName());
        assertTrue(must.getBooleanExtra(AccountMangerActivity.is_need_writeInformation, false));
        AccountMangerActivity a = open(must, "赵六");
        assertEquals(View.GONE, a.findViewById(R.id.iv_back).getVisibility());
        // Both key down and key up are dispatched, so the back key is blocked whichever of the two
        // the screen handles.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(a.isFinishing());

        a.findViewById(R.id.rl_sex).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_nan).performClick();
        a.findViewById(R.id.rl_nl).performClick();
        ListView ages = ShadowDialog.getLatestDialog().findViewById(R.id.lv);
        // This is row 9 of the age list. The read-back below expects age 25 from it.
        ages.performItemClick(null, 9, 0);
        a.findViewById(R.id.rl_xzzd).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker provinces = find(picker.getWindow().getDecorView(), NumberPicker.class);
        // Province value 2, once confirmed, must give the area read back below as 广东省广州市.
        provinces.setValue(2);
        // The first Button in the picker's view tree is taken to be its confirm button.
        find(picker.getWindow().getDecorView(), Button.class).performClick();
        ((EditText) a.findViewById(R.id.gs)).setText("赵氏贸易");
        a.findViewById(R.id.tv_other).performClick();
        waitFor(a::isFinishing);

        // A fresh screen loads from the server, so these values come from what was stored, not
        // from the edited screen.
        AccountMangerActivity again = open(new Intent(), "赵六");
        assertEquals("男|25|广东省广州市|赵氏贸易", text(again, R.id.tv_sex1) + "|" + text(again, R.id.tv_nl) + "|"
                + text(again, R.id.tv_xzzd) + "|" + text(again, R.id.gs));
        // After the save, member 4 has an info record whose MemberId is 4.
        assertEquals(4, member(4).getAsJsonObject("MemberInfo").get("MemberId").getAsInt());
    }

    /** With the server down the screen says so, and a save then leaves the stored profile alone. */
    @Test
    public void loadFailureShownAndSaveRefused() throws Exception {
        login("13800000001", "123456");
        // The server is stopped before the screen is built, so its first load fails.
        server.stop();
        AccountMangerActivity a = Robolectric.buildActivity(AccountMangerActivity.class).setup().get();
        waitFor(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // The server comes back with fresh seed data, so a save could reach it. The screen must
        // still refuse, because its profile never loaded.
        startServer();
        ((EditText) a.findViewById(R.id.nickname)).setText("张小三");
        a.findViewById(R.id.tv_other).performClick();
        settle();
        assertFalse(a.isFinishing());
        assertEquals("张三|1", member(1).get("NickName").getAsString() + "|" + member(1).get("Gender").getAsInt());
    }

    /** Deleting a title row keeps the text typed in the others. */
    @Test
    public void deleteTitleRowKeepsTypedText() throws Exception {
        login("13800000001", "123456");
        AccountMangerActivity a = open(new Intent(), "张三");
        ListView titles = a.findViewById(R.id.slv);
        // Member 1 is seeded with two title rows. The wait covers the load that fills them.
        waitFor(() -> titles.getChildCount() == 2);
        ((EditText) titles.getChildAt(0).findViewById(R.id.et_titlejob)).setText("首席设计师");
        // This deletes the second row after typing into the first. The remaining row must keep the
        // text typed into it rather than show the text it had when loaded.
        titles.getChildAt(1).findViewById(R.id.delete).performClick();
        waitFor(() -> titles.getChildCount() == 1);
        assertEquals("首席设计师", text(titles.getChildAt(0), R.id.et_titlejob));
    }

    /**
     * This sets the target class on whatever intent is given, so callers can pass MainActivity's
     * intent or an empty one. The nickname match means the profile load has arrived.
     */
    private AccountMangerActivity open(Intent intent, String nickName) {
        AccountMangerActivity a = Robolectric.buildActivity(AccountMangerActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), AccountMangerActivity.class)).setup().get();
        waitFor(() -> nickName.equals(text(a, R.id.nickname)));
        return a;
    }

    /** Answers the photo picker the screen started with a real JPEG and waits for the upload. */
    private void pickPhoto(Activity a) throws Exception {
        // This takes the intent the screen started last, so it must be called right after the
        // click that opens the picker.
        Intent pick = shadowOf(a).getNextStartedActivity();
        File jpg = File.createTempFile("photo", ".jpg");
        jpg.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            // Compressing a small bitmap produces a real JPEG, whose first byte 0xFF is what the
            // head-image test reads back from the server.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries a list of file paths under the PHOTOS extra, here a single path.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("PHOTOS", new ArrayList<>(Collections.singletonList(jpg.getPath()))));
        // The screen shows a dialog during the upload. That dialog closing marks the upload's end.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
