/*
 * Stand-in for the Tencent location search SDK (com.tencent.lbssearch), written from the app's
 * calls; the search service is not rebuilt, android.location.Geocoder answers instead. A keyword
 * search for places, within a city, returning up to page_size results.
 */
package com.tencent.lbssearch.object.param;

public class SearchParam {

    /**
     * Limits a search to one city.
     */
    public static class Region {
        private String mCity;

        public Region poi(String city) {
            mCity = city;
            return this;
        }

        public String getCity() {
            return mCity;
        }
    }

    private String mKeyword;
    private Region mBoundary;
    private int mPageSize = 10;

    public SearchParam keyword(String keyword) {
        mKeyword = keyword;
        return this;
    }

    public SearchParam boundary(Region region) {
        mBoundary = region;
        return this;
    }

    public SearchParam page_size(int pageSize) {
        mPageSize = pageSize;
        return this;
    }

    public String getKeyword() {
        return mKeyword;
    }

    public Region getBoundary() {
        return mBoundary;
    }

    public int getPageSize() {
        return mPageSize;
    }
}
