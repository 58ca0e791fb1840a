/*
 * Lets the user pick a place on a map, then stores it as the activity result and finishes. A
 * location fix, or a fixed fallback point, centers the map. A reverse-geocode request at that
 * point fills a header row with the address and a list below it with nearby POIs; dragging the map
 * or tapping a search hit runs the same request again at the new point. The header click, the POI
 * row click and the geocode reply all write one shared selection (address, point, list position).
 * The toolbar action button either runs a keyword search or, outside search mode, checks the city
 * against an optional allow-list before returning the PICK_ extras.
 */
package com.cymevex.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.joy.base.ui.ToolBarActivity;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.mapsdk.raster.model.BitmapDescriptor;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.CameraPosition;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;
import com.tencent.tencentmap.mapsdk.map.UiSettings;
import com.cymevex.common.R;
import com.cymevex.utils.Utils;
import com.cymevex.widget.RoundedDialog;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * Also acts as the click listener for rows of the nearby-POI list; see onItemClick at the end of
 * the class.
 */
public class ShangJiaActivity extends ToolBarActivity implements RecyclerArrayAdapter.OnItemClickListener {
    /**
     * Intent extra keys read in onCreate; StartShangJia sets only TITLE and CITY.
     */
    private static final String TITLE = "title";
    private static final String CITY = "city";
    private static final String SUPPORT_CITY = "support_city";
    /**
     * Keys of the result extras written when the user confirms a selection.
     */
    public static final String PICK_ADDRESS = "pick_address";
    public static final String PICK_LAT = "pick_lat";
    public static final String PICK_LNG = "pick_lng";
    public static final String PICK_CITY = "pick_city";
    private MapView mMapView;
    /**
     * Marker for the latest location fix; showLocatePosition removes the old one before adding a
     * new one, so at most one is on the map.
     */
    private Marker mLocateMarker;
    private TextView mTvLocation;
    private View mVLocationChecked;
    private TextView mTvAction;
    private View mVLocate;
    private View mVPosition;
    private BitmapDescriptor mLocateDescriptor;
    /**
     * Starts as the CITY extra, then is overwritten by the location fix, each geocode reply and
     * the search fallback; it is used both as the search region and by isValidCity.
     */
    private String mCity;

    private TencentSearch mTencentSearch;
    private MenuItem mSearchMenu;
    private SearchParam mSearchParam;
    private SearchParam.Region mRegion;
    private String mSearchKey;
    private Geo2AddressParam mGeo2AddressParam;
    /**
     * -1 means the header row (the geocoded address) is selected; any other value is the position
     * passed to onItemClick, which PoiHolder compares to decide which row shows the check mark.
     */
    private int mSelectedPosition = -1;
    /**
     * mSelectedAddress and mSelectedPoint are the values put into the result intent on confirm;
     * they are only written through setSelectedPosition.
     */
    private String mSelectedAddress;
    private LatLng mSelectedPoint;
    /**
     * Toggled by the search action's expand and collapse callbacks; it decides whether the action
     * button searches or confirms.
     */
    private boolean mIsSearchMode;
    /**
     * True from reverseGeo until its reply or failure arrives; collapsing search keeps the action
     * button disabled while it is set.
     */
    private boolean mGeoCoding;
    /**
     * Set in onDestroy so a location callback that arrives afterwards returns before touching
     * views.
     */
    private boolean mIsFinished;
    /**
     * Set only by a touch move on the map, so camera moves started by moveToPosition do not
     * trigger a new geocode.
     */
    private boolean mHasMoved = false;
    private Point mMapCenterPoint;
    private Animation mJumpAnim;
    private PoiAdapter mPoiAdapter;
    private EasyRecyclerView mNearByRecyclerView;
    private EasyRecyclerView mSearchRecyclerView;
    private SearchAdapter mSearchAdapter;
    private FrameLayout mFlSearch;
    private CoordinatorLayout mRootView;
    /**
     * Null when the SUPPORT_CITY extra is absent, in which case isValidCity accepts any city.
     */
    private ArrayList<String> mSupportCities;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;

    /**
     * Tapping the header row selects the geocoded address again. Its LatLng comes from the tag set
     * in the geocode reply, and position -1 clears the check mark from every POI row once
     * notifyDataSetChanged rebinds them.
     */
    private View.OnClickListener mLocationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mVLocationChecked.setVisibility(View.VISIBLE);
            setSelectedPosition(mTvLocation.getText().toString(), (LatLng) mTvLocation.getTag(), -1);
            moveToPosition((LatLng) mTvLocation.getTag());
            mPoiAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Only records whether the current gesture moved; returning false leaves the event for the map
     * to handle as usual.
     */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mHasMoved = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    mHasMoved = true;
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    private TencentMap.OnMapCameraChangeListener mMapCameraChangeListener = new TencentMap.OnMapCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {

        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            // Only re-geocode the map center after the user dragged the map
            if (mHasMoved) {
                // Cleared before the geocode runs, so the camera move it causes does not start
                // another request unless the user drags again.
                mHasMoved = false;
                if (mMapCenterPoint == null) {
                    mMapCenterPoint = new Point();
                }
                if (mJumpAnim == null) {
                    mJumpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.location_jimp);
                }
                // The center pin plays a jump animation, loaded once and reused, to mark that a
                // new point is being looked up.
                mVPosition.startAnimation(mJumpAnim);
                // The point under the map center is what gets geocoded, not the touch position.
                reverseGeo(mMapView.getMap().getMapCenter());
            }
        }
    };


    /**
     * A reply re-enables the action button, a failure only once a point is selected. On success
     * the header shows the returned address and the selection goes back to the header. The POI
     * list is replaced and scrolled to the top.
     */
    private HttpResponseListener mGeo2AddressListener = new HttpResponseListener() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, BaseObject baseObject) {
            // The cast depends on this listener being passed only to geo2address in reverseGeo.
            Geo2AddressResultObject resultObject = (Geo2AddressResultObject) baseObject;
            mGeoCoding = false;
            mTvAction.setEnabled(true);
            // A reply without a result shows the error view and leaves the previous selection and
            // button state as they were.
            if (resultObject.result != null) {
                mTvLocation.setText(resultObject.result.address);
                LatLng latLng = new LatLng(resultObject.result.location.lat, resultObject.result.location.lng);
                // The LatLng is kept on the header view so mLocationClickListener can re-select it
                // later without another request.
                mTvLocation.setTag(latLng);
                mVLocationChecked.setVisibility(View.VISIBLE);
                setSelectedPosition(resultObject.result.address, latLng, -1);
                mPoiAdapter.clear();
                // The reply's POI list replaces the rows below the header; the header itself is
                // not part of the adapter data.
                mPoiAdapter.addAll(resultObject.result.pois);
                mNearByRecyclerView.scrollToPosition(0);
                // The city from the reply replaces mCity, so confirm and search use the city of
                // the geocoded point rather than the located one.
                mCity = resultObject.result.address_component.city;
            } else {
                //显示刷新View
                mNearByRecyclerView.showError();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            mGeoCoding = false;
            // After a failure, confirm stays available only if an earlier selection exists.
            mTvAction.setEnabled(mSelectedPoint != null);
            //显示刷新View
            mNearByRecyclerView.showError();
        }
    };

    /**
     * Search results replace the whole search list. Missing data or a failed request shows that
     * list's error view instead.
     */
    private HttpResponseListener mPoiSearchListener = new HttpResponseListener() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, BaseObject baseObject) {
            SearchResultObject resultObject = (SearchResultObject) baseObject;
            if (resultObject.data != null) {
                mSearchAdapter.clear();
                mSearchAdapter.addAll(resultObject.data);
            } else {
                //显示刷新View
                mSearchRecyclerView.showError();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String msg, Throwable throwable) {
            //显示刷新View
            mSearchRecyclerView.showError();
        }
    };

    private TencentLocationListener mLocationListener = new TencentLocationListener() {
        @Override
        public void onLocationChanged(TencentLocation location, int code, String reason) {
            // Guards against a fix delivered after onDestroy, when the views and map are being
            // torn down.
            if (mIsFinished) return;
            // Clears the busy state that startLocation set on the locate button.
            mVLocate.setSelected(false);
            LatLng locationPoint;
            // Any code other than ERROR_OK falls back to a fixed point and city, so the page
            // always gets a first geocode.
            if (code == TencentLocation.ERROR_OK) {
                locationPoint = new LatLng(location.getLatitude(), location.getLongitude());
                mCity = location.getCity();
            } else {
                locationPoint = new LatLng(22.553063, 114.068100);
                mCity = "深圳";
            }
            // Marker and camera move come first; the geocode then fills the header and list for
            // the same point.
            showLocatePosition(locationPoint);
            reverseGeo(locationPoint);
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {
        }
    };

    /**
     * Starts the picker with a title and an initial city only. Because no SUPPORT_CITY extra is
     * added, an activity started this way accepts any city on confirm.
     */
    public static void StartShangJia(Activity activity, String city, String title) {
        Intent intent = new Intent(activity, ShangJiaActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(CITY, city);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        mIsFinished = false;
        // The initial city can be null here; startSearch replaces an empty value with a default
        // before searching.
        mCity = getIntent().getStringExtra(CITY);
        mSupportCities = getIntent().getStringArrayListExtra(SUPPORT_CITY);
        if (!TextUtils.isEmpty(getIntent().getStringExtra(TITLE))) {
            setToolbarTitle(getIntent().getStringExtra(TITLE));
        }
        mMapView = (MapView) findViewById(R.id.bmapView);
        // The map view must get onCreate with the saved state before it is used; later lifecycle
        // calls are forwarded in onResume, onPause and onDestroy.
        mMapView.onCreate(savedInstanceState);
        mRootView = (CoordinatorLayout) findViewById(R.id.cl_root_view);
        mFlSearch = (FrameLayout) findViewById(R.id.fl_search);
        mCollapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_view);
        // The root height is known only after the first layout pass; the listener removes itself
        // so the collapsing area is sized once.
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                initCollapsingView(mRootView);
                mRootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        mVPosition = findViewById(R.id.fl_position);
        mVLocate = findViewById(R.id.iv_locate);
        mVLocate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLocation();
            }
        });

        // The icon is created once and reused for every location marker.
        mLocateDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_locate);
        mTencentSearch = new TencentSearch(this);
        // initPoiView must run before startLocation, because the location callback calls
        // reverseGeo, which uses mNearByRecyclerView.
        initPoiView();
        startLocation();
        // The touch listener and the camera listener work as a pair: the first marks a drag, the
        // second geocodes when the drag's camera move ends.
        mMapView.setOnTouchListener(mOnTouchListener);
        mMapView.getMap().setOnMapCameraChangeListener(mMapCameraChangeListener);

        UiSettings uiSettings = mMapView.getUiSettings();
        uiSettings.setLogoPosition(0);
        uiSettings.setScaleViewPosition(2);
        uiSettings.setZoomGesturesEnabled(true);
    }

    /**
     * Sizes the collapsing map area from the root height. For example, a 1200 px root gives a 600
     * px expanded area and a 400 px minimum. Returning false from canDrag stops touches on the app
     * bar from dragging it.
     */
    private void initCollapsingView(View v) {
        int height = v.getHeight();
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mCollapsingToolbarLayout.getLayoutParams();
        params.height = (height / 2);
        mCollapsingToolbarLayout.setLayoutParams(params);
        mCollapsingToolbarLayout.setMinimumHeight(height / 3);

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        CoordinatorLayout.LayoutParams coordinatorParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) coordinatorParams.getBehavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                return false;
            }
        });
    }

    /**
     * Sets up the nearby-POI list with a header row for the geocoded address, dividers and an
     * error layout; setAdapterWithProgress shows a progress view until the first data arrives.
     */
    private void initPoiView() {
        mNearByRecyclerView = (EasyRecyclerView) findViewById(R.id.poi_easy_recycle_view);
        mNearByRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mNearByRecyclerView.getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        mNearByRecyclerView.getRecyclerView().setDrawingCacheBackgroundColor(Color.TRANSPARENT);
        mNearByRecyclerView.getRecyclerView().addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.divider_color)).size(1).showLastDivider().build());
        mNearByRecyclerView.setErrorView(R.layout.view_map_error);
        mPoiAdapter = new PoiAdapter(this);
        // mTvLocation and mVLocationChecked are assigned here, when the adapter creates the header
        // view, not in onCreate.
        mPoiAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {

            @Override
            public View onCreateView(ViewGroup parent) {
                View view = View.inflate(ShangJiaActivity.this, R.layout.item_location, null);
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                mTvLocation = (TextView) view.findViewById(R.id.tv_poi_name);
                mVLocationChecked = view.findViewById(R.id.iv_check);
                view.setOnClickListener(mLocationClickListener);
                return view;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });
        mPoiAdapter.setOnItemClickListener(this);
        mNearByRecyclerView.setAdapterWithProgress(mPoiAdapter);
    }

    /**
     * Builds the search result list lazily, on the first non-empty search. A tapped hit is
     * geocoded and centered like a map drag, and the search action is collapsed back to map mode.
     */
    private void initSearchView() {
        mSearchRecyclerView = (EasyRecyclerView) findViewById(R.id.search_easy_recycle_view);
        mSearchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSearchRecyclerView.getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        mSearchRecyclerView.getRecyclerView().setDrawingCacheBackgroundColor(Color.TRANSPARENT);
        mSearchRecyclerView.getRecyclerView().addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.divider_color)).size(1).showLastDivider().build());
        mSearchRecyclerView.setErrorView(R.layout.view_map_error);
        mSearchAdapter = new SearchAdapter(this);
        mSearchAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                SearchResultObject.SearchResultData data = mSearchAdapter.getItem(position);
                LatLng latLng = new LatLng(data.location.lat, data.location.lng);
                reverseGeo(latLng);
                moveToPosition(latLng);
                if (mSearchMenu != null)
                    mSearchMenu.collapseActionView();
            }
        });
        mSearchRecyclerView.setAdapterWithProgress(mSearchAdapter);
    }

    /**
     * An empty key does nothing. The region and search params are created once and then reused,
     * with only the keyword and city changing; each request asks for up to 25 results.
     */
    private void startSearch(String key) {
        if (TextUtils.isEmpty(key)) return;
        if (mSearchRecyclerView == null) {
            initSearchView();
        }
        if (TextUtils.isEmpty(mCity)) {
            // The same fixed fallback city as the location failure path is used when no city is
            // known yet.
            mCity = "深圳";
        }
        mSearchRecyclerView.showProgress();
        if (mRegion == null) {
            mRegion = new SearchParam.Region();
        }

        mRegion.poi(mCity);

        if (mSearchParam == null) {
            mSearchParam = new SearchParam();
        }

        mSearchParam.keyword(key).boundary(mRegion).page_size(25);

        mTencentSearch.search(mSearchParam, mPoiSearchListener);
    }

    /**
     * Marks the locate button as busy until the location callback clears it, and resets the map to
     * zoom level 18 in non-satellite mode before the request.
     */
    private void startLocation() {
        mVLocate.setSelected(true);
        mMapView.getMap().setZoom(18);
        mMapView.getMap().setSatelliteEnabled(false);
        Utils.requestLocation(this, mLocationListener);
    }

    /**
     * 显示定位结果
     */
    private void showLocatePosition(LatLng latLng) {
        // Removing the old marker first keeps a single location marker on the map.
        if (mLocateMarker != null) {
            mLocateMarker.remove();
        }
        moveToPosition(latLng);
        // An anchor of 0.5, 0.5 centers the icon on the point instead of placing its corner there.
        MarkerOptions option = new MarkerOptions().position(latLng).icon(mLocateDescriptor).anchor(0.5f, 0.5f).draggable(false);
        mLocateMarker = mMapView.getMap().addMarker(option);
    }

    private void moveToPosition(LatLng latLng) {
        mMapView.getMap().animateCamera(CameraUpdateFactory.newLatLng(latLng));
    }


    /**
     * Starts a reverse geocode with POIs for one point. While it is pending, the action button is
     * disabled and the nearby list shows progress. The null check covers a first location fix that
     * arrives before onCreateOptionsMenu has created mTvAction. Coordinates are narrowed to float
     * for the request's Location.
     */
    private void reverseGeo(LatLng latLng) {
        mGeoCoding = true;
        if (mTvAction != null) {
            mTvAction.setEnabled(false);
        }
        mNearByRecyclerView.showProgress();
        mGeo2AddressParam = new Geo2AddressParam().location(new Location().lat((float) latLng.getLatitude()).lng((float) latLng.getLongitude()));
        // Asking for POIs is what fills the nearby list in the geocode reply.
        mGeo2AddressParam.get_poi(true);
        mTencentSearch.geo2address(mGeo2AddressParam, mGeo2AddressListener);
    }

    /**
     * Every change of selection goes through here, so address, point and position stay consistent
     * with each other.
     */
    private void setSelectedPosition(String address, LatLng latLng, int position) {
        this.mSelectedAddress = address;
        this.mSelectedPoint = latLng;
        this.mSelectedPosition = position;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_map, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        initSearchItem(searchItem);
        initButton(menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The search item starts hidden. Expanding it swaps the map page for the search frame and
     * relabels the action button; collapsing it swaps them back.
     */
    private void initSearchItem(MenuItem searchItem) {
        mSearchMenu = searchItem;
        searchItem.setVisible(false);
        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                if (mTvAction != null)
                    mTvAction.setText(R.string.action_search);
                mFlSearch.setVisibility(View.VISIBLE);
                mRootView.setVisibility(View.GONE);
                mIsSearchMode = true;
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                if (mTvAction != null)
                    mTvAction.setText(R.string.action_confirm);
                mFlSearch.setVisibility(View.GONE);
                mRootView.setVisibility(View.VISIBLE);
                mIsSearchMode = false;
                // After leaving search, confirm is enabled only if no geocode is pending and a
                // point has been selected.
                mTvAction.setEnabled(!mGeoCoding && mSelectedPoint != null);
                return true;
            }
        });

        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the search view's default handling; searches
                // run from the action button instead.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // In search mode the action button is enabled only while the query text is
                // non-empty. The text is kept in mSearchKey for startSearch.
                if (TextUtils.isEmpty(newText) && mTvAction != null) {
                    mTvAction.setEnabled(false);
                } else if (mTvAction != null) {
                    mTvAction.setEnabled(true);
                }
                mSearchKey = newText;
                return false;
            }
        });


    }

    /**
     * The confirm button starts hidden and disabled, with the confirm label; reverseGeo and the
     * geocode callbacks then change its enabled state.
     */
    private void initButton(Menu menu) {
        View view = menu.findItem(R.id.action_btn).getActionView();
        menu.findItem(R.id.action_btn).setTitle(R.string.action_confirm);
        mTvAction = (TextView) view.findViewById(R.id.tv_button);
        mTvAction.setVisibility(View.GONE);
        mTvAction.setText(R.string.action_confirm);
        mTvAction.setEnabled(false);
        mTvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One button serves both modes: in search mode it runs the stored query, otherwise
                // it confirms the current selection.
                if (mIsSearchMode) {
                    startSearch(mSearchKey);
                } else {
                    if (!isValidCity()) {
                        showUnsupportDialog();
                    } else {
                        // The result carries the selected address and point and the city of the
                        // last geocode or location fix.
                        Intent data = new Intent();
                        data.putExtra(PICK_ADDRESS, mSelectedAddress);
                        data.putExtra(PICK_LAT, mSelectedPoint.getLatitude());
                        data.putExtra(PICK_LNG, mSelectedPoint.getLongitude());
                        data.putExtra(PICK_CITY, mCity);
                        setResult(RESULT_OK, data);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * A city matches when either string contains the other. For example, an allow-list entry "Foo
     * City" matches mCity "Foo". With no list every city is valid; with an empty list none is.
     */
    private boolean isValidCity() {
        boolean valid = false;
        if (mSupportCities != null) {
            for (String city : mSupportCities) {
                if (city.contains(mCity) || mCity.contains(city)) {
                    valid = true;
                    break;
                }
            }
        } else {
            valid = true;
        }
        return valid;

    }

    /**
     * Shows a one-button notice that closes itself after 5000 ms if the user has not already
     * dismissed it.
     */
    private void showUnsupportDialog() {
        final RoundedDialog dialog = new RoundedDialog(this);
        dialog.setTitle(R.string.unsupport_city_remind);
        dialog.setPositiveButton(R.string.i_know, null);
        dialog.show();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

        }, 5000);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时必须调用mMapView. onResume ()
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时必须调用mMapView. onPause ()
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is set before the map is destroyed, so the location listener stops reacting
        // from here on.
        mIsFinished = true;
        //在activity执行onDestroy时必须调用mMapView.onDestroy()
        mMapView.onDestroy();
    }

    /**
     * Selecting a POI row hides the header's check mark, stores the row position for PoiHolder,
     * moves the map to the POI and rebinds the rows so the check mark moves. Because the map moves
     * without a touch, no new geocode runs.
     */
    @Override
    public void onItemClick(int position) {
        mVLocationChecked.setVisibility(View.GONE);
        Geo2AddressResultObject.ReverseAddressResult.Poi info = mPoiAdapter.getItem(position);
        LatLng latLng = new LatLng(info.location.lat, info.location.lng);
        setSelectedPosition(info.address, latLng, position);
        moveToPosition(latLng);
        mPoiAdapter.notifyDataSetChanged();
    }

    /**
     * Holds the POIs from the latest geocode reply and binds each one with its position, so the
     * holder can compare it to mSelectedPosition.
     */
    private class PoiAdapter extends RecyclerArrayAdapter<Geo2AddressResultObject.ReverseAddressResult.Poi> {

        public PoiAdapter(Context context) {
            super(context);
        }


        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new PoiHolder(parent);
        }

        @Override
        public void OnBindViewHolder(BaseViewHolder holder, int position) {
            ((PoiHolder) holder).setData(getItem(position), position);
        }
    }

    /**
     * Row for one nearby POI: shows title and address, and the check mark only on the row whose
     * position equals mSelectedPosition.
     */
    private class PoiHolder extends BaseViewHolder<Geo2AddressResultObject.ReverseAddressResult.Poi> {
        private TextView mTvPoiName;
        private TextView mTvPoiAddress;
        private View mVChecked;
        private TextView mTvPoiText;

        public PoiHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_shangjia);
            mTvPoiName = (TextView) $(R.id.tv_poi_name);
            mTvPoiAddress = (TextView) $(R.id.tv_poi_address);
            mVChecked = $(R.id.iv_check);
            mTvPoiText = (TextView) $(R.id.tv_poi_text);
        }

        public void setData(Geo2AddressResultObject.ReverseAddressResult.Poi data, int position) {
            super.setData(data);
            mTvPoiName.setText(data.title);
            mTvPoiAddress.setText(data.address);
            if (position == mSelectedPosition) {
                mVChecked.setVisibility(View.VISIBLE);
            } else {
                mVChecked.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds keyword search hits. Unlike PoiAdapter it does not override binding, so SearchHolder
     * shows no selection state.
     */
    private class SearchAdapter extends RecyclerArrayAdapter<SearchResultObject.SearchResultData> {

        public SearchAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new SearchHolder(parent);
        }
    }

    /**
     * Row for one search hit, using the same row layout as PoiHolder without the check mark.
     */
    private class SearchHolder extends BaseViewHolder<SearchResultObject.SearchResultData> {
        private TextView mTvPoiName;
        private TextView mTvPoiAddress;
        private TextView mTvPoiText;

        public SearchHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_shangjia);
            mTvPoiName = (TextView) $(R.id.tv_poi_name);
            mTvPoiAddress = (TextView) $(R.id.tv_poi_address);
            mTvPoiText = (TextView) $(R.id.tv_poi_text);
        }

        @Override
        public void setData(SearchResultObject.SearchResultData data) {
            super.setData(data);
            mTvPoiName.setText(data.title);
            mTvPoiAddress.setText(data.address);
            mTvPoiText.setText("12312312312");
        }
    }

}
