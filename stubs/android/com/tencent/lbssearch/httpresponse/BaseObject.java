/*
 * Stand-in for the Tencent location search SDK (com.tencent.lbssearch), written from the app's
 * calls; the search service is not rebuilt, android.location.Geocoder answers instead. The base of
 * every search result.
 */
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
}
