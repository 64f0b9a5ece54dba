/*
 * Opens the store detail screen with a BUSINESS_ID extra and checks its header texts, manager row,
 * phone permission flow and the intents it starts. It also checks the product and map screens
 * those intents open. open logs in, builds the activity into the detail field, waits until the
 * list has an adapter and returns row 0, which is the store header. Every test calls open before
 * it reads detail. callManagerByHour saves the default time zone and restores it in finally,
 * because hourNow runs between those two points.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.amap.api.maps2d.MapView;
import com.evlebex.dlw.wangzu_user.Harness;
import com.evlebex.dlw.wangzu_user.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.TimeZone;

/** J26-J28: a store's detail (as a store row opens it), its product and its map. */
public class BusinessDetailActivityTest extends Harness {

    /**
     * open sets this field, and it stays null until open is called.
     */
    private BusinessDetailActivity detail;

    private View open(String store) throws Exception {
        login("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessDetailActivity.class).putExtra("BUSINESS_ID", store);
        detail = Robolectric.buildActivity(BusinessDetailActivity.class, intent).setup().get();
        // Reading row 0 before the adapter is set would fail, so the test waits for it.
        waitFor(() -> ((RecyclerView) detail.findViewById(R.id.recyclerView)).getAdapter() != null);
        return row(detail.findViewById(R.id.recyclerView), 0);
    }

    @Test
    public void detail() throws Exception {
        View head = open("1");
        assertEquals("粤味轩酒家", text(detail.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("福田区深南大道1001号", text(head, R.id.address));
        // The header image pager shows the first of two images.
        assertEquals("1/2", text(head, R.id.tv_index));
        assertEquals("买单立享8.8折优惠", text(head, R.id.youhui));
        assertEquals("陈经理(店长)", text(row(detail.findViewById(R.id.RecyclerView_sjjl), 0), R.id.sjname));
        // Two phone rows; dialling needs the CALL_PHONE permission, which a tap without it asks for.
        RecyclerView phones = head.findViewById(R.id.RecyclerView_phone);
        assertEquals(2, phones.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition returns null until the RecyclerView has been measured
        // and laid out.
        phones.measure(0, 0);
        phones.layout(0, 0, 1000, 500);
        // This tap comes before the permission is granted, so it only requests CALL_PHONE.
        phones.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The same tap after the grant starts the call to the second number.
        phones.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000001", call.getDataString());
        detail.findViewById(R.id.qryy).performClick();
        // Confirming passes the same store id, "1", on to the next screen.
        assertEquals("1", shadowOf(detail).getNextStartedActivity().getStringExtra("BUSINESS_ID"));
    }

    @Test
    public void callManagerByHour() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        try {
            open("1");
            hourNow(20);
            // At hour 20 the tap shows a dialog, and its positive button leads to
            // BlackCardBusinessActivity.
            detail.findViewById(R.id.hjgj).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
            assertEquals(BlackCardBusinessActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
            hourNow(12);
            // At hour 12 no dialog is confirmed, and the tap goes straight to
            // WangzuMangerActivity.
            detail.findViewById(R.id.hjgj).performClick();
            assertEquals(WangzuMangerActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void productDetail() throws Exception {
        open("1");
        // Row 0 is the store header, so row 1 is the first product.
        row(detail.findViewById(R.id.recyclerView), 1).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // The intent the detail screen built is handed to GoodDetailActivity.
        GoodDetailActivity good = Robolectric.buildActivity(GoodDetailActivity.class, intent).setup().get();
        assertEquals(1, ((ViewPager) good.findViewById(R.id.vp_photo)).getAdapter().getCount());
        assertEquals("四菜一汤", text(good.getWindow().getDecorView(), R.id.tv_content));
    }

    @Test
    public void map() throws Exception {
        // The device is placed near the store, so the map screen shows a distance of 1026.9869m.
        placeDevice(22.5431, 114.0679, "深圳市");
        open("1").findViewById(R.id.rl_address).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        LocationMapActivity map = Robolectric.buildActivity(LocationMapActivity.class, intent).setup().get();
        View root = map.getWindow().getDecorView();
        assertEquals("粤味轩酒家", text(root, R.id.storebusname));
        assertEquals("1026.9869m", text(root, R.id.tv3));
        assertEquals(1, ((MapView) map.findViewById(R.id.map)).getMap().getMapScreenMarkers().size());
        root.findViewById(R.id.tv_other).performClick();
        assertEquals(map.getString(R.string.wazdt_b), ShadowToast.getTextOfLatestToast());
        // With no map app installed, the tap shows a toast and starts nothing.
        assertNull(shadowOf(map).getNextStartedActivity());
        ComponentName amap = new ComponentName("com.autonavi.minimap", "com.autonavi.map.MapActivity");
        // An activity registered with an androidamap VIEW filter lets the package manager resolve
        // the navigation intent.
        shadowOf(map.getPackageManager()).addActivityIfNotPresent(amap);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("androidamap");
        shadowOf(map.getPackageManager()).addIntentFilterForActivity(amap, filter);
        root.findViewById(R.id.tv_other).performClick();
        Intent nav = shadowOf(map).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", nav.getPackage());
        // The route destination carries dlat=22.5431 and dlon=114.0579, and dlon differs from the
        // device longitude of 114.0679.
        assertTrue(nav.getDataString().startsWith("androidamap://route?") && nav.getDataString().contains("dlat=22.5431&dlon=114.0579"));
    }

    /** The store as the screen got it, with its managers, can be serialized (as an extra would be). */
    @Test
    public void storeWithManagersSerializes() throws Exception {
        open("1");
        // mStore is private, so the test reads it by reflection.
        Field store = BusinessDetailActivity.class.getDeclaredField("mStore");
        store.setAccessible(true);
        // writeObject throws NotSerializableException if any object reachable from the store is
        // not Serializable, and that fails the test.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(store.get(detail));
    }

    @Test
    public void storeWithNoImagesShowsItsDetail() throws Exception {
        // An ImgUrl of only ";" leaves the store with no image names, and the header must still
        // show the address.
        server.data().getAsJsonArray("Stores").get(0).getAsJsonObject().addProperty("ImgUrl", ";");
        View head = open("1");
        settle();
        assertEquals("福田区深南大道1001号", text(head, R.id.address));
    }
}
