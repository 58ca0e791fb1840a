/*
 * Stand-in for ShareSDK (cn.sharesdk), written from the app's calls; the sharing service is not
 * rebuilt. A platform shares by handing the title, text and link to Android's share chooser
 * (ACTION_SEND), where the user picks the app to share with.
 */
package cn.sharesdk.framework;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class Platform {

    public static final int SHARE_WEBPAGE = 4;

    /**
     * What to share.
     */
    public static class ShareParams {
        private String mTitle;
        private String mText;
        private String mImageUrl;
        private String mUrl;
        private String mTitleUrl;
        private int mShareType;

        public void setTitle(String title) {
            mTitle = title;
        }

        public void setText(String text) {
            mText = text;
        }

        public void setImageUrl(String imageUrl) {
            mImageUrl = imageUrl;
        }

        public void setUrl(String url) {
            mUrl = url;
        }

        public void setTitleUrl(String titleUrl) {
            mTitleUrl = titleUrl;
        }

        public void setShareType(int shareType) {
            mShareType = shareType;
        }
    }

    private final String mName;
    private final Context mContext;

    Platform(String name, Context context) {
        mName = name;
        mContext = context;
    }

    /**
     * Opens the share chooser with the title as subject and the text followed by the link as
     * text. Does nothing before ShareSDK.initSDK.
     */
    public void share(ShareParams params) {
        if (mContext == null) {
            return;
        }
        // The platform name, image URL and share type are ignored, so every platform opens the
        // same system chooser, unlike ShareSDK, which shares straight to the named platform.
        String link = !TextUtils.isEmpty(params.mUrl) ? params.mUrl : params.mTitleUrl;
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(params.mText)) {
            text.append(params.mText);
        }
        if (!TextUtils.isEmpty(link)) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(link);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (!TextUtils.isEmpty(params.mTitle)) {
            send.putExtra(Intent.EXTRA_SUBJECT, params.mTitle);
            send.putExtra(Intent.EXTRA_TITLE, params.mTitle);
        }
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        Intent chooser = Intent.createChooser(send, params.mTitle);
        if (!(mContext instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            mContext.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
