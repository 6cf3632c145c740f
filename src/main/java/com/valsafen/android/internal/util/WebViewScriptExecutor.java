/*
 * Sends JavaScript to a TheoWebView and holds back each script until the web view signals
 * readiness. Plain execute waits for the load-stopped event, and executeUserScript waits for the
 * user-scripts-executed event. The constructor registers listeners that set one flag for each
 * event. Calls made before an event queue their own listener, which then posts the script. Each
 * evaluation runs through MainThreadUtils on the main thread. A separate path fetches the
 * advertising ID on a background task and caches the outcome in static fields shared by every
 * instance.
 */
package com.valsafen.android.internal.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.webkit.ValueCallback;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.valsafen.android.api.player.DoneCallback;
import com.valsafen.android.api.player.RequestCallback;
import com.valsafen.android.internal.AdvertisingIdException;
import com.valsafen.android.internal.webview.TheoWebView;
import com.valsafen.android.internal.webview.WebViewEventListener;

/**
 * Class that contains all methods needed to execute JavaScript directly on the WebView of the GUI.
 */
public class WebViewScriptExecutor {

    /**
     * No-op handler that does nothing.
     */
    public static final ValueCallback<String> NOOP_HANDLER = new ValueCallback<String>() {
        @Override
        public void onReceiveValue(String s) {
        }
    };

    private final TheoWebView webview;

    /**
     * Flag to decide whether or not to immediately execute JavaScript.
     * Set to true when the load has stopped on the GUI.
     */
    private boolean valsafenReadyInJS = false;

    /**
     * Flag to decide whether or not to immediately execute user JavaScript.
     * Set to true when the user scripts have been executed.
     */
    private boolean userScriptsExecutedInJS = false;


    /**
     * These listeners are registered first, so once an event fires, later calls see the flag set
     * and skip queueing a listener of their own.
     */
    public WebViewScriptExecutor(TheoWebView webview) {
        this.webview = webview;
        this.webview.getWebViewHelper().addOnLoadStoppedListener(new WebViewEventListener() {
            @Override
            public void handleEvent() {
                valsafenReadyInJS = true;
            }
        });
        this.webview.getWebViewHelper().addOnUserScriptExecutedListener(new WebViewEventListener() {
            @Override
            public void handleEvent() {
                userScriptsExecutedInJS = true;
            }
        });
    }

    /**
     * Every character outside A-Z, a-z and 0-9 becomes an underscore and the result is wrapped in
     * single quotes, so "user-1.a" gives "'user_1_a'". Distinct ids can map to the same key, for
     * example "a-b" and "a.b".
     */
    public static String toValidQuotedJsMapKey(String participantId) {
        return participantId == null ? null : "'" + participantId.replaceAll("[^A-Za-z0-9]", "_") + "'";
    }

    /**
     * Posted to the main thread because the web view is changed there.
     */
    public void addJavaScriptInterface(final Object obj, final String interfaceName) {
        MainThreadUtils.runOrPostToMainThread(new Runnable() {
            @Override
            public void run() {
                webview.addJavascriptInterface(obj, interfaceName);
            }
        });

    }

    public void execute(String jsCode) {
        execute(jsCode, NOOP_HANDLER);
    }

    /**
     * Adapts a DoneCallback that takes no result: the script's return value is dropped, and a null
     * callback makes the completion a no-op.
     */
    public void execute(String jsCode, DoneCallback callback) {
        execute(jsCode, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                if (callback == null) {
                    return;
                }
                callback.handleResult();
            }
        });
    }

    /**
     * Gated on the user-scripts-executed event rather than load stopped, unlike execute.
     */
    public void executeUserScript(final String jsCode, final ValueCallback<String> callback) {
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (webview != null) {
                    webview.evaluateJavascript(jsCode, callback);
                }
            }
        };

        // Before the event, each call adds its own listener, so queued scripts run when the event
        // fires, in the order their listeners were added.
        if (userScriptsExecutedInJS) {
            MainThreadUtils.runOrPostToMainThread(runnable);
        } else {
            this.webview.getWebViewHelper().addOnUserScriptExecutedListener(new WebViewEventListener() {
                @Override
                public void handleEvent() {
                    MainThreadUtils.runOrPostToMainThread(runnable);
                }
            });
        }
    }

    /**
     * Other overloads funnel into this one, which applies the load-stopped gate.
     */
    public void execute(final String jsCode, final ValueCallback<String> callback) {
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (webview != null) {
                    webview.evaluateJavascript(jsCode, callback);
                }
            }
        };

        // Once valsafenReadyInJS is true it stays true, so later scripts never queue.
        if (valsafenReadyInJS) {
            MainThreadUtils.runOrPostToMainThread(runnable);
        } else {
            this.webview.getWebViewHelper().addOnLoadStoppedListener(new WebViewEventListener() {
                @Override
                public void handleEvent() {
                    MainThreadUtils.runOrPostToMainThread(runnable);
                }
            });
        }
    }

    public String getUserAgentString() {
        return webview.getUserAgentString();
    }

    /**
     * Retrieves the advertising ID from the Google Advertising API and passes it,
     * or {@code null}, to the callback.
     */
    public void getAdvertisingId(RequestCallback<String> callback) {
        // Checks the shared static state in order: a recorded failure answers null at once, a
        // cached ID answers with that ID, and only otherwise does a background fetch start.
        if (AdvertisingIdTask.isAdvertisingIdFetchFailed()) {
            callback.handleResult(null);
        } else if (AdvertisingIdTask.getAdvertisingID() != null) {
            callback.handleResult(AdvertisingIdTask.getAdvertisingID());
        } else {
            AsyncTask<Void, Void, String> task;
            try {
                // The task takes its Context from the web view's view.
                task = new AdvertisingIdTask(this.webview.getAsView().getContext(), callback);
            } catch (AdvertisingIdException e) {
                //Advertising ID is unavailable
                return;
            }
            // Without a cached result, each call starts its own task, so overlapping calls fetch
            // in parallel.
            task.execute();
        }
    }

    /**
     * Fetches the ID off the main thread in doInBackground and delivers it through onPostExecute,
     * which AsyncTask runs on the main thread.
     */
    private static class AdvertisingIdTask extends AsyncTask<Void, Void, String> {

        /**
         * Static fields, so one success or one failure is remembered for every later
         * getAdvertisingId call in the process.
         */
        private static boolean advertisingIdFetchFailed;
        private static String advertisingID;
        private Context context;
        private RequestCallback callback;

        public AdvertisingIdTask(Context context, RequestCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        static boolean isAdvertisingIdFetchFailed() {
            return advertisingIdFetchFailed;
        }

        public static String getAdvertisingID() {
            return advertisingID;
        }

        @Override
        protected String doInBackground(Void... params) {
            return fetchAdvertisingId();
        }

        @Override
        protected void onPostExecute(String result) {
            this.callback.handleResult(result);
        }

        /**
         * Also catches NoClassDefFoundError, which arises when the advertising ID client class is
         * absent at run time. Either failure sets the static flag, so later requests answer null
         * without retrying.
         */
        protected String fetchAdvertisingId() {
            try {
                advertisingID = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
                return advertisingID;
            } catch (Exception | NoClassDefFoundError e) {

                Log.d("", "Error retrieving advertising id");
                advertisingIdFetchFailed = true;
                return null;
            }
        }
    }
}
