/*
 * Stand-in for the Tencent location search SDK (com.tencent.lbssearch), written from the app's
 * calls; the search service is not rebuilt, android.location.Geocoder answers instead. The answer to
 * a reverse geocoding request: the address of the point, its parts, and places near it.
 */
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.object.Location;

import java.util.List;

public class Geo2AddressResultObject extends BaseObject {

    public ReverseAddressResult result;

    public static class ReverseAddressResult {
        /** The point asked about. */
        public Location location;
        public String address;
        public AddressComponent address_component;
        /** Empty unless the request asked for places. */
        public List<Poi> pois;

        public static class AddressComponent {
            public String city;
            public String district;
            public String street;
            public String street_number;
        }

        public static class Poi {
            public String title;
            public String address;
            public Location location;
        }
    }
}
