// Stand-in for the studio's ads wrapper (an ad service, not rebuilt here): logs each call; no ad is ever shown.
package com.common.android.jni;

import android.util.Log;

public class STAds {
    private static final String TAG = "STAds";

    public void destroy() {
        Log.i(TAG, "destroy");
    }

    public void onResume() {
        Log.i(TAG, "onResume");
    }

    public void onPause() {
        Log.i(TAG, "onPause");
    }

    public void onStart() {
        Log.i(TAG, "onStart");
    }

    public void onStop() {
        Log.i(TAG, "onStop");
    }

    public boolean isInterstitialAdShowing() {
        Log.i(TAG, "isInterstitialAdShowing false");
        return false;
    }

    public void requestAds() {
        Log.i(TAG, "requestAds");
    }

    public void requestNormalInterstitialAds() {
        Log.i(TAG, "requestNormalInterstitialAds");
    }
}
