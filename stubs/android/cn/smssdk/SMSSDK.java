/*
 * Stand-in for the SMSSDK verification-code service (a sign-in service, not rebuilt here): it sends
 * nothing. The backend replacement accepts any 4-digit code.
 */
package cn.smssdk;

import android.content.Context;

public class SMSSDK {
    /**
     * Key and secret are ignored here; SMSSDK's own initSDK sets the app up with them.
     */
    public static void initSDK(Context context, String appKey, String appSecret) {
    }

    public static void getVerificationCode(String country, String phone) {
    }
}
