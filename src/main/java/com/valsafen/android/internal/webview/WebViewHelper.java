/*
 * The constructor installs its own WebViewClient on the view. onPageFinished calls the
 * load-stopped listeners first, then evaluates a no-op script whose callback calls the
 * script-executed listeners.
 */
package com.valsafen.android.internal.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells listeners when the web view's page has finished loading and, after that, when the scripts
 * queued on the page by then have run. Listeners are told on every page load, in the order they
 * were added.
 */
public class WebViewHelper {
    /**
     * Evaluated after the load-stopped listeners ran: scripts run in order, so its answer comes once
     * the scripts queued before it have run.
     */
    private static final String USER_SCRIPTS_DONE_MARKER = "void 0;";

    /**
     * Copy-on-write, so a listener added while listeners are being told waits for the next page
     * load.
     */
    private final List<WebViewEventListener> loadStoppedListeners = new CopyOnWriteArrayList<>();
    private final List<WebViewEventListener> userScriptExecutedListeners = new CopyOnWriteArrayList<>();

    WebViewHelper(WebView webView) {
        // Replaces any client set on the view earlier.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                tell(loadStoppedListeners);
                // The marker's result is ignored; only the callback's arrival matters.
                view.evaluateJavascript(USER_SCRIPTS_DONE_MARKER, value -> tell(userScriptExecutedListeners));
            }
        });
    }

    private static void tell(List<WebViewEventListener> listeners) {
        for (WebViewEventListener listener : listeners) {
            listener.handleEvent();
        }
    }

    public void addOnLoadStoppedListener(WebViewEventListener listener) {
        loadStoppedListeners.add(listener);
    }

    public void addOnUserScriptExecutedListener(WebViewEventListener listener) {
        userScriptExecutedListeners.add(listener);
    }
}
