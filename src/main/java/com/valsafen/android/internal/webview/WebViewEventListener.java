/*
 * A callback without arguments, used by WebViewHelper for page events.
 */
package com.valsafen.android.internal.webview;

/**
 * Told when something happens to a web view's page.
 */
public interface WebViewEventListener {

    void handleEvent();
}
