// Stand-in for Google Play services' API client (a service, not rebuilt here): logs each call.
package com.google.android.gms.common.api;

import android.content.Context;
import android.util.Log;

public class GoogleApiClient {
    private static final String TAG = "GoogleApiClient";

    public void connect() {
        Log.i(TAG, "connect");
    }

    public void disconnect() {
        Log.i(TAG, "disconnect");
    }

    public static class Builder {
        public Builder(Context context) {
        }

        /**
         * The api is ignored here, while Play services' Builder registers it.
         */
        public Builder addApi(Object api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
