// Stand-in for Google Play services' Analytics tracker (a service, not rebuilt here): logs each call.
package com.google.android.gms.analytics;

import android.util.Log;

public class Tracker {
    private static final String TAG = "Tracker";

    public void enableExceptionReporting(boolean enable) {
        Log.i(TAG, "enableExceptionReporting " + enable);
    }

    public void enableAdvertisingIdCollection(boolean enable) {
        Log.i(TAG, "enableAdvertisingIdCollection " + enable);
    }

    public void enableAutoActivityTracking(boolean enable) {
        Log.i(TAG, "enableAutoActivityTracking " + enable);
    }
}
