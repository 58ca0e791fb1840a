/*
 * Shows a destination point on a Tencent map with its address, and launches driving directions
 * there from the user's current position. showMap packs latitude, longitude and address into
 * intent extras that onCreate reads back. When no address arrives, reverseGeo queries
 * TencentSearch and mGeo2AddressListener fills the label later. mLocationListener keeps the
 * current position fields updated, and the route button needs a positive current position and a
 * non-empty address label. Routing tries the Baidu map intent, then the com.autonavi.minimap app,
 * then a Tencent web route page, moving on whenever the previous step throws.
 */
package com.cymevex.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.joy.base.ui.ToolBarActivity;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.mapsdk.raster.model.BitmapDescriptor;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.UiSettings;
import com.cymevex.common.R;
import com.cymevex.utils.Utils;

import org.apache.http.Header;

public class MapActivity extends ToolBarActivity {

    /** 纬度 */
    private static final String LAT = "lat";
    /** 经度 */
    private static final String LON = "lon";
    /** 地址 */
    private static final String ADDRESS = "address";

    private MapView mMapView;
    private BitmapDescriptor mLocationDescriptor;
    private Marker mMarker;
    private MarkerOptions mMarkerOptions;
    private TextView mTvAddress;
    private TencentSearch mTencentSearch;
    private Geo2AddressParam mGeo2AddressParam;
    /**
     * 当前纬度
     */
    private double mCurrentLat;
    /**
     * 当前经度
     */
    private double mCurrentLng;
    /**
     * 要到达的纬度
     */
    private double mLat;
    /**
     * 要到达的经度
     */
    private double mLng;

    /**
     * Entry point for callers; a null or empty address makes the screen look the address up
     * itself.
     */
    public static void showMap(Activity activity, double latitude, double longitude, String address) {
        Intent intent = new Intent(activity, MapActivity.class);
        intent.putExtra(LAT, latitude);
        intent.putExtra(LON, longitude);
        intent.putExtra(ADDRESS, address);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        mMapView = (MapView) findViewById(R.id.bmapView);
        // The MapView must receive onCreate with the saved state before use; onResume, onPause and
        // onDestroy below are forwarded to it the same way.
        mMapView.onCreate(savedInstanceState);
        mTvAddress = (TextView) findViewById(R.id.tv_bmap_address);

        findViewById(R.id.iv_line_to).setOnClickListener(mLineToListener);

        mLocationDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_gcoding);
        // Missing extras default to 0, so without them the marker and camera go to latitude 0,
        // longitude 0.
        mLat = getIntent().getDoubleExtra(LAT, 0);
        mLng = getIntent().getDoubleExtra(LON, 0);
        String address = getIntent().getStringExtra(ADDRESS);
        LatLng location = new LatLng(mLat, mLng);
        moveToLocation(location);
        // The lookup is asynchronous, so the label stays empty until the response arrives, and the
        // route button refuses to act until then.
        if (TextUtils.isEmpty(address)) {
            reverseGeo(location);
        } else {
            mTvAddress.setText(address);
        }

        // mLocationListener is the only writer of mCurrentLat and mCurrentLng, so the route button
        // depends on it.
        Utils.initLocation(this, mLocationListener);

        UiSettings uiSettings = mMapView.getUiSettings();
        uiSettings.setLogoPosition(0);
        uiSettings.setScaleViewPosition(2);
        uiSettings.setZoomGesturesEnabled(true);
    }

    /**
     * Puts the pin icon at the location, zooms to level 19 and animates the camera there; the
     * marker options are built only while mMarker is null and are reused after that.
     */
    private void moveToLocation(LatLng location) {
        if (mMarker == null) {
            mMarkerOptions = new MarkerOptions().position(location).icon(mLocationDescriptor).draggable(false);
        }
        mMarker = mMapView.getMap().addMarker(mMarkerOptions);
        mMarker.setPosition(location);
        mMapView.getMap().setZoom(19);
        mMapView.getMap().animateCamera(CameraUpdateFactory.newLatLng(location));
    }

    /**
     * Coordinates are narrowed to float for the query and POI results are turned off; the
     * TencentSearch client is created once and reused, and the answer arrives in
     * mGeo2AddressListener.
     */
    private void reverseGeo(LatLng latLng) {
        mGeo2AddressParam = new Geo2AddressParam().location(new Location().
                lat((float) latLng.getLatitude()).lng((float) latLng.getLongitude()));
        mGeo2AddressParam.get_poi(false);
        if (mTencentSearch == null) {
            mTencentSearch = new TencentSearch(this);
        }
        mTencentSearch.geo2address(mGeo2AddressParam, mGeo2AddressListener);
    }

    private HttpResponseListener mGeo2AddressListener = new HttpResponseListener() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, BaseObject baseObject) {
            // The cast holds because this listener is only passed to geo2address calls; a null
            // result leaves the label untouched.
            Geo2AddressResultObject geo2AddressResultObject = (Geo2AddressResultObject) baseObject;
            if (geo2AddressResultObject.result != null) {
                StringBuilder stringBuilder = new StringBuilder();
                // Parts are joined with no separator, so the label shows city, district, street
                // and number run together.
                stringBuilder.append(geo2AddressResultObject.result.address_component.city)
                        .append(geo2AddressResultObject.result.address_component.district)
                        .append(geo2AddressResultObject.result.address_component.street)
                        .append(geo2AddressResultObject.result.address_component.street_number);
                mTvAddress.setText(stringBuilder.toString());
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

        }
    };

    private View.OnClickListener mLineToListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The current position fields stay 0 until a fix arrives, so any coordinate at or
            // below zero counts as no position yet; an empty address label also blocks routing.
            if (mCurrentLng <= 0 || mCurrentLat <= 0 || TextUtils.isEmpty(mTvAddress.getText().toString())) {
                Utils.showToast(getApplicationContext(), R.string.no_current_position);
                return;
            }

            // Longitude comes first to match openBaiduMap's parameter order; the title is empty
            // and the address label becomes the destination name.
            openBaiduMap(mLng, mLat, "", mTvAddress.getText().toString());
        }
    };

    private TencentLocationListener mLocationListener = new TencentLocationListener() {
        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
            // Failed fixes are ignored, so the last good position is kept.
            if (error == TencentLocation.ERROR_OK) {
                mCurrentLat = tencentLocation.getLatitude();
                mCurrentLng = tencentLocation.getLongitude();
            }
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {

        }
    };

    private void openBaiduMap(double longitude, double latitude, String title, String describe) {
        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("intent://map/direction?")
                    .append("origin=latlng:").append(mCurrentLat).append(",").append(mCurrentLng).append("|name:").append("我的位置")
                    .append("&destination=latlng:").append(latitude).append(",").append(longitude).append("|name:").append(describe)
                    .append("&mode=driving&coord_type=gcj02")
                    .append("&src=ExampleCompany|ExampleApp")
                    .append("#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            Intent intent = Intent.getIntent(stringBuilder.toString());
            startActivity(intent); //启动调用
        } catch (Exception e) {
            e.printStackTrace();
            openGaoDeMap(longitude, latitude, title, describe);
        }
    }

    /**
     * setPackage limits the route URI to com.autonavi.minimap, so when that app is absent
     * startActivity throws and the web page is opened instead.
     */
    private void openGaoDeMap(double longitude, double latitude, String title, String describe) {
        try {
            StringBuilder url = new StringBuilder();
            url.append("androidamap://route?sourceApplication=").append("ExampleApp")
                    .append("&slat=").append(mCurrentLat).append("&slon=").append(mCurrentLng)
                    .append("&sname=").append("我的位置")
                    .append("&dlat=").append(latitude).append("&dlon=").append(longitude)
                    .append("&dname=").append(describe)
                    .append("&dev=").append(0).append("&m=0&t=0");
            Intent intent = new Intent();
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse(url.toString()));
            intent.setPackage("com.autonavi.minimap");
            startActivity(intent); //启动调用
        } catch (Exception e) {
            e.printStackTrace();
            openWeb(longitude, latitude, title, describe);
        }
    }

    /**
     * Last fallback, with no further catch: builds a Tencent web route-plan URL from the current
     * position to mLat and mLng, and opens it in WebActivity.
     */
    private void openWeb(double longitude, double latitude, String title, String describe) {
        StringBuilder url = new StringBuilder();
        url.append("http://apis.map.qq.com/uri/v1/routeplan?")
                .append("type=").append("drive")
                .append("&from=").append("我的位置").append("&fromcoord=").append(mCurrentLat).append(",").append(mCurrentLng)
                .append("&to=").append(describe).append("&tocoord=").append(mLat).append(",").append(mLng)
                .append("&policy=0")
                .append("&referer=exampleapp");
        Log.e("map", "loc str:" + url.toString());
        WebActivity.openPage(this, url.toString(), "路线");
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
}
