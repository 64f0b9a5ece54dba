package com.evlebex.dlw.wangzu_user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.evlebex.dlw.wangzu_user.Harness;
import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.util.MessageManager;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** J25: browsing stores, opened from the home tab as the app does. */
public class BlackCardBusinessActivityTest extends Harness {

    /** Opens the screen from a home-tab button; the location client answers from the host's device. */
    private BlackCardBusinessActivity open(int homeButton) throws Exception {
        login("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(homeButton).performClick();
        BlackCardBusinessActivity a = started(BlackCardBusinessActivity.class);
        settle();
        return a;
    }

    /** Store names of the rows from position 'from' on. */
    private static String names(BlackCardBusinessActivity a, int list, int from) {
        RecyclerView rv = a.findViewById(list);
        List<String> out = new ArrayList<>();
        for (int i = from; i < rv.getAdapter().getItemCount(); i++) {
            out.add(((TextView) row(rv, i).findViewById(R.id.name)).getText().toString());
        }
        settle(); // binding the last row asks for the next (empty) page
        return out.toString();
    }

    private static void pickPopupRow(int row) {
        ListView lv = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv);
        lv.performItemClick(null, row, 0);
        settle();
    }

    @Test
    public void browse() throws Exception {
        placeDevice(22.547, 114.12, "深圳市");
        BlackCardBusinessActivity a = open(R.id.hksj);
        TextView city = a.findViewById(R.id.tv_other);
        assertEquals("深圳市", city.getText().toString());
        // Member 1 owns store 3 (the header); the black-card stores of Shenzhen follow by distance.
        assertEquals("[星光KTV南山店]", names(a, R.id.RecyclerView_head, 0));
        assertEquals("[明道财税咨询, 福华商务酒店, 粤味轩酒家]", names(a, R.id.recyclerView, 1));
        row(a.findViewById(R.id.recyclerView), 3).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(BusinessDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("BUSINESS_ID"));
        // District 福田区, then category 美食.
        a.findViewById(R.id.fj).performClick();
        pickPopupRow(2);
        assertEquals("[福华商务酒店, 粤味轩酒家]", names(a, R.id.recyclerView, 1));
        a.findViewById(R.id.qbfl).performClick();
        pickPopupRow(1);
        assertEquals("美食", ((TextView) a.findViewById(R.id.fl)).getText().toString());
        assertEquals("[粤味轩酒家]", names(a, R.id.recyclerView, 1));
        // Search by address: offline the geocoder finds nothing and the list stays.
        EditText search = a.findViewById(R.id.et_scarch);
        shadowOf(a).setCurrentFocus(search); // the shadow keeps the focus apart from the views
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(a.getString(R.string.ssnrbwk), ShadowToast.getTextOfLatestToast());
        search.setText("深南大道");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals("[粤味轩酒家]", names(a, R.id.recyclerView, 1));
        // The city picker (广东 → 广州) restarts the chain with Guangzhou's code: its districts, and
        // no store within 50 km of the fix.
        city.performClick();
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((NumberPicker) ((ViewGroup) picker.getChildAt(1)).getChildAt(0)).setValue(2);
        picker.getChildAt(2).performClick();
        settle();
        assertEquals("广州市", city.getText().toString());
        assertEquals("[]", names(a, R.id.recyclerView, 1));
        a.findViewById(R.id.fj).performClick();
        ListView districts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv);
        assertEquals(3, districts.getAdapter().getCount());
        MessageManager.getInstance().sendMessage(3, new Object());
        settle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void memberZoneFiltersByMerchant() throws Exception {
        placeDevice(22.547, 114.12, "深圳市");
        BlackCardBusinessActivity a = open(R.id.shzq);
        assertEquals("会员专区", text(a, R.id.tv_title));
        // First the member's own stores, no main list; then the stores of merchant 李老板.
        assertEquals("[星光KTV南山店]", names(a, R.id.RecyclerView_head, 0));
        assertEquals("[]", names(a, R.id.recyclerView, 1));
        a.findViewById(R.id.qbfl).performClick();
        pickPopupRow(2);
        assertEquals("李老板", ((TextView) a.findViewById(R.id.fl)).getText().toString());
        assertEquals("[福华商务酒店, 粤味轩酒家]", names(a, R.id.RecyclerView_head, 0));
    }

    @Test
    public void noPositionLoadsNothing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BlackCardBusinessActivity a = open(R.id.hksj);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("====>Error:location Error, ErrCode:"));
        assertEquals("", ((TextView) a.findViewById(R.id.tv_other)).getText().toString());
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    /** A city the server has no code for loads nothing, and the district filter waits for one. */
    @Test
    public void unknownCityLoadsNothing() throws Exception {
        server.data().add("Cities", new JsonArray());
        placeDevice(22.547, 114.12, "深圳市");
        BlackCardBusinessActivity a = open(R.id.hksj);
        assertEquals("深圳市", text(a, R.id.tv_other));
        a.findViewById(R.id.fj).performClick();
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    /** A failed refresh or load more says so, stops the spinner and keeps the page. */
    @Test
    public void failedLoadsAreReported() throws Exception {
        placeDevice(22.547, 114.12, "深圳市");
        BlackCardBusinessActivity a = open(R.id.hksj);
        server.stop();
        SwipeRefreshLayout swipe = pull(a.findViewById(R.id.swipeRefreshLayout));
        settle();
        assertFalse(swipe.isRefreshing());
        assertEquals(a.getString(R.string.w_net_error), ShadowToast.getTextOfLatestToast());
        names(a, R.id.recyclerView, 1); // the last row asks for page 2
        assertEquals(1, a.mPage);
    }
}
