package com.miretix;

import android.util.Log;

public final class RequestClient {

    /**
     * Answer of one request to the push backend; subclasses keep what must be retried.
     */
    public static class ResponseCallback {
        public ResponseCallback() {
        }

        public void onError(int statusCode, String responseString, Throwable throwable) {
            Log.w("mireTix", "request failed: " + statusCode + " " + responseString);
        }

        public void onSuccess(String response) {
            Log.v("mireTix", "request done");
        }
    }
}
