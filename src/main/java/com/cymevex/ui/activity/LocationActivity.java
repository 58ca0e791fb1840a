/*
 * Lets the user pick a location on a map and returns its address, coordinates and city to the
 * calling activity. The device is located first, then the map point is reverse-geocoded into an
 * address, shown as a header row, and a list of nearby POIs below it. The user can select that
 * header, a POI, or a keyword-search result, and can drag the map to reverse-geocode its new
 * centre. The selection is held in mSelectedAddress, mSelectedPoint and mSelectedPosition, and the
 * reverse-geocode callback also updates mCity. The menu's action button either runs a search or,
 * outside search mode, checks the city against the supported list and finishes with the result
 * extras.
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
 * Implements the item-click listener so taps on nearby POI rows land in onItemClick below.
 */
public class LocationActivity extends ToolBarActivity implements RecyclerArrayAdapter.OnItemClickListener {

    /**
     * Result extra keys the caller reads after RESULT_OK; latitude and longitude are stored as
     * doubles.
     */
    public static final String PICK_ADDRESS = "pick_address";
    public static final String PICK_LAT = "pick_lat";
    public static final String PICK_LNG = "pick_lng";
    public static final String PICK_CITY = "pick_city";

    /**
     * Private extra keys written by pickAddress and read back in onCreate.
     */
    private static final String CITY = "city";
    private static final String SUPPORT_CITY = "support_city";
    private static final String TITLE = "title";

    private MapView mMapView;

    private TextView mTvAction;
    private TextView mTvLocation;
    private View mVLocationChecked;
    private View mVPosition;
    private View mVLocate;

    private EasyRecyclerView mNearByRecyclerView;
    private PoiAdapter mPoiAdapter;

    private SearchAdapter mSearchAdapter;

    private BitmapDescriptor mLocateDescriptor;
    private Marker mLocateMarker;

    /**
     * Adapter index of the checked POI row; -1 means the header row (the reverse-geocoded address)
     * is the selection, and PoiHolder compares each row's position with this value.
     */
    private int mSelectedPosition = -1;
    private String mSelectedAddress;
    private LatLng mSelectedPoint;

    /**
     * Set in onDestroy so that a location callback arriving later does nothing.
     */
    private boolean mIsFinished;

    private CoordinatorLayout mRootView;
    private FrameLayout mFlSearch;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private EasyRecyclerView mSearchRecyclerView;

    private MenuItem mSearchMenu;

    private TencentSearch mTencentSearch;

    private SearchParam mSearchParam;

    /**
     * Switches the action button between running a search and confirming the selection.
     */
    private boolean mIsSearchMode;

    private String mSearchKey;

    private String mCity;

    private ArrayList<String> mSupportCities;
    private Animation mJumpAnim;

    /**
     * Set only by the touch listener, so onCameraChangeFinish reverse-geocodes after a user drag
     * and not after camera moves made in code.
     */
    private boolean mHasMoved = false;

    private Point mMapCenterPoint;

    private Geo2AddressParam mGeo2AddressParam;

    /**
     * True while a reverse-geocode request is pending; the search-collapse handler reads it to
     * decide whether confirm may be enabled.
     */
    private boolean mGeoCoding;

    /**
     * Created once and reused, with its city reset on every search.
     */
    private SearchParam.Region mRegion;

    /**
     * Starts the picker for a result; if supportCity is null, isValidCity accepts any city.
     */
    public static void pickAddress(Activity activity,String city, int requestCode,ArrayList<String> supportCity) {
        Intent starter = new Intent(activity, LocationActivity.class);
        starter.putExtra(CITY, city);
        starter.putStringArrayListExtra(SUPPORT_CITY, supportCity);
        activity.startActivityForResult(starter, requestCode);
    }

    /**
     * Same as the other overload, but also passes a toolbar title; an empty title leaves the
     * default title in place.
     */
    public static void pickAddress(Activity activity,String city,String title, int requestCode,ArrayList<String> supportCity) {
        Intent starter = new Intent(activity, LocationActivity.class);
        starter.putExtra(CITY, city);
        starter.putExtra(TITLE,title);
        starter.putStringArrayListExtra(SUPPORT_CITY,supportCity);
        activity.startActivityForResult(starter,requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        mIsFinished = false;
        mCity = getIntent().getStringExtra(CITY);
        mSupportCities = getIntent().getStringArrayListExtra(SUPPORT_CITY);
        if (!TextUtils.isEmpty(getIntent().getStringExtra(TITLE))){
            setToolbarTitle(getIntent().getStringExtra(TITLE));
        }
        mMapView = (MapView) findViewById(R.id.bmapView);
        // The MapView must receive the activity lifecycle calls, here and in onResume, onPause and
        // onDestroy.
        mMapView.onCreate(savedInstanceState);
        mRootView = (CoordinatorLayout) findViewById(R.id.cl_root_view);
        mFlSearch = (FrameLayout) findViewById(R.id.fl_search);
        mCollapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_view);
        // The root height is only known after layout, so sizing waits for the first global layout
        // and then removes the listener so it runs once.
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
        mLocateDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_locate);
        mTencentSearch = new TencentSearch(this);
        initPoiView();

        // Locating starts at once; its callback places the marker and triggers the first
        // reverse-geocode that fills the list.
        startLocation();

        // The touch listener feeds mHasMoved, which the camera listener reads to tell user drags
        // apart from programmatic moves.
        mMapView.setOnTouchListener(mOnTouchListener);
        mMapView.getMap().setOnMapCameraChangeListener(mMapCameraChangeListener);

        UiSettings uiSettings = mMapView.getUiSettings();
        uiSettings.setLogoPosition(0);
        uiSettings.setScaleViewPosition(2);
        uiSettings.setZoomGesturesEnabled(true);

    }

    /**
     * Sizes the map area to half the root height and lets it collapse to a third; for a 1200 px
     * root that gives 600 px expanded and 400 px minimum. The drag callback returns false, so the
     * app bar cannot be dragged by touching it directly.
     */
    private void initCollapsingView(View rootView) {
        int height = rootView.getHeight();
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mCollapsingToolbarLayout.getLayoutParams();
        params.height = height / 2;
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
     * Builds the nearby list with a header row for the reverse-geocoded address. The header's text
     * view and check mark are captured into fields when it is inflated, so they are null until
     * then; onBindView stays empty because the geocode callback writes to those views directly.
     */
    private void initPoiView() {
        mNearByRecyclerView = (EasyRecyclerView) findViewById(R.id.poi_easy_recycle_view);
        mNearByRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mNearByRecyclerView.getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        mNearByRecyclerView.getRecyclerView().setDrawingCacheBackgroundColor(Color.TRANSPARENT);
        mNearByRecyclerView.getRecyclerView().addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.divider_color))
                .size(1)
                .showLastDivider()
                .build());
        mNearByRecyclerView.setErrorView(R.layout.view_map_error);
        mPoiAdapter = new PoiAdapter(this);
        mPoiAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View headerView = View.inflate(LocationActivity.this, R.layout.item_location, null);
                headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                mTvLocation = (TextView) headerView.findViewById(R.id.tv_poi_name);
                mVLocationChecked = headerView.findViewById(R.id.iv_check);
                headerView.setOnClickListener(mLocationClickListener);
                return headerView;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });
        mPoiAdapter.setOnItemClickListener(this);
        // Shows a progress state until the first reverse-geocode result adds items.
        mNearByRecyclerView.setAdapterWithProgress(mPoiAdapter);
    }

    /**
     * Called lazily from startSearch the first time a keyword is searched.
     */
    private void initSearchView() {
        mSearchRecyclerView = (EasyRecyclerView) findViewById(R.id.search_easy_recycle_view);
        mSearchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSearchRecyclerView.getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        mSearchRecyclerView.getRecyclerView().setDrawingCacheBackgroundColor(Color.TRANSPARENT);
        mSearchRecyclerView.getRecyclerView().addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.divider_color))
                .size(1)
                .showLastDivider()
                .build());
        mSearchRecyclerView.setErrorView(R.layout.view_map_error);
        mSearchAdapter = new SearchAdapter(this);
        mSearchAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Picking a result reverse-geocodes it, which refreshes the header and POI list,
                // and moves the camera there; collapsing the search item restores the map through
                // the collapse listener.
                SearchResultObject.SearchResultData data = mSearchAdapter.getItem(position);
                LatLng latLng = new LatLng(data.location.lat, data.location.lng);
                reverseGeo(latLng);
                moveToPosition(latLng);
                if (mSearchMenu != null) {
                    mSearchMenu.collapseActionView();
                }
            }
        });
        mSearchRecyclerView.setAdapterWithProgress(mSearchAdapter);
    }

    /**
     * Ignores an empty key. Otherwise it limits the keyword search to mCity, falling back to the
     * literal city when none is known, and asks for 25 results per page. The param objects are
     * reused, so each call overwrites the previous keyword and region.
     */
    private void startSearch(String key) {
        if (!TextUtils.isEmpty(key)) {
            if (mSearchRecyclerView == null) {
                initSearchView();
            }
            if (TextUtils.isEmpty(mCity)) {
                mCity = "深圳";
            }
            // Progress shows until mPoiSearchListener replaces it with results or an error.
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
    }

    /**
     * Marks the locate button selected while the request is pending; the location callback clears
     * it again. Zoom is reset to 18 and the satellite layer turned off first.
     */
    private void startLocation() {
        mVLocate.setSelected(true);
        mMapView.getMap().setZoom(18);
        mMapView.getMap().setSatelliteEnabled(false);
        Utils.requestLocation(this, mLocationListener);
    }

    /**
     * Removes the earlier marker so only one locate marker exists; the 0.5, 0.5 anchor centres the
     * icon on the point.
     */
    private void showLocatePosition(LatLng latLng) {
        if (mLocateMarker != null) {
            mLocateMarker.remove();
        }
        moveToPosition(latLng);
        MarkerOptions option = new MarkerOptions().position(latLng).icon(mLocateDescriptor).anchor(0.5f, 0.5f).draggable(false);
        mLocateMarker = mMapView.getMap().addMarker(option);
    }

    /**
     * Does not touch mHasMoved, so on its own this animation does not trigger another
     * reverse-geocode.
     */
    private void moveToPosition(LatLng latLng) {
        mMapView.getMap().animateCamera(CameraUpdateFactory.newLatLng(latLng));
    }

    /**
     * Disables confirm until the response arrives. Success enables it again; a failure enables it
     * only when a point is already selected.
     */
    private void reverseGeo(LatLng latLng) {
        mGeoCoding = true;
        if (mTvAction != null) {
            mTvAction.setEnabled(false);
        }
        // The nearby list shows progress until the geocode listener fills it or shows an error.
        mNearByRecyclerView.showProgress();
        // The search Location takes float coordinates, so the doubles are narrowed here.
        mGeo2AddressParam = new Geo2AddressParam().location(new Location().lat((float) latLng.getLatitude()).lng((float) latLng.getLongitude()));
        // Asks for nearby POIs too; they become the rows of the nearby list.
        mGeo2AddressParam.get_poi(true);
        mTencentSearch.geo2address(mGeo2AddressParam, mGeo2AddressListener);
    }

    /**
     * These three fields are what confirm returns and what the check marks reflect; position -1
     * selects the header.
     */
    private void setSelectedPosition(String address, LatLng latLng, int position) {
        mSelectedAddress = address;
        mSelectedPoint = latLng;
        mSelectedPosition = position;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is built after onCreate, so mTvAction is null until initButton runs; this is
        // why several callbacks check it first.
        getMenuInflater().inflate(R.menu.menu_map, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        initSearchItem(searchItem);
        initButton(menu);
        return super.onCreateOptionsMenu(menu);
    }

    private void initSearchItem(MenuItem searchItem) {
        mSearchMenu = searchItem;
        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Expanding search hides the map layout, shows the search panel and relabels the
                // button as search.
                if (mTvAction != null) {
                    mTvAction.setText(R.string.action_search);
                }
                mFlSearch.setVisibility(View.VISIBLE);
                mRootView.setVisibility(View.GONE);
                mIsSearchMode = true;
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapsing restores the map and enables confirm only if no geocode is pending
                // and a point has been selected.
                if (mTvAction != null) {
                    mTvAction.setText(R.string.action_confirm);
                }
                mFlSearch.setVisibility(View.GONE);
                mRootView.setVisibility(View.VISIBLE);
                mIsSearchMode = false;
                mTvAction.setEnabled(!mGeoCoding && mSelectedPoint != null);
                return true;
            }
        });
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false keeps the SearchView's default submit handling; searches run
                // from the action button.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // In search mode the button is enabled only while there is query text; the latest
                // text is kept in mSearchKey for the button.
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
     * Confirm starts disabled (see the comment below) and is enabled by the geocode callbacks or
     * by collapsing search.
     */
    private void initButton(Menu menu) {
        View view = menu.findItem(R.id.action_btn).getActionView();
        menu.findItem(R.id.action_btn).setTitle(R.string.action_confirm);
        mTvAction = (TextView) view.findViewById(R.id.tv_button);
        mTvAction.setText(R.string.action_confirm);
        // Confirm stays disabled until the first reverse-geocode response gives a point.
        mTvAction.setEnabled(false);
        mTvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In search mode the button searches the last typed text instead of confirming.
                if (mIsSearchMode){
                    startSearch(mSearchKey);
                }else{
                    // An unsupported city blocks the result and shows a dialog instead.
                    if (!isValidCity()){
                        showUnsupportDialog();
                    }else{
                        // Returns the current selection and the city from the latest location or
                        // geocode result, then closes.
                        Intent intent = new Intent();
                        intent.putExtra(PICK_ADDRESS,mSelectedAddress);
                        intent.putExtra(PICK_LAT,mSelectedPoint.getLatitude());
                        intent.putExtra(PICK_LNG,mSelectedPoint.getLongitude());
                        intent.putExtra(PICK_CITY,mCity);
                        setResult(Activity.RESULT_OK,intent);
                        finish();
                    }

                }
            }
        });
    }

    /**
     * Returns true when there is no supported-city list. Otherwise a city matches if either name
     * contains the other, so "Shenzhen City" in the list matches an mCity of "Shenzhen". An empty
     * list matches nothing.
     */
    private boolean isValidCity(){
        if (mSupportCities != null){
            boolean containsCity = false;
            for (String city : mSupportCities) {
                if (city.contains(mCity) || mCity.contains(city)){
                    containsCity = true;
                    break;
                }
            }
            return containsCity;
        }
        return true;
    }

    /**
     * Shows a notice and dismisses it after 5000 ms if it is still on screen.
     */
    private void showUnsupportDialog(){
        final RoundedDialog dialog = new RoundedDialog(this);
        dialog.setTitle(R.string.unsupport_city_remind);
        dialog.setPositiveButton(R.string.i_know,null);
        dialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        },5000);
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
        // Flags the activity as finished before the map is torn down, so late location callbacks
        // are ignored.
        mIsFinished = true;
        mMapView.onDestroy();
    }

    /**
     * Selecting a POI hides the header's check mark and records the POI with its adapter position.
     * The full rebind lets every PoiHolder recompute its check mark against mSelectedPosition.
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
     * Re-selects the reverse-geocoded address, using the LatLng the geocode callback stored as the
     * header's tag; -1 clears every POI check mark on rebind.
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
     * Returns false so the map still gets the touch and can pan; it only records whether a drag
     * happened since the last press.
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
            }
            return false;
        }
    };

    private TencentMap.OnMapCameraChangeListener mMapCameraChangeListener = new TencentMap.OnMapCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {

        }

        // Acts only after a user drag: it clears the flag, plays the jump animation on the centre
        // pin and reverse-geocodes the new map centre.
        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            if (mHasMoved) {
                mHasMoved = false;
                if (mMapCenterPoint == null) {
                    mMapCenterPoint = new Point();
                }
                if (mJumpAnim == null) {
                    mJumpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.location_jimp);
                }
                mVPosition.startAnimation(mJumpAnim);
                reverseGeo(mMapView.getMap().getMapCenter());

            }
        }
    };

    /**
     * On success the confirm button is enabled again even if the result is empty.
     */
    private HttpResponseListener mGeo2AddressListener = new HttpResponseListener() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, BaseObject baseObject) {
            Geo2AddressResultObject geo2AddressResult = (Geo2AddressResultObject) baseObject;
            mGeoCoding = false;
            mTvAction.setEnabled(true);
            // A result fills the header, stores its LatLng as the tag for header clicks, selects
            // the header, replaces the POI list and scrolls to the top. The city from the address
            // is then used by later searches and by the supported-city check.
            if (geo2AddressResult.result != null) {
                mTvLocation.setText(geo2AddressResult.result.address);
                LatLng latLng = new LatLng(geo2AddressResult.result.location.lat, geo2AddressResult.result.location.lng);
                mTvLocation.setTag(latLng);
                mVLocationChecked.setVisibility(View.VISIBLE);
                setSelectedPosition(geo2AddressResult.result.address, latLng, -1);
                mPoiAdapter.clear();
                mPoiAdapter.addAll(geo2AddressResult.result.pois);
                mNearByRecyclerView.scrollToPosition(0);
                mCity = geo2AddressResult.result.address_component.city;
            } else {
                mNearByRecyclerView.showError();
            }
        }

        // On failure confirm is enabled only if an earlier selection exists to return.
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            mGeoCoding = false;
            mTvAction.setEnabled(mSelectedPoint != null);
            mNearByRecyclerView.showError();
        }
    };

    /**
     * Replaces the search list on success; a response without data shows the error view.
     */
    private HttpResponseListener mPoiSearchListener = new HttpResponseListener() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, BaseObject baseObject) {
            SearchResultObject searchResult = (SearchResultObject) baseObject;
            if (searchResult.data != null) {
                mSearchAdapter.clear();
                mSearchAdapter.addAll(searchResult.data);
            } else {
                mSearchRecyclerView.showError();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            mSearchRecyclerView.showError();
        }
    };

    /**
     * Only location results are handled; status updates are ignored.
     */
    private TencentLocationListener mLocationListener = new TencentLocationListener() {

        @Override
        public void onStatusUpdate(String name, int status, String desc) {
        }

        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int res, String msg) {
            // Skipped once the activity is destroyed, so the map and views are not touched
            // afterwards.
            if (!mIsFinished) {
                mVLocate.setSelected(false);
                LatLng locationPoint;
                // On success the city comes from the location fix; otherwise the fixed fallback
                // point and city below are used.
                if (res == TencentLocation.ERROR_OK) {
                    locationPoint = new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude());
                    mCity = tencentLocation.getCity();
                } else {
                    // Fall back to Shenzhen when locating fails
                    locationPoint = new LatLng(22.553063, 114.068100);
                    mCity = "深圳";
                }
                // Places the marker and moves the camera, then reverse-geocodes the point to fill
                // the header and POI list.
                showLocatePosition(locationPoint);
                reverseGeo(locationPoint);
            }
        }
    };

    /**
     * Passes the position to PoiHolder so each row can show the check mark for mSelectedPosition.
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
            PoiHolder poiHolder = (PoiHolder) holder;
            poiHolder.setData(getItem(position), position);
        }
    }

    /**
     * Search rows use SearchHolder, which has no check mark.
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

    private class PoiHolder extends BaseViewHolder<Geo2AddressResultObject.ReverseAddressResult.Poi> {
        private TextView mTvPoiName;
        private TextView mTvPoiAddress;
        private View mVChecked;

        public PoiHolder(ViewGroup parent) {
            super(parent, R.layout.item_poi);
            mTvPoiName = (TextView) $(R.id.tv_poi_name);
            mTvPoiAddress = (TextView) $(R.id.tv_poi_address);
            mVChecked = $(R.id.iv_check);
        }

        /**
         * Both branches are needed because holders are recycled; a row that was checked before
         * must be hidden again.
         */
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
     * Uses the same row layout as POI rows but only fills the title and address.
     */
    private class SearchHolder extends BaseViewHolder<SearchResultObject.SearchResultData> {
        private TextView mTvPoiName;
        private TextView mTvPoiAddress;

        public SearchHolder(ViewGroup parent) {
            super(parent, R.layout.item_poi);
            mTvPoiName = (TextView) $(R.id.tv_poi_name);
            mTvPoiAddress = (TextView) $(R.id.tv_poi_address);
        }

        @Override
        public void setData(SearchResultObject.SearchResultData data) {
            super.setData(data);
            mTvPoiName.setText(data.title);
            mTvPoiAddress.setText(data.address);
        }
    }
}
