/*
 * Checks the static Helper calls against a MainActivity built by Robolectric: dialogs, copying a
 * picture to the public Pictures folder, opening URLs and store pages, reading manifest meta-data,
 * the more-games URL, and the ad and analytics wrappers. Each test starts from a resumed activity
 * with an emptied log. It then checks Robolectric's shadows (latest dialog, next started intent,
 * media-scanner paths, package manager) and the messages logged under each library's tag, read
 * through MainActivityTest.logs. Dialogs and click results appear only after the main looper is
 * idled, so shownDialog follows every show and every click.
 */
package com.zenrorio.common;

import static com.zenrorio.salongame.MainActivityTest.logs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;

import com.zenrorio.salongame.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

@RunWith(RobolectricTestRunner.class)
public class HelperTest {
    /**
     * A resumed activity, rebuilt before every test; tests use its cache directory, package
     * manager, application and the intents it starts.
     */
    private MainActivity activity;

    @Before
    public void startTheGame() {
        activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        // Cleared after resume so that the start-up messages (tracker, ads, NewsBlast) don't
        // appear in the per-tag lists, which the tests compare exactly.
        ShadowLog.clear();
    }

    /**
     * Runs every queued main-looper task first, so a dialog posted by Helper has been shown and a
     * click's callback has run before the test looks; the dialog returned is the latest ever
     * shown, which may be an earlier one.
     */
    private static AlertDialog shownDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void dialogsCannotBeCancelledAndSendThePressedButton() {
        Helper.showDialog("Leave?", "Leave the salon?", "Yes", "No");
        AlertDialog dialog = shownDialog();
        assertEquals("Leave?", shadowOf(dialog).getTitle());
        assertEquals("Leave the salon?", shadowOf(dialog).getMessage());
        // Not cancelable, so the player can only leave the dialog by pressing a button.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("Yes", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The return value is ignored; this call only idles the looper so the No click is reported
        // before the next dialog opens.
        shownDialog();

        Helper.showMessageBox("Saved", "Your look is saved.", "OK");
        dialog = shownDialog();
        assertEquals("Saved", shadowOf(dialog).getTitle());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shownDialog();

        // Clicks are reported in order with the framework's button constants: -2 for the negative
        // No, then -1 for the positive OK.
        assertEquals(List.of("nativeDialogOnClick -2", "nativeDialogOnClick -1"), logs("cocos2dlua"));
    }

    @Test
    public void copiesAPictureToTheGalleryWhenStorageIsMounted() throws Exception {
        // A small fixed payload; the test only checks that it is copied byte for byte.
        byte[] picture = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        File in = new File(activity.getCacheDir(), "look.jpg");
        Files.write(in.toPath(), picture);
        File gallery = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "SalonGame");

        // With storage unmounted, the folder is not created and no result is reported at all, not
        // even false.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        Helper.copyImageToGallery(in.getPath());
        assertFalse(gallery.exists());
        assertEquals(List.of(), logs("cocos2dlua"));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Helper.copyImageToGallery(in.getPath());
        File[] copies = gallery.listFiles();
        assertEquals(1, copies.length);
        // The name must be SalonGame_, eight digits, an underscore, six digits and .jpg, e.g.
        // SalonGame_12345678_123456.jpg; on failure, the message shows the actual name.
        assertTrue(copies[0].getName(), copies[0].getName().matches("SalonGame_\\d{8}_\\d{6}\\.jpg"));
        assertArrayEquals(picture, Files.readAllBytes(copies[0].toPath()));
        // The new copy must be passed to the media scanner, and it must be the only path passed.
        assertEquals(Set.of(copies[0].getPath()), ShadowMediaScannerConnection.getSavedPaths());

        // A missing source file, with storage mounted, reports false after the earlier true.
        Helper.copyImageToGallery(new File(activity.getCacheDir(), "missing.jpg").getPath());
        assertEquals(List.of("nativeOnImageSavedToGallery true", "nativeOnImageSavedToGallery false"), logs("cocos2dlua"));
    }

    @Test
    public void opensAURLOrSaysOops() {
        Helper.openURL("http://example.com/salon");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("http://example.com/salon"), started.getData());

        // With checkActivities(true), starting an intent that nothing resolves fails, so the
        // unknown scheme leads to the Oops! dialog, whose message holds the URL.
        shadowOf(activity.getApplication()).checkActivities(true);
        Helper.openURL("salon://nothing/opens/this");
        AlertDialog dialog = shownDialog();
        assertEquals("Oops!", shadowOf(dialog).getTitle());
        assertEquals("Failed to open URL: salon://nothing/opens/this", shadowOf(dialog).getMessage());
    }

    @Test
    public void readsManifestSettingsAndBuildsTheMoreGamesURL() {
        // Read from the application's manifest meta-data; a key that is absent gives null.
        assertEquals("PLACEHOLDER_FLURRY_KEY", Helper.getMetaData("Flurry_Key"));
        assertNull(Helper.getMetaData("No_Such_Key"));

        String url = Helper.getMoreGamesURL();
        // Expected shape: a fixed prefix, a 36-character id of hex digits and dashes (the UUID
        // made by UDID), then model, OS release, bundle version 1.0 and bundle id as query values.
        assertTrue(url, url.matches("http://services\\.lordatra\\.net/more/android_filmstarsalon/en/[0-9a-f-]{36}/\\?model="
                + Build.MODEL + "&sysVer=" + Build.VERSION.RELEASE + "&bundleVer=1\\.0&bundleID=net\\.lordatra\\.android_filmstarsalon"));
        // The second call gives the same URL because UDID keeps the id in SharedPreferences after
        // the first call.
        assertEquals(url, Helper.getMoreGamesURL());

        // Once Bundle_Id is removed from the installed package's meta-data, the whole URL is null
        // rather than a partial one.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.remove("Bundle_Id");
        assertNull(Helper.getMoreGamesURL());
    }

    @Test
    public void ratesInTheStoreOrOnItsWebPage() {
        // checkActivities is still off here, so this intent is recorded even though nothing
        // resolves the amzn scheme.
        Helper.rateUsAmazon();
        assertEquals(Uri.parse("amzn://apps/android?p=net.lordatra.android_filmstarsalon"),
                shadowOf(activity).getNextStartedActivity().getData());

        shadowOf(activity.getApplication()).checkActivities(true);
        Intent webPage = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=net.lordatra.android_filmstarsalon"));
        // With resolution now checked, this registered handler lets the Play web-page intent
        // start; rateUsGP must end up on exactly this URI.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(webPage, new ResolveInfo());
        Helper.rateUsGP();
        assertEquals(webPage.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void adsAndAnalyticsReachTheirServices() {
        Helper.testAds(true, false);
        Helper.testAds(false, true);
        assertFalse(Helper.isInterstitialAdsShowing());
        // The order of the log lines ties the first flag to requestAds and the second to the
        // interstitial request.
        assertEquals(List.of("requestAds", "requestNormalInterstitialAds", "isInterstitialAdShowing false"), logs("STAds"));

        Helper.flurryStartSession("flurry-key");
        Helper.flurryEndSession();
        assertEquals(List.of("init flurry-key", "onStartSession", "onEndSession"), logs("FlurryAgent"));

        // Expected to make a tracker for this id, then turn on its three options in the order
        // listed.
        Helper.startWithTrackId("UA-1234-5");
        assertEquals(List.of("newTracker UA-1234-5"), logs("GoogleAnalytics"));
        assertEquals(List.of("enableExceptionReporting true", "enableAdvertisingIdCollection true",
                "enableAutoActivityTracking true"), logs("Tracker"));
    }
}
