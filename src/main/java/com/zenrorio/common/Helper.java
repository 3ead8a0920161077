/*
 * Bridges a native game layer to Android services through static fields that init fills: the
 * context, a message handler and the ad wrapper, which every other method reads, so init must run
 * first. Native code asks for dialogs, which are queued to the handler and report button presses
 * back through nativeDialogOnClick. Image copies report their outcome through
 * nativeOnImageSavedToGallery. The remaining methods forward activity lifecycle calls to the ad
 * wrapper, start analytics, read manifest meta-data, build a more-games URL from it, and open
 * browser or store pages.
 */
package com.zenrorio.common;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.common.android.jni.STAds;
import com.common.android.jni.STMopubAds;
import com.common.android.utils.UDID;
import com.common.android.utils.Utils;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Helper {
    /**
     * Set by init. openURL's failure path casts it to Cocos2dxActivity, so it is expected to be
     * that activity.
     */
    private static Context sContext = null;
    static private Handler sHandler = null;
    static public final int HANDLER_SHOW_DIALOG = 1;
    static public final int HANDLER_SHOW_MESSAGEBOX = 2;
    
    static public void init(Context context) {
        sContext = context;
        // A Handler built with no looper binds to the thread that runs init, so dialogs are
        // created on that thread even when showDialog is called from another one.
        sHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case HANDLER_SHOW_DIALOG: {
                    final DialogMessage dm = (DialogMessage)msg.obj;
                    // Not cancelable, so back presses and outside taps do not dismiss it. Each
                    // button passes its which value to native code:
                    // DialogInterface.BUTTON_POSITIVE (-1) or BUTTON_NEGATIVE (-2).
                    new AlertDialog.Builder(sContext).setCancelable(false)
                        .setTitle(dm.title)
                        .setMessage(dm.message)
                        .setPositiveButton(dm.yesButton, new AlertDialog.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                nativeDialogOnClick(which);
                            }
                        })
                        .setNegativeButton(dm.noButton, new AlertDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            nativeDialogOnClick(which);
                        }
                    }).create().show();
                    break;
                }
                case HANDLER_SHOW_MESSAGEBOX: {
                    DialogMessage dm = (DialogMessage)msg.obj;
                    // Single-button variant, so native code only ever receives BUTTON_POSITIVE
                    // (-1) from it.
                    new AlertDialog.Builder(sContext).setCancelable(false)
                        .setTitle(dm.title)
                        .setMessage(dm.message)
                        .setPositiveButton(dm.yesButton, new AlertDialog.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                nativeDialogOnClick(which);
                            }
                        }).create().show();
                    break;
                }
                }
            }
        };
        
        // Setup ads
        STMopubAds.setup(context, true);
        // setup must run before getInstance. The returned wrapper serves the lifecycle forwarders,
        // testAds and isInterstitialAdsShowing.
        sAdsWrapper = STMopubAds.getInstance();
    }
    
    /**
     * The lifecycle forwarders below are meant to be called from the activity's matching callbacks
     * after init.
     */
    static public void destroy() {
        sAdsWrapper.destroy();
    }
    
    static public void onResume() {
        sAdsWrapper.onResume();
    }
    
    static public void onPause() {
        sAdsWrapper.onPause();
    }
    
    static public void onStart() {
        sAdsWrapper.onStart();
    }
    
    static public void onStop() {
        sAdsWrapper.onStop();
    }
    
    // Flurry
    static public void flurryStartSession(String id) {
        // The agent is initialised with the given key before the session is started on the same
        // context.
        FlurryAgent.init(sContext, id);
        FlurryAgent.onStartSession(sContext);
    }
    
    static public void flurryEndSession() {
        FlurryAgent.onEndSession(sContext);
    }
    
    
    // Google Analytics
    static public void startWithTrackId(String id){
        // Builds a tracker for the given id with exception, advertising-id and automatic activity
        // reporting switched on. The tracker is not stored.
        GoogleAnalytics ga = GoogleAnalytics.getInstance(sContext);  
        Tracker tracker = ga.newTracker(id);
        tracker.enableExceptionReporting(true);
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableAutoActivityTracking(true);
    }
    
    // Message box
    static public void showDialog(String title, String message, String yesButton, String noButton) {
        // sendMessage only queues the request, so this returns before the dialog appears.
        Message msg = new Message();
        msg.what = HANDLER_SHOW_DIALOG;
        msg.obj = new DialogMessage(title, message, yesButton, noButton);
        
        sHandler.sendMessage(msg);
    }
    
    static public void showMessageBox(String title, String message, String button) {
        Message msg = new Message();
        msg.what = HANDLER_SHOW_MESSAGEBOX;
        // noButton is null here; the MESSAGEBOX case never reads it.
        msg.obj = new DialogMessage(title, message, button, null);
        
        sHandler.sendMessage(msg);
    }
    
    // Help me to copy the file to gallery
    static public void copyImageToGallery(String inFileFullPath) {
        String state = Environment.getExternalStorageState();
        
        // When storage is not mounted, the method only logs and makes no native callback.
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            Log.e("Helper.copyImageToGallery", "External storage unavailable or not writable");
        }
        else {
            // Create a path where we will place our pictures in the user's
            // public pictures directory.
            File path = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), "SalonGame");
            // The name carries a timestamp to the second, shaped as eight date digits, an
            // underscore and six time digits.
            File outFile = new File(path, "SalonGame_" +  new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg");
            
            try {
                // mkdirs returns false when the folder already exists, so its result is not
                // checked; a folder that truly cannot be made surfaces as an exception when the
                // file is opened.
                path.mkdirs();
                
                InputStream is = new BufferedInputStream(new FileInputStream(new File(inFileFullPath)));
                OutputStream os = new FileOutputStream(outFile);
                
                // The buffer is sized from available() and filled with a single read call.
                byte[] data = new byte[is.available()];
                is.read(data);
                os.write(data);
                is.close();
                os.close();
            }
            catch (Exception ex) {
                ex.printStackTrace();
                // Any exception reports false and returns, so no scan is requested.
                nativeOnImageSavedToGallery(false);
                return;
            }
            
            // Let the media scanner add the new image to the gallery
            MediaScannerConnection.scanFile(sContext, new String[] { outFile.getPath() },
                    new String[] { "image/jpeg" }, null);
            
            // Success is reported as soon as the scan has been requested. The scan itself runs
            // asynchronously with no listener.
            nativeOnImageSavedToGallery(true);
        }
    }
    
    static public void openURL(String url) {
        Log.d("Helper.openURL", "open URL " + url);
        
        try {
            // Uri.parse does not validate the string, so a bad or unhandled URL only fails at
            // startActivity and lands in the catch.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            sContext.startActivity(browserIntent);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            ((Cocos2dxActivity)sContext).showDialog("Oops!", "Failed to open URL: " + url);
        }
    }
    
    static public String getMetaData(String metaName) {
        String value = null;
        
        try {
            // The GET_META_DATA flag is what fills app.metaData. An unknown package name leaves
            // value null.
            ApplicationInfo app = sContext.getPackageManager().getApplicationInfo(sContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = app.metaData;
            
            Object valueObj = bundle.get(metaName);
            
            if (valueObj != null) {
                // Numeric or boolean meta-data values come back as their string form.
                value = valueObj.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        
        return value;
    }
    
    static public String getMoreGamesURL() {
        String realBundleId = getMetaData("Bundle_Id");
        String retURL = null;
        
        if (realBundleId == null) {
            return null;
        }
        else {
            String hostURL, realBundleSuffix;
            
            try {
                hostURL = String.format("http://services.%s.%s", realBundleId.substring(realBundleId.indexOf(".") + 1, realBundleId.lastIndexOf(".")),
                        realBundleId.substring(0, realBundleId.indexOf(".")));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            
            // This is the last segment, "game" in the example above.
            realBundleSuffix = realBundleId.substring(realBundleId.lastIndexOf(".") + 1);
            
            // Gets the current system language
            Resources resources = sContext.getResources();
            Configuration config = resources.getConfiguration();
            
            try {
                // The path carries the suffix, language code and device UDID. The query carries
                // the model with special signs replaced, the OS release, the app version name and
                // the full id.
                retURL = String.format("%s/more/%s/%s/%s/?model=%s&sysVer=%s&bundleVer=%s&bundleID=%s", hostURL, realBundleSuffix,
                        config.locale.getLanguage(), UDID.getUDID(sContext), Utils.replaceSpecialSign(Build.MODEL), Build.VERSION.RELEASE,
                        sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName, realBundleId);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return null;
            }
            
            Log.d("Helper.getMoreGamesURL", retURL);
        }
        
        return retURL;
    }
    
    public static void rateUsGP(){
        String packageName = sContext.getPackageName();
        // Tries the store app's scheme first; openAppMarket falls back to the web page.
        openAppMarket("market://details?id=" + packageName, "http://play.google.com/store/apps/details?id=" + packageName);
        
    }
    
    public static void rateUsAmazon(){
        String packageName = sContext.getPackageName();
        openAppMarket("amzn://apps/android?p="+packageName, "http://www.amazon.com/gp/mas/dl/android?p="+packageName);
        
    }
    
    public static boolean isInterstitialAdsShowing() {
        return sAdsWrapper.isInterstitialAdShowing();
    }
    
    public static void openAppMarket(String marketLink, String webPageLink){
        Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(marketLink));
        // NO_HISTORY keeps the store page off the back stack. NEW_DOCUMENT with MULTIPLE_TASK
        // opens it as a separate task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            sContext.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // Used when no app handles the market scheme. This second start is not guarded.
            sContext.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(webPageLink)));
        }
    }
    
    // Implemented in native code.
    native static private void nativeDialogOnClick(int buttonId);
    native static private void nativeOnImageSavedToGallery(boolean res);
    
    /**
     * A plain holder carried in Message.obj from the show methods to the handler.
     */
    static public class DialogMessage {
        public String title;
        public String message;
        public String yesButton;
        public String noButton;
        
        public DialogMessage(String title, String message, String yesButton, String noButton) {
            this.title = title;
            this.message = message;
            this.yesButton = yesButton;
            this.noButton = noButton;
        }
    }
    
    
    private static STAds sAdsWrapper = null;
    /**
     * The two flags are independent, so both requests can be issued in one call.
     */
    static public void testAds(boolean testBanner, boolean testInterstitial) {
        if (testBanner) {
            sAdsWrapper.requestAds();
        }
        if (testInterstitial) {
            sAdsWrapper.requestNormalInterstitialAds();
        }
    }
}
