/*
 * Keeps one shared OkHttpClient and a Retrofit built over it, and runs calls through Rx. Every
 * request passes the interceptor, which reads the current token from SessionManager, so a new or
 * cleared token applies to the next call without rebuilding anything. createService rebuilds
 * Retrofit only when the base URL property has changed since the last build. toSubscribe turns an
 * HTTP error whose body is an envelope into a RetrofitException, then runs the work on the io pool
 * and delivers results on the main thread.
 */
package com.cymevex.consumer.api;

import com.cymevex.api.HttpResult;
import com.cymevex.api.RetrofitException;
import com.cymevex.consumer.App;
import com.cymevex.consumer.helper.SessionManager;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Builds the Retrofit services and runs their calls off the main thread, with results on it. The
 * base URL comes from the system property "cymevex.base_url"; the session token goes with every
 * request in the Authorization header.
 */
public class ApiManager {
    public static final String BASE_URL_PROPERTY = "cymevex.base_url";
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile ApiManager sApiManager;

    private final OkHttpClient mClient;
    /**
     * Read and replaced only inside the synchronized createService.
     */
    private Retrofit mRetrofit;

    private ApiManager() {
        mClient = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder builder = chain.request().newBuilder();
                String token = SessionManager.getInstance(App.getContext()).getToken();
                // With no stored token, as after logout, the request goes out without an
                // Authorization header.
                if (token != null) {
                    // header() replaces any Authorization value the request already had instead of
                    // adding a second one.
                    builder.header("Authorization", token);
                }
                return chain.proceed(builder.build());
            }
        }).build();
    }

    public static ApiManager getInstance() {
        if (sApiManager == null) {
            synchronized (ApiManager.class) {
                if (sApiManager == null) {
                    sApiManager = new ApiManager();
                }
            }
        }
        return sApiManager;
    }

    public synchronized <T> T createService(Class<T> service) {
        // The property is read on every call, and its URL path must end in "/" because Retrofit
        // rejects a base URL that doesn't.
        String baseUrl = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        if (mRetrofit == null || !mRetrofit.baseUrl().toString().equals(baseUrl)) {
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(mClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        // Each call returns a new service; a service created before a URL change keeps the
        // Retrofit, and so the URL, it was made with.
        return mRetrofit.create(service);
    }

    public void toSubscribe(Observable observable, Subscriber subscriber) {
        // The error mapping comes before the schedulers, so the error body is read on the io
        // thread rather than the main thread.
        observable.onErrorResumeNext(new Func1<Throwable, Observable>() {
            @Override
            public Observable call(Throwable e) {
                return Observable.error(toServerError(e));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * A non-2xx reply carries the envelope too: its message becomes the error's.
     */
    private static Throwable toServerError(Throwable e) {
        if (e instanceof HttpException) {
            try {
                ResponseBody body = ((HttpException) e).response().errorBody();
                // Example: a 401 whose body is {"status":0,"message":"expired"} becomes
                // RetrofitException("expired"). A null body or non-JSON text throws here and is
                // caught below; string() consumes the body, so it can be read only once.
                HttpResult result = new Gson().fromJson(body.string(), HttpResult.class);
                if (result != null && result.getMessage() != null) {
                    return new RetrofitException(result.getMessage());
                }
            } catch (Exception ignored) {
                // not an envelope: keep the HTTP error
            }
        }
        return e;
    }
}
