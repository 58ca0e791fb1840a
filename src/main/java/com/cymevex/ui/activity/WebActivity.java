/*
 * Opens a URL passed in the launching Intent and keeps the toolbar title in step with it. openPage
 * packs the URL and title, and onCreate reads them back under the same keys. The page's reported
 * title fills the toolbar only when no title was passed.
 */
package com.cymevex.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.joy.base.ui.ToolBarActivity;
import com.cymevex.common.R;

/**
 * Shows one web page under the toolbar. The toolbar carries the given title, or the page's own
 * title when none is given.
 */
public class WebActivity extends ToolBarActivity {
    private static final String URL = "url";
    private static final String TITLE = "title";

    private WebView mWebView;
    private boolean mHasTitle;

    /**
     * The title may be null or empty; the page then names itself in the toolbar.
     */
    public static void openPage(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        String title = getIntent().getStringExtra(TITLE);
        // Kept in a field because the title callback below runs later and must not overwrite a
        // given title.
        mHasTitle = !TextUtils.isEmpty(title);
        if (mHasTitle) {
            setToolbarTitle(title);
        }
        mWebView = (WebView) findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Links open in this view rather than in another browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (!mHasTitle && !TextUtils.isEmpty(pageTitle)) {
                    setToolbarTitle(pageTitle);
                }
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra(URL));
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView's resources before the activity goes away; mWebView is set in
        // onCreate, so it is non-null here.
        mWebView.destroy();
        super.onDestroy();
    }
}
