/*
 * Shows a map of a business location passed as latitude and longitude, together with the user's
 * own position, the straight-line distance between them and the business address looked up from
 * its coordinates. onCreate reads the intent; with no type extra it takes the lat/long mode, sets
 * up the map and starts a reverse geocode whose result fills tv2. Setting up the map makes this
 * activity the location source. The first good fix fills tv3 with the distance, places the marker
 * and centres the camera. The navigate button hands the current address and the target coordinates
 * to MapNavigationUtil.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.base.BaseActivity;
import com.evlebex.dlw.wangzu_user.util.MapNavigationUtil;
import com.evlebex.dlw.wangzu_user.util.Utils;

import org.json.JSONObject;

public class LocationMapActivity extends BaseActivity implements LocationSource, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {


    private AMap mAMap;
    private MapView mMapView;

    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private OnLocationChangedListener mListener;

    private String mType;
    private String mLati;
    private String mLong;
    private String mAddress;
    private String mBusinessName;
    private String mStoreName;
    private String mId;

    private LatLng mLatlngMe;
    /**
     * The business position, set only in the lat/long mode; onLocationChanged measures the
     * distance to it.
     */
    private LatLng mLatlngTagget;
    private GeocodeSearch geocoderSearch;
    private JSONObject mStroeInformationJson;
    /**
     * The device's address from the latest location fix. It is null until a fix arrives and is
     * passed on to navigation.
     */
    private String mCurrentAddress;


    public static final String BUSINESS_NAME = "business_name";

    public static final String LATI = "lati";
    public static final String LONG = "long";
    public static final String ADDRESS = "address";

    public static final String STORE_NAME = "store_name";
    public static final String ID = "id";
    public static final String TYPE = "type";

    /**
     * Values of the TYPE extra; a missing or empty TYPE is treated as
     * TYPE_BUSSINESS_ADDRESS_LATI_LONG.
     */
    public static final String TYPE_BUSSINESS_ADDRESS_ID = "type_bussiness_address_id";
    public static final String TYPE_BUSSINESS_ADDRESS_LATI_LONG = "type_bussiness_address_lati_long";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        setTitleBar(R.string.sjdt);

        mType = getIntent().getStringExtra(TYPE);
        mMapView = (MapView) findViewById(R.id.map);
        // The MapView must receive onCreate with the saved state before use; the lifecycle
        // overrides below forward resume, pause, destroy and save-state the same way.
        mMapView.onCreate(savedInstanceState);
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);

        TextView tvOther = (TextView) findViewById(R.id.tv_other);
        tvOther.setText(getString(R.string.dh1));

        if (TextUtils.isEmpty(mType)) {
            mType = TYPE_BUSSINESS_ADDRESS_LATI_LONG;

            mLati = getIntent().getStringExtra(LATI);
            mLong = getIntent().getStringExtra(LONG);
            // Double.valueOf throws if the LATI or LONG extra is missing or not a number, so
            // callers of this mode must supply both.
            mLatlngTagget = new LatLng(Double.valueOf(mLati), Double.valueOf(mLong));
            mAddress = getIntent().getStringExtra(ADDRESS);

            mBusinessName = getIntent().getStringExtra(BUSINESS_NAME);

            // With a business name, the title bar and the storebusname label show it. Without one,
            // the label falls back to the address extra.
            if (!TextUtils.isEmpty(mBusinessName)) {
                setTitleBar(mBusinessName);

                TextView storebusnameTv = (TextView) findViewById(R.id.storebusname);

                storebusnameTv.setText(mBusinessName);
            } else {
                TextView storebusnameTv = (TextView) findViewById(R.id.storebusname);

                storebusnameTv.setText(mAddress);

            }

            // Only this branch sets up the map and the geocode. The id branch below just stores
            // the id, so no location or marker work happens for it.
            initMap();
            getAddress(new LatLonPoint(Double.valueOf(mLati), Double.valueOf(mLong)));
        } else if (TYPE_BUSSINESS_ADDRESS_ID.equals(mType)) {

            mId = getIntent().getStringExtra(ID);
        }


        findViewById(R.id.tv_other).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mCurrentAddress stays null until a fix arrives, and mLati and mLong are null in
                // the id mode.
                MapNavigationUtil.navigation(LocationMapActivity.this, mCurrentAddress, mLati, mLong);
            }
        });
    }

    public void getAddress(LatLonPoint latLonPoint) {
        // Asks for the address within 200 metres of the point, with coordinates in the map's own
        // system; the answer arrives asynchronously in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    private void initMap() {
        // Guarded so the map is set up once; enabling my-location makes the map call activate on
        // this location source.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            mAMap.setLocationSource(this);// 设置定位监听
            mAMap.getUiSettings().setMyLocationButtonEnabled(true);
            mAMap.setMyLocationEnabled(true);
        }
    }

    private void addMarkersToMap() {

        // Any exception here, such as from parsing the coordinates, is caught and ignored, leaving
        // no marker.
        try {
            LatLng latLng = new LatLng(Double.valueOf(mLati), Double.valueOf(mLong));
            // Anchor 0.5, 0.5 centres the icon on the coordinate.
            MarkerOptions markerOption = new MarkerOptions().anchor(0.5f, 0.5f).position(latLng).draggable(true);
            Drawable drawable =  ResourcesCompat.getDrawable(getResources(), R.drawable.ico_dqzb, null);
            markerOption.icon(BitmapDescriptorFactory.fromBitmap(Utils.drawableToBitamp(drawable)));
            mAMap.addMarker(markerOption);

            mAMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
            // Centres on the business first and then zooms to level 17, so the marker stays in
            // view.
            mAMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        } catch (Exception e) {
        }

    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        this.mListener = listener;
        // The client is created and started only once per activation; deactivate clears it so the
        // next activate builds a new one.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            // 设置定位监听
            mlocationClient.setLocationListener(this);
            // 设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // onLocationChanged stops the client after the first fix with error code 0.
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // Drops the map's listener first, so the null check in onLocationChanged ignores any late
        // callback.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 定位结果回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                // One good fix is enough: updates stop, so the distance and marker are set once
                // per activation.
                mlocationClient.stopLocation();

                mLatlngMe = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());

                mCurrentAddress = amapLocation.getAddress();

                TextView tv3 = (TextView) findViewById(R.id.tv3);

                // Straight-line distance in metres as a float, shown with an "m" suffix; for
                // example, 152.3 becomes "152.3m".
                tv3.setText(AMapUtils.calculateLineDistance(mLatlngMe, mLatlngTagget)+"m");

                addMarkersToMap();

            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }


    @Override
    public void onGeocodeSearched(GeocodeResult arg0, int arg1) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // 1000 is the search service's success code. Other codes, or a result without a formatted
        // address, leave tv2 unchanged.
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                TextView tv2 = (TextView) findViewById(R.id.tv2);

                tv2.setText(result.getRegeocodeAddress().getFormatAddress());
            }
        }
    }
}
