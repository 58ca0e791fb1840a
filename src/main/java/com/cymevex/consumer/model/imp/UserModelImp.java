/*
 * Implements the user account operations by building RxJava chains over service interfaces created
 * by ApiManager, then handing each chain and the caller's Subscriber to ApiManager.toSubscribe.
 * Login and register run the same sequence: get a session, store its token, fetch the profile,
 * record the user in SessionManager and PreferenceManager, report the push registration ID, then
 * fetch and cache the supported cities. In that sequence the subscriber finally receives the city
 * list. Most other methods wrap a single request, some unwrapped through HttpResultFunc and some
 * passed on as the raw HttpResult. Shared state lives in the SessionManager and PreferenceManager
 * singletons, reached through App.getContext().
 */
package com.cymevex.consumer.model.imp;

import cn.jpush.android.api.JPushInterface;
import cn.smssdk.SMSSDK;

import com.cymevex.api.ErrorUtil;
import com.cymevex.api.HttpResult;
import com.cymevex.api.HttpResultFunc;
import com.cymevex.bean.SessionBean;
import com.cymevex.consumer.App;
import com.cymevex.consumer.api.ApiManager;
import com.cymevex.consumer.api.InitApi;
import com.cymevex.consumer.api.UserApi;
import com.cymevex.consumer.bean.CityBean;
import com.cymevex.consumer.bean.ProfileBean;
import com.cymevex.consumer.helper.PreferenceManager;
import com.cymevex.consumer.helper.SessionManager;
import com.cymevex.consumer.model.UserModel;
import com.cymevex.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

public class UserModelImp implements UserModel {

    /**
     * Each step runs only after the previous one emits, so the cities are fetched only if both the
     * session and profile requests succeed. HttpResultFunc turns each HttpResult<T> into its T, as
     * the types of the following steps show. The subscriber's onNext gets the List<CityBean>, not
     * the profile. The trailing debounce(800 ms) holds an item until 800 ms pass with no newer one
     * or the source completes.
     */
    @Override
    public void login(String phone, String password, Subscriber subscriber) {
        final UserApi apiService = ApiManager.getInstance().createService(UserApi.class);
        Observable observable = apiService.login(phone, password)
                .map(new HttpResultFunc<SessionBean>())
                .flatMap(new Func1<SessionBean, Observable<HttpResult<ProfileBean>>>() {
                    @Override
                    public Observable<HttpResult<ProfileBean>> call(SessionBean loginSession) {
                        // The token is stored before getProfile is requested, so the profile call
                        // is made with the new session already held by SessionManager.
                        SessionManager sessionManager = SessionManager.getInstance(App.getContext());
                        sessionManager.updateToken(loginSession.getSession());
                        return ApiManager.getInstance().createService(UserApi.class).getProfile();
                    }
                }).map(new HttpResultFunc<ProfileBean>())
                .doOnNext(new Action1<ProfileBean>() {
                    @Override
                    public void call(ProfileBean profileBean) {
                        // Marks the user as logged in and remembers the mobile number as the last
                        // account. It then reports the current push registration ID through
                        // setRegId, whose outcome is only logged and never reaches this chain's
                        // subscriber.
                        SessionManager sessionManager = SessionManager.getInstance(App.getContext());
                        sessionManager.login(profileBean.getUser_profile());
                        PreferenceManager manager = PreferenceManager.getInstance(App.getContext());
                        manager.saveLastAcc(profileBean.getUser_profile().getMobile_no());
                        setRegId(JPushInterface.getRegistrationID(App.getContext()));
                    }
                })
                .flatMap(new Func1<ProfileBean, Observable<HttpResult<List<CityBean>>>>() {
                    @Override
                    public Observable<HttpResult<List<CityBean>>> call(ProfileBean profileBean) {
                        return ApiManager.getInstance().createService(InitApi.class)
                                .getAvailableCities();
                    }
                })
                .map(new HttpResultFunc<List<CityBean>>())
                .doOnNext(new Action1<List<CityBean>>() {
                    @Override
                    public void call(List<CityBean> cityBeans) {
                        // Caches the city list in preferences before the list reaches the
                        // subscriber.
                        PreferenceManager.getInstance(App.getContext()).saveSupportCity(cityBeans);
                    }
                })
                .debounce(800, TimeUnit.MILLISECONDS);

        ApiManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * Same sequence as login, except for the first call. It creates the user from the phone,
     * password, SMS code, a fixed app-key string and the referrer phone. The profile request also
     * reuses apiService instead of creating a new service.
     */
    @Override
    public void register(String phone, String password, String smsCode,String refPhone, Subscriber subscriber) {
        final UserApi apiService = ApiManager.getInstance().createService(UserApi.class);

        Observable observable = apiService.createUser(phone, password, smsCode, "YOUR_SMS_APP_KEY", refPhone)
                .map(new HttpResultFunc<SessionBean>())
                .flatMap(new Func1<SessionBean, Observable<HttpResult<ProfileBean>>>() {
                    @Override
                    public Observable<HttpResult<ProfileBean>> call(SessionBean session) {
                        SessionManager sessionManager = SessionManager.getInstance(App.getContext());
                        sessionManager.updateToken(session.getSession());
                        return apiService.getProfile();
                    }
                }).map(new HttpResultFunc<ProfileBean>())
                .doOnNext(new Action1<ProfileBean>() {
                    @Override
                    public void call(ProfileBean profileBean) {
                        SessionManager sessionManager = SessionManager.getInstance(App.getContext());
                        sessionManager.login(profileBean.getUser_profile());
                        PreferenceManager manager = PreferenceManager.getInstance(App.getContext());
                        manager.saveLastAcc(profileBean.getUser_profile().getMobile_no());
                        setRegId(JPushInterface.getRegistrationID(App.getContext()));
                    }
                }).flatMap(new Func1<ProfileBean, Observable<HttpResult<List<CityBean>>>>() {
                    @Override
                    public Observable<HttpResult<List<CityBean>>> call(ProfileBean profileBean) {
                        return ApiManager.getInstance().createService(InitApi.class)
                                .getAvailableCities();
                    }
                })
                .map(new HttpResultFunc<List<CityBean>>())
                .doOnNext(new Action1<List<CityBean>>() {
                    @Override
                    public void call(List<CityBean> cityBeans) {
                        PreferenceManager.getInstance(App.getContext()).saveSupportCity(cityBeans);
                    }
                })
                .debounce(800, TimeUnit.MILLISECONDS);

        ApiManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * Sends the phone and SMS code with the fixed app-key string. The result is unwrapped through
     * HttpResultFunc before it reaches the subscriber.
     */
    @Override
    public void forgetPasswd(String phone, String smsCode, Subscriber subscriber) {
        Observable observable = ApiManager.getInstance().createService(UserApi.class)
                .forgetPassword(phone, smsCode, "YOUR_SMS_APP_KEY")
                .map(new HttpResultFunc<>())
                .debounce(800, TimeUnit.MILLISECONDS);

        ApiManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * Unlike forgetPasswd, the response is not run through HttpResultFunc, so the subscriber
     * receives the HttpResult itself.
     */
    @Override
    public void resetPassword(String token, String password, Subscriber subscriber) {
        final UserApi apiService = ApiManager.getInstance().createService(UserApi.class);

        Observable observable = apiService.resetPassword(token, password)
                .debounce(800, TimeUnit.MILLISECONDS);

        ApiManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * Cash-password counterpart of forgetPasswd, sending the same fixed app-key string.
     */
    @Override
    public void forgetCashWord(String phone, String smsCode, Subscriber subscriber) {
        Observable observable = ApiManager.getInstance().createService(UserApi.class)
                .forgetCashWord(phone, smsCode, "YOUR_SMS_APP_KEY")
                .map(new HttpResultFunc<>())
                .debounce(800, TimeUnit.MILLISECONDS);

        ApiManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * Mirrors resetPassword for the cash password: the raw HttpResult goes to the subscriber after
     * the debounce.
     */
    @Override
    public void resetCashWord(String token, String password, Subscriber subscriber) {
        final UserApi apiService = ApiManager.getInstance().createService(UserApi.class);

        Observable observable = apiService.resetCashPassword(token, password)
                .debounce(800, TimeUnit.MILLISECONDS);

        ApiManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * Sends the profile fields as a multipart map in which keys[i] is paired with values[i], each
     * value as a text/plain part.
     */
    @Override
    public void updateProfile(String[] keys, String[] values, Subscriber subscriber) {
        // A length mismatch goes straight to the subscriber's onError, before any request and
        // outside ApiManager.toSubscribe.
        if (keys.length != values.length) {
            subscriber.onError(new Exception("params error"));
            return;
        }
        Map<String, RequestBody> params = new HashMap<>();
        // Duplicate keys overwrite earlier ones: keys {"nick","nick"} with values {"a","b"} send
        // only "b". Empty arrays send an empty map.
        for (int i = 0; i < keys.length; i++) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), values[i]);
            params.put(keys[i], requestBody);
        }
        Observable observable = ApiManager.getInstance()
                .createService(UserApi.class)
                .updateProfile(params)
                .map(new HttpResultFunc<ProfileBean>())
                .doOnNext(new Action1<ProfileBean>() {
                    @Override
                    public void call(ProfileBean profileBean) {
                        // Only the cached user bean is refreshed here, whereas login and register
                        // call sessionManager.login.
                        SessionManager sessionManager = SessionManager.getInstance(App.getContext());
                        sessionManager.updateUserBean(profileBean.getUser_profile());
                    }
                })
                .debounce(800, TimeUnit.MILLISECONDS);

        ApiManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * The file is checked when the chain is subscribed, not when this method is called.
     */
    @Override
    public void updateAvatar(final String path, Subscriber subscriber) {
        Observable<ProfileBean> observable = Observable.create(new Observable
                .OnSubscribe<RequestBody>() {

            @Override
            public void call(Subscriber<? super RequestBody> subscriber) {
                File file = new File(path);
                if (file.exists()) {
                    RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
                    subscriber.onNext(fileBody);
                    subscriber.onCompleted();
                } else {
                    // A missing file ends the chain with an IOException that has no message, so no
                    // upload is attempted.
                    subscriber.onError(new IOException());
                }
            }
        }).flatMap(new Func1<RequestBody, Observable<HttpResult<ProfileBean>>>() {
            @Override
            public Observable<HttpResult<ProfileBean>> call(RequestBody body) {
                return ApiManager.getInstance().createService(UserApi.class).updateAvatar(body);
            }
        })
                .map(new HttpResultFunc<ProfileBean>())
                .doOnNext(new Action1<ProfileBean>() {
                    @Override
                    public void call(ProfileBean profileBean) {
                        // On success the returned profile replaces the session user and the local
                        // image is deleted. On any failure doOnNext never runs, so the file is
                        // kept. This chain has no debounce.
                        SessionManager sessionManager = SessionManager.getInstance(App.getContext());
                        sessionManager.login(profileBean.getUser_profile());
                        File file = new File(path);
                        if (file.exists()){
                            file.delete();
                        }
                    }
                });

        ApiManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * Asks SMSSDK to send a code to the phone, passing the fixed first argument "86". Nothing is
     * returned here and no Subscriber is involved.
     */
    @Override
    public void requestSmsCode(String phone) {
        SMSSDK.getVerificationCode("86", phone);
    }

    @Override
    public void getLastAcc(Subscriber subscriber) {
        // Reads PreferenceManager.getLastAccount lazily, at subscription time, and emits that
        // value once before completing.
        Observable<String> observable = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                PreferenceManager manager = PreferenceManager.getInstance(App.getContext());
                subscriber.onNext(manager.getLastAccount());
                subscriber.onCompleted();
            }
        });
        ApiManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * Password and pay-word changes use a 600 ms debounce and hand the raw HttpResult to the
     * subscriber.
     */
    @Override
    public void changePassword(String oldPasswd, String newPasswd, Subscriber subscriber) {
        Observable observable = ApiManager.getInstance().createService(UserApi.class)
                .changePassword(oldPasswd, newPasswd)
                .debounce(600, TimeUnit.MILLISECONDS);

        ApiManager.getInstance().toSubscribe(observable, subscriber);
    }

    @Override
    public void setPayword(String password, Subscriber subscriber) {
        Observable observable = ApiManager.getInstance().createService(UserApi.class)
                .setPayWord(password).debounce(600, TimeUnit.MILLISECONDS);
        ApiManager.getInstance().toSubscribe(observable, subscriber);
    }

    @Override
    public void changePayword(String oldWord, String newWord, Subscriber subscriber) {
        Observable observable = ApiManager.getInstance().createService(UserApi.class)
                .changePayWord(oldWord, newWord)
                .debounce(600, TimeUnit.MILLISECONDS);
        ApiManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * Uses its own subscriber that only logs the message or error under the "jpush" tag. As a
     * result, a failure here never reaches the login or register chains that call it.
     */
    @Override
    public void setRegId(String id) {
        Subscriber<HttpResult> subscriber = new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d("jpush", "set reg id result:" + ErrorUtil.getErrorMessage(e));
            }

            @Override
            public void onNext(HttpResult httpResult) {
                LogUtil.d("jpush", "set reg id result:" + httpResult.getMessage());
            }
        };
        Observable observable = ApiManager.getInstance().createService(UserApi.class)
                .setRegId(id);
        ApiManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * Fetches check-in data, unwrapped through HttpResultFunc, with no debounce.
     */
    @Override
    public void getCheckIn(Subscriber subscriber) {
        final UserApi userApi = ApiManager.getInstance().createService(UserApi.class);
        Observable observable = userApi.getCheckIn()
                .map(new HttpResultFunc<>());
        ApiManager.getInstance().toSubscribe(observable,subscriber);
    }

    /**
     * Performs the check-in request, with the same shape as getCheckIn.
     */
    @Override
    public void CheckIn(Subscriber subscriber) {
        final UserApi userApi = ApiManager.getInstance().createService(UserApi.class);
        Observable observable = userApi.CheckIn()
                .map(new HttpResultFunc<>());
        ApiManager.getInstance().toSubscribe(observable,subscriber);
    }
}
