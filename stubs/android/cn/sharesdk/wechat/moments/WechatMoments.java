/*
 * Stand-in for ShareSDK (cn.sharesdk), written from the app's calls; the sharing service is not
 * rebuilt. The name of one platform.
 */
package cn.sharesdk.wechat.moments;

/**
 * ShareSDK's WechatMoments is a Platform subclass; this stub only holds the name.
 */
public final class WechatMoments {
    public static final String NAME = "WechatMoments";

    private WechatMoments() {
    }
}
