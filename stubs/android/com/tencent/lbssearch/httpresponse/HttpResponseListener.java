/*
 * Stand-in for the Tencent location search SDK (com.tencent.lbssearch), written from the app's
 * calls; the search service is not rebuilt, android.location.Geocoder answers instead. Receives a
 * search's result, or why it failed, on the main thread.
 */
package com.tencent.lbssearch.httpresponse;

import org.apache.http.Header;

public interface HttpResponseListener {
    void onSuccess(int statusCode, Header[] headers, BaseObject baseObject);

    void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable);
}
