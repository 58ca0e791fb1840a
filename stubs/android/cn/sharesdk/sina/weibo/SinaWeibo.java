/*
 * Stand-in for ShareSDK (cn.sharesdk), written from the app's calls; the sharing service is not
 * rebuilt. The name of one platform.
 */
package cn.sharesdk.sina.weibo;

/**
 * ShareSDK's SinaWeibo is a Platform subclass; this stub only holds the name.
 */
public final class SinaWeibo {
    public static final String NAME = "SinaWeibo";

    private SinaWeibo() {
    }
}
