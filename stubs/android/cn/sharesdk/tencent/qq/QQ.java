/*
 * Stand-in for ShareSDK (cn.sharesdk), written from the app's calls; the sharing service is not
 * rebuilt. The name of one platform.
 */
package cn.sharesdk.tencent.qq;

/**
 * ShareSDK's QQ is a Platform subclass; this stub only holds the name.
 */
public final class QQ {
    public static final String NAME = "QQ";

    private QQ() {
    }
}
