/*
 * Stand-in for the Tencent location search SDK (com.tencent.lbssearch), written from the app's
 * calls; the search service is not rebuilt, android.location.Geocoder answers instead. A reverse
 * geocoding request: the point, and whether places near it are wanted too.
 */
package com.tencent.lbssearch.object.param;

import com.tencent.lbssearch.object.Location;

public class Geo2AddressParam {
    private Location mLocation;
    private boolean mGetPoi;

    public Geo2AddressParam location(Location location) {
        mLocation = location;
        return this;
    }

    public Geo2AddressParam get_poi(boolean getPoi) {
        mGetPoi = getPoi;
        return this;
    }

    public Location getLocation() {
        return mLocation;
    }

    public boolean isGetPoi() {
        return mGetPoi;
    }
}
