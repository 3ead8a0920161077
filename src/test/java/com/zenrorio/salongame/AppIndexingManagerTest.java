/*
 * Checks that AppIndexingManager's static calls start and then end the same App Indexing view
 * action. The expected text rebuilds Action.toString: type, name, web URL and app URI joined by
 * spaces.
 */
package com.zenrorio.salongame;

import static com.zenrorio.salongame.MainActivityTest.logs;
import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppIndexingManagerTest {

    @Test
    public void viewActionsStartAndEndOnTheClient() {
        // Creating the activity makes AppIndexingManager.getInstance() non-null, as
        // MainActivityTest checks.
        Robolectric.buildActivity(MainActivity.class).create().start();
        String webUrl = "http://example.com/salon/look";
        String appUri = "android-app://net.lordatra.android_filmstarsalon/salon/look";

        AppIndexingManager.startViewAction("Red Carpet Look", webUrl, appUri);
        AppIndexingManager.endViewAction("Red Carpet Look", webUrl, appUri);

        String action = "http://schema.org/ViewAction Red Carpet Look " + webUrl + " " + appUri;
        assertEquals(List.of("start " + action, "end " + action), logs("AppIndexApi"));
    }
}
