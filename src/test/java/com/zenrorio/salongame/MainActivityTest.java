/*
 * Drives MainActivity through Robolectric's ActivityController and checks, by the messages logged
 * under each library's tag, what it sets up and calls at each lifecycle step. The first test reads
 * the GL view's config sizes by reflection, then checks the start-up calls and the lifecycle calls
 * in order. The second checks that a launch with a deep link sends the link to the game once and
 * skips the news call on that start. HelperTest and AppIndexingManagerTest use logs as well.
 */
package com.zenrorio.salongame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The messages logged under a tag: how the stand-ins and the engine stand-in report their calls. */
    public static List<String> logs(String tag) {
        // Returns an empty list when nothing was logged under the tag, so tests can compare it
        // with List.of().
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Reads a private field declared on owner, which may be a superclass of target's class, as
     * GLSurfaceView is for the content view.
     */
    private static Object read(Class<?> owner, Object target, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    @Test
    public void startsAndRunsThroughItsLifecycle() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();

        // The first child of android.R.id.content is the view that Cocos2dxActivity.onCreate
        // passes to setContentView.
        View content = ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content instanceof LuaGLSurfaceView);
        Object chooser = read(GLSurfaceView.class, content, "mEGLConfigChooser");
        List<Object> sizes = new ArrayList<>();
        for (String size : new String[] {"mRedSize", "mGreenSize", "mBlueSize", "mAlphaSize", "mDepthSize", "mStencilSize"}) {
            sizes.add(read(chooser.getClass(), chooser, size));
        }
        // RGB 5-6-5, no alpha, 24-bit depth and 8-bit stencil.
        assertEquals(List.of(5, 6, 5, 0, 24, 8), sizes);
        assertEquals(List.of("setup true"), logs("STMopubAds"));
        assertEquals(List.of("newTracker PLACEHOLDER_ANALYTICS_KEY"), logs("GoogleAnalytics"));
        assertEquals(List.of("enableExceptionReporting true", "enableAdvertisingIdCollection true",
                "enableAutoActivityTracking true"), logs("Tracker"));
        assertNotNull(AppIndexingManager.getInstance());

        // Each step must show up once, in order: the STAds lifecycle calls, a Flurry session from
        // start to stop, the API client connecting and then disconnecting, and NewsBlast built
        // with 32 and then run.
        controller.start().resume().pause().stop().destroy();
        assertEquals(List.of("onStart", "onResume", "onPause", "onStop", "destroy"), logs("STAds"));
        assertEquals(List.of("init PLACEHOLDER_FLURRY_KEY", "onStartSession", "onEndSession"), logs("FlurryAgent"));
        assertEquals(List.of("connect", "disconnect"), logs("GoogleApiClient"));
        assertEquals(List.of("NewsBlast 32", "doNewsBlast"), logs("NewsBlast"));
        // The launch intent has no deep link, so nothing is sent to the game.
        assertEquals(List.of(), logs("cocos2dlua"));
    }

    @Test
    public void deepLinkGoesToTheGameOnceInsteadOfNewsBlast() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("salongame://look/red-carpet"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).create().start();

        assertEquals(List.of("sendInfo salongame://look/red-carpet"), logs("cocos2dlua"));
        // After the link is sent, AppIndexingData holds an empty string, so the same link is not
        // sent again.
        assertEquals("", AppIndexingData.getData());
        // NewsBlast is built, but doNewsBlast is skipped on the start that handled the deep link.
        assertEquals(List.of("NewsBlast 32"), logs("NewsBlast"));

        // A second start sends nothing more to the game and now runs doNewsBlast.
        controller.stop().start();
        assertEquals(List.of("sendInfo salongame://look/red-carpet"), logs("cocos2dlua"));
        assertEquals(List.of("NewsBlast 32", "doNewsBlast"), logs("NewsBlast"));
    }
}
