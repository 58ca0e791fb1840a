/*
 * Stand-in for ShareSDK (cn.sharesdk), written from the app's calls; the sharing service is not
 * rebuilt. The name of one platform.
 */
package cn.sharesdk.wechat.friends;

/**
 * ShareSDK's Wechat is a Platform subclass; this stub only holds the name.
 */
public final class Wechat {
    public static final String NAME = "Wechat";

    private Wechat() {
    }
}
