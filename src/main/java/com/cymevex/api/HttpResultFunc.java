/*
 * Serves as a map step in an Rx chain: a failed envelope is thrown as a RetrofitException, which
 * Rx passes to the subscriber's onError instead of emitting data.
 */
package com.cymevex.api;

import rx.functions.Func1;

/**
 * Unwraps the envelope: the data on success, a RetrofitException with the server's message
 * otherwise.
 */
public class HttpResultFunc<T> implements Func1<HttpResult<T>, T> {
    @Override
    public T call(HttpResult<T> httpResult) {
        if (!httpResult.isSuccess()) {
            throw new RetrofitException(httpResult.getMessage());
        }
        return httpResult.getData();
    }
}
