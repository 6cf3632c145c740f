/*
 * Turns JavaScript on and attaches a WebViewHelper in its constructor, so page loads are reported
 * from the first one; getAsView hands it out as a plain View.
 */
package com.valsafen.android.internal.webview;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

/**
 * The web view that runs the JavaScript player, with JavaScript on. Its helper tells when its page
 * has loaded.
 */
public class TheoWebView extends WebView {
    private final WebViewHelper webViewHelper;

    public TheoWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        // The helper installs its own WebViewClient; setting another client later stops its
        // reports.
        webViewHelper = new WebViewHelper(this);
    }

    public WebViewHelper getWebViewHelper() {
        return webViewHelper;
    }

    public String getUserAgentString() {
        return getSettings().getUserAgentString();
    }

    public View getAsView() {
        return this;
    }
}
