/*
 * Sets up app-wide services when the process starts: the Fresco image pipeline, a location
 * request, push notifications and crash reporting. onCreate stores the instance in a static field
 * first, so the location callback and getContext() can reach it. On a successful fix, the listener
 * stores the city name in a static field. If no current city is saved in preferences yet, it also
 * saves that name there.
 */
package com.cymevex.consumer;

import android.app.Application;
import android.app.Notification;
import android.text.TextUtils;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.cymevex.consumer.helper.PreferenceManager;
import com.cymevex.utils.Utils;

public class App extends Application {
  /**
   * Set in onCreate and null before then. The listener reads it, so it must be assigned before
   * initLocation runs.
   */
  private static App APP_CONTEXT;
  private static String LOCATION_CITY;

  @Override
  public void onCreate() {
    super.onCreate();
    APP_CONTEXT = this;
    Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
        .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
        .experiment().setNativeCodeDisabled(true)
        .build());
    // Runs after APP_CONTEXT is set, because the listener passes APP_CONTEXT to PreferenceManager.
    initLocation();
    setNotification();
    CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
  }

  private void initLocation() {
    Utils.requestLocation(getApplicationContext(), mLocationListener);
  }

  private TencentLocationListener mLocationListener = new TencentLocationListener() {

    @Override public void onLocationChanged(TencentLocation tencentLocation, int errorNo, String reason) {
      if (errorNo == TencentLocation.ERROR_OK) {
        LOCATION_CITY = tencentLocation.getCity();
        // Strips the unit suffix by dropping exactly one character. A five-character name ending
        // in the unit string keeps its first four, so the unit string must be one character long.
        if (LOCATION_CITY != null && LOCATION_CITY.endsWith(getString(R.string.city_unit))) {
          LOCATION_CITY = LOCATION_CITY.substring(0, LOCATION_CITY.length() - 1);
        }
        // Only fills an empty saved city, so a city already stored is never replaced by a later
        // location fix.
        if (TextUtils.isEmpty(PreferenceManager.getInstance(APP_CONTEXT).getCurrentCity())) {
          PreferenceManager.getInstance(APP_CONTEXT).saveCurrentCity(LOCATION_CITY);
        }
      }
    }

    @Override public void onStatusUpdate(String name, int status, String desc) {

    }
  };

  public static App getContext() {
    return APP_CONTEXT;
  }

  public static String getLocationCity() {
    return LOCATION_CITY;
  }

  private void setNotification() {
    JPushInterface.init(this);
    BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
    builder.statusBarDrawable = R.mipmap.ic_logo;
    builder.notificationFlags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;  //设置为自动消失和呼吸灯闪烁
    builder.notificationDefaults = Notification.DEFAULT_LIGHTS;  // 设置为呼吸灯闪烁
    PreferenceManager manager = PreferenceManager.getInstance(this);
    // Preferences are read once, when this builder is made. Defaults start as lights only, and the
    // vibrate and sound bits are OR-ed in when enabled.
    if (manager.isVibration()) {
      builder.notificationDefaults |= Notification.DEFAULT_VIBRATE;
    }
    if (manager.isPlaySound()) {
      builder.notificationDefaults |= Notification.DEFAULT_SOUND;
    }
    JPushInterface.setDefaultPushNotificationBuilder(builder);
  }

  public static void setLocationCity(String locationCity) {
    LOCATION_CITY = locationCity;
  }
}
