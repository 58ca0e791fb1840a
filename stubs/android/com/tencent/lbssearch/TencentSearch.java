/*
 * Stand-in for the Tencent location search SDK (com.tencent.lbssearch), written from the app's
 * calls; the search service is not rebuilt, android.location.Geocoder answers instead. Each
 * request runs on its own background thread and its answer reaches the listener on the main
 * thread: onSuccess with the result, or onFailure with a message when the Geocoder is missing,
 * fails, or finds nothing.
 */
package com.tencent.lbssearch;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;

import org.apache.http.Header;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The listener always gets status 200 with an empty header array on success and status 0 with an
 * empty header array on failure, never a status from a web service, and an empty Geocoder answer
 * is reported as a failure.
 */
public class TencentSearch {

    private static final int STATUS_OK = 200;
    /** No answer came from the service. */
    private static final int STATUS_NONE = 0;
    /** How many places a reverse geocoding request with get_poi asks the Geocoder for. */
    private static final int POI_COUNT = 10;

    private final Geocoder mGeocoder;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /** What to make of the Geocoder's addresses (on the background thread). */
    private interface ResultMaker {
        BaseObject make(List<Address> addresses);
    }

    public TencentSearch(Context context) {
        mGeocoder = new Geocoder(context, Locale.CHINA);
    }

    /**
     * Finds the address of the point and, if asked, the places the Geocoder lists around it.
     */
    public void geo2address(final Geo2AddressParam param, final HttpResponseListener listener) {
        final Location point = param.getLocation();
        if (point == null) {
            fail(listener, "no location given", null);
            return;
        }
        final boolean withPois = param.isGetPoi();
        // Places near the point are only the further addresses the Geocoder returns for this same
        // point, up to ten, not places found by searching around it; the first address fills the
        // main address and its parts.
        lookUp(null, point.lat, point.lng, withPois ? POI_COUNT : 1, listener, new ResultMaker() {
            @Override
            public BaseObject make(List<Address> addresses) {
                Address first = addresses.get(0);
                Geo2AddressResultObject.ReverseAddressResult result = new Geo2AddressResultObject.ReverseAddressResult();
                result.address = addressLine(first);
                result.address_component = new Geo2AddressResultObject.ReverseAddressResult.AddressComponent();
                result.address_component.city = cityOf(first);
                result.address_component.district = orEmpty(first.getSubLocality());
                result.address_component.street = orEmpty(first.getThoroughfare());
                result.address_component.street_number = orEmpty(first.getSubThoroughfare());
                result.location = new Location().lat(point.lat).lng(point.lng);
                result.pois = new ArrayList<>();
                if (withPois) {
                    for (Address address : addresses) {
                        if (address.hasLatitude() && address.hasLongitude()) {
                            Geo2AddressResultObject.ReverseAddressResult.Poi poi = new Geo2AddressResultObject.ReverseAddressResult.Poi();
                            poi.title = titleOf(address);
                            poi.address = addressLine(address);
                            poi.location = locationOf(address);
                            result.pois.add(poi);
                        }
                    }
                }
                Geo2AddressResultObject object = new Geo2AddressResultObject();
                object.result = result;
                return object;
            }
        });
    }

    /**
     * Finds places matching the keyword, looked up together with the region's city.
     */
    public void search(SearchParam param, final HttpResponseListener listener) {
        String keyword = param.getKeyword();
        if (TextUtils.isEmpty(keyword)) {
            fail(listener, "no keyword given", null);
            return;
        }
        String city = param.getBoundary() == null ? null : param.getBoundary().getCity();
        // The region's city does not bound the search and only becomes part of the query text:
        // city 深圳市 with keyword 公园 gives the query "深圳市 公园", and a keyword that already contains
        // the city is sent unchanged.
        String query = TextUtils.isEmpty(city) || keyword.contains(city) ? keyword : city + " " + keyword;
        int count = param.getPageSize() > 0 ? param.getPageSize() : 10;
        lookUp(query, 0, 0, count, listener, new ResultMaker() {
            @Override
            public BaseObject make(List<Address> addresses) {
                List<SearchResultObject.SearchResultData> data = new ArrayList<>();
                for (Address address : addresses) {
                    if (address.hasLatitude() && address.hasLongitude()) {
                        SearchResultObject.SearchResultData item = new SearchResultObject.SearchResultData();
                        item.title = titleOf(address);
                        item.address = addressLine(address);
                        item.location = locationOf(address);
                        data.add(item);
                    }
                }
                if (data.isEmpty()) {
                    return null;
                }
                SearchResultObject object = new SearchResultObject();
                object.data = data;
                return object;
            }
        });
    }

    /**
     * Asks the Geocoder on a background thread: by {@code name} when it is given, else by point.
     */
    private void lookUp(final String name, final double latitude, final double longitude, final int max,
                        final HttpResponseListener listener, final ResultMaker maker) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!Geocoder.isPresent()) {
                    fail(listener, "Geocoder is not available", null);
                    return;
                }
                try {
                    if (Build.VERSION.SDK_INT >= 33) {
                        Geocoder.GeocodeListener geocodeListener = new Geocoder.GeocodeListener() {
                            @Override
                            public void onGeocode(List<Address> addresses) {
                                answer(addresses, listener, maker);
                            }

                            @Override
                            public void onError(String errorMessage) {
                                fail(listener, errorMessage == null ? "Geocoder failed" : errorMessage, null);
                            }
                        };
                        if (name != null) {
                            mGeocoder.getFromLocationName(name, max, geocodeListener);
                        } else {
                            mGeocoder.getFromLocation(latitude, longitude, max, geocodeListener);
                        }
                    } else {
                        List<Address> addresses = name != null
                                ? mGeocoder.getFromLocationName(name, max)
                                : mGeocoder.getFromLocation(latitude, longitude, max);
                        answer(addresses, listener, maker);
                    }
                } catch (IOException | IllegalArgumentException e) {
                    fail(listener, String.valueOf(e.getMessage()), e);
                }
            }
        }, "TencentSearch").start();
    }

    private void answer(List<Address> addresses, final HttpResponseListener listener, ResultMaker maker) {
        final BaseObject object = addresses == null || addresses.isEmpty() ? null : maker.make(addresses);
        if (object == null) {
            fail(listener, "nothing found", null);
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(STATUS_OK, new Header[0], object);
            }
        });
    }

    private void fail(final HttpResponseListener listener, final String message, final Throwable throwable) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(STATUS_NONE, new Header[0], message, throwable);
            }
        });
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    private static String cityOf(Address address) {
        if (!TextUtils.isEmpty(address.getLocality())) {
            return address.getLocality();
        }
        if (!TextUtils.isEmpty(address.getSubAdminArea())) {
            return address.getSubAdminArea();
        }
        return orEmpty(address.getAdminArea());
    }

    /**
     * The Geocoder's first address line, or else the parts it knows, largest first.
     */
    private static String addressLine(Address address) {
        if (address.getMaxAddressLineIndex() >= 0 && !TextUtils.isEmpty(address.getAddressLine(0))) {
            return address.getAddressLine(0);
        }
        StringBuilder builder = new StringBuilder();
        String[] parts = {address.getAdminArea(), address.getLocality(), address.getSubLocality(),
                address.getThoroughfare(), address.getSubThoroughfare()};
        for (String part : parts) {
            if (!TextUtils.isEmpty(part) && builder.indexOf(part) < 0) {
                builder.append(part);
            }
        }
        return builder.toString();
    }

    private static String titleOf(Address address) {
        return TextUtils.isEmpty(address.getFeatureName()) ? addressLine(address) : address.getFeatureName();
    }

    private static Location locationOf(Address address) {
        return new Location().lat((float) address.getLatitude()).lng((float) address.getLongitude());
    }
}
