/*
 * Static helpers shared across screens: toasts, location requests and checks, preparing a picked
 * picture for upload, time and number formatting for display, and checks on phone numbers,
 * addresses and text length. Beyond the image counter and the compiled province pattern they hold
 * no state, so each can be called on its own.
 */
package com.cymevex.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.cymevex.consumer.App;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscriber;

/**
 * 通用工具方法
 */
public class Utils {

    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    /** Longest side, in pixels, of a picture prepared for upload. */
    private static final int MAX_IMAGE_SIDE = 1280;
    /**
     * Numbers each prepared picture, so two made in the same millisecond still get different file
     * names.
     */
    private static final AtomicInteger IMAGE_COUNTER = new AtomicInteger();
    /**
     * Matches a leading province: two or three characters ending in 省, or the shortest two to five
     * characters ending in 自治区.
     */
    private static final Pattern PROVINCE = Pattern.compile("^([^省]{2,3}省|.{2,5}?自治区)");

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * One fix: the listener gets the first result, then the request is removed.
     */
    public static void requestLocation(Context context, final TencentLocationListener listener) {
        final TencentLocationManager manager = TencentLocationManager.getInstance(context);
        // The wrapper, not the caller's listener, is what gets registered, so it is also what
        // removeUpdates must be given.
        manager.requestLocationUpdates(TencentLocationRequest.create(), new TencentLocationListener() {
            @Override
            public void onLocationChanged(TencentLocation location, int error, String reason) {
                manager.removeUpdates(this);
                listener.onLocationChanged(location, error, reason);
            }

            @Override
            public void onStatusUpdate(String name, int status, String desc) {
                listener.onStatusUpdate(name, status, desc);
            }
        });
    }

    /**
     * Keeps reporting the position to the listener.
     */
    public static void initLocation(Context context, TencentLocationListener listener) {
        // The caller's listener is registered directly with a 5000 ms interval; to stop, that same
        // listener has to be passed to the manager's removeUpdates.
        TencentLocationManager.getInstance(context)
                .requestLocationUpdates(TencentLocationRequest.create().setInterval(5000), listener);
    }

    public static boolean checkLocationOpened(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // True when either GPS or the network provider is on; a missing service counts as off.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static void checkLocationPermission(Context context, Subscriber<Boolean> subscriber) {
        // Either fine or coarse permission counts as granted.
        boolean granted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        // Emits exactly one value and completes at once, on the calling thread; it never asks the
        // user for the permission.
        subscriber.onNext(granted);
        subscriber.onCompleted();
    }

    /**
     * A JPEG copy of the picture, at most MAX_IMAGE_SIDE pixels on its long side, in the cache
     * folder. Falls back to the original file when it can't be decoded or written.
     */
    public static File decodeFile(String path) {
        File original = new File(path == null ? "" : path);
        // Missing path, missing file or no app context: there is nothing to process, so the input
        // File is handed back.
        if (path == null || !original.exists() || App.getContext() == null) {
            return original;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        // A non-positive size means the file couldn't be decoded as an image.
        if (longSide <= 0) {
            return original;
        }
        int sample = 1;
        // Finds the largest power-of-two sample that still leaves the long side at least
        // MAX_IMAGE_SIDE, so the final scale only ever shrinks. For 4000x3000: 4000/2 = 2000
        // passes, 4000/4 = 1000 fails, so sample 2 decodes about 2000x1500.
        while (longSide / (sample * 2) >= MAX_IMAGE_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return original;
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // An exact scale then brings the long side to the limit: 2000x1500 times 0.64 gives
        // 1280x960, and each side stays at least 1 pixel.
        if (side > MAX_IMAGE_SIDE) {
            float scale = (float) MAX_IMAGE_SIDE / side;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            // createScaledBitmap can hand back the same bitmap, which must not be recycled while
            // still in use.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File out = new File(App.getContext().getCacheDir(),
                "upload_" + System.currentTimeMillis() + "_" + IMAGE_COUNTER.incrementAndGet() + ".jpg");
        OutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            // Quality 80 JPEG; compress returning false falls back to the original, as does any
            // exception while opening or writing.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream)) {
                return original;
            }
            return out;
        } catch (Exception e) {
            return original;
        } finally {
            // Recycled on every exit, since the pixels are no longer needed once the JPEG is
            // written or abandoned.
            bitmap.recycle();
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * 刚刚 / N分钟前 / N小时前 / N天前 (up to 3 days), else yyyy-MM-dd HH:mm.
     */
    public static String getFullTimeInterval(int seconds) {
        // maxDays 4 lets the day branch cover 1 to 3 days; older times get the full date and time.
        String relative = getRelativeTime(seconds, 4);
        return relative != null ? relative : format("yyyy-MM-dd HH:mm", seconds);
    }

    /**
     * 刚刚 / N分钟前 / N小时前 within a day, else MM-dd.
     */
    public static String getShortTimeInterval(int seconds) {
        // maxDays 1 leaves the day branch unreachable, so anything a day or more old shows only
        // month and day.
        String relative = getRelativeTime(seconds, 1);
        return relative != null ? relative : format("MM-dd", seconds);
    }

    /**
     * yyyy-MM-dd HH:mm, or "" for 0 (not set).
     */
    public static String getDateTime(int seconds) {
        if (seconds <= 0) {
            return "";
        }
        return format("yyyy-MM-dd HH:mm", seconds);
    }

    /**
     * The relative text for a time less than maxDays days ago, else null.
     */
    private static String getRelativeTime(int seconds, int maxDays) {
        // Seconds elapsed since the given Unix time; a future time gives a negative diff and so
        // reads as 刚刚.
        long diff = System.currentTimeMillis() / 1000 - seconds;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            return diff / 60 + "分钟前";
        } else if (diff < 86400) {
            // Integer division rounds down: 7199 seconds gives 1小时前.
            return diff / 3600 + "小时前";
        } else if (diff < 86400L * maxDays) {
            return diff / 86400 + "天前";
        }
        return null;
    }

    private static String format(String pattern, int seconds) {
        // Multiplying by 1000L keeps the product in long; in int arithmetic 1,500,000,000 × 1000
        // would overflow. Each call builds its own formatter in the default locale and time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000L));
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * "1234567" becomes "1,234,567".
     */
    public static String insertNumberComma(String digits) {
        if (TextUtils.isEmpty(digits)) {
            return "";
        }
        StringBuilder builder = new StringBuilder(digits);
        // Inserts from the right so earlier indices stay valid: for 1234567, commas go at index 4
        // then at index 1. Three or fewer digits get none.
        for (int i = digits.length() - 3; i > 0; i -= 3) {
            builder.insert(i, ',');
        }
        return builder.toString();
    }

    /**
     * A Chinese mobile number: 11 digits, 1 then 3-9.
     */
    public static boolean isPhoneNumberValid(String phone) {
        // matches needs the whole string to fit, so spaces, a +86 prefix or extra digits fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * "广东省深圳市…" becomes "深圳市…"; an address without a province is returned as it is.
     */
    public static String subProvince(String address) {
        if (address == null) {
            return null;
        }
        Matcher matcher = PROVINCE.matcher(address);
        if (matcher.find()) {
            // Cuts everything up to the end of the province; the lazy quantifier stops at the
            // first 自治区.
            return address.substring(matcher.end());
        }
        return address;
    }

    /**
     * 100.0 gives "100", 12.50 gives "12.5".
     */
    public static String subZeroAndDot(float value) {
        // Going through Float.toString gives the short decimal form, so 0.1f stays 0.1 rather than
        // its binary expansion; toPlainString keeps 100 from printing as 1E+2.
        return new BigDecimal(Float.toString(value)).stripTrailingZeros().toPlainString();
    }

    public static Uri toUri(String url) {
        if (TextUtils.isEmpty(url)) {
            // Empty or null text gives Uri.EMPTY, never null.
            return Uri.EMPTY;
        }
        return Uri.parse(url);
    }

    /**
     * Length in which a Chinese character counts 2 and any other character 1.
     */
    public static int getChineseLength(String text) {
        if (text == null) {
            return 0;
        }
        int length = 0;
        // Steps by code point, so a character outside the BMP, stored as two chars, is counted
        // once. Han script covers the ideographs only, so Chinese punctuation such as ， counts 1,
        // and 中文ab gives 6.
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            length += Character.UnicodeScript.of(codePoint) == Character.UnicodeScript.HAN ? 2 : 1;
            i += Character.charCount(codePoint);
        }
        return length;
    }

    /**
     * The file path of a file:// or content:// Uri, or null.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri with no scheme is read as a plain file path.
        if (scheme == null || "file".equalsIgnoreCase(scheme)) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(scheme)) {
            Cursor cursor = null;
            try {
                // Asks the provider for the DATA column; a provider without it, an empty result or
                // any error gives null, and the cursor is closed on every path.
                cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (index >= 0) {
                        return cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                return null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }
}
