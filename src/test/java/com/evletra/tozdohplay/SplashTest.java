/*
 * Robolectric tests of the splash screen's timing and routing. Time moves only when elapse idles
 * the main looper, so a test can check just before and at 2500 ms. Online tests join the request
 * threads first, so the ad unit id from the server is there when Admob.init runs.
 */
package com.evletra.tozdohplay;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evletra.tozdohplay.Advertisement.Admob;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void setUp() throws Exception {
        Phone.reset();
    }

    /**
     * Advances the main looper's clock and runs every task due by then; delayed posts fire only
     * through this.
     */
    static void elapse(int milliseconds) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(milliseconds));
    }

    static Intent next(ActivityController<LoginActivity> splash) {
        // Returns the next intent the splash started and removes it from the queue, or gives null
        // when there is none.
        return shadowOf(splash.get()).getNextStartedActivity();
    }

    @Test
    public void onlineMovesToTheVideoListAfterTwoAndAHalfSeconds() throws Exception {
        ActivityController<LoginActivity> splash = Robolectric.buildActivity(LoginActivity.class).setup();
        assertFalse(splash.get().getSupportActionBar().isShowing());
        Phone.awaitServer();
        // Checking at 2400 ms and then at 2500 ms pins the move to exactly 2500 ms.
        elapse(2400);
        assertNull(next(splash));
        elapse(100);
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
        assertNotNull("Admob.init ran with the ad unit id from the server", Admob.mInterstitialAd);
        // Once it has moved on and stopped, the splash is expected to be finishing.
        splash.pause().stop();
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void offlineMovesToTheOfflineScreen() {
        // Offline, no ad unit id arrives, so Admob creates no interstitial.
        Phone.online(false);
        ActivityController<LoginActivity> splash = Robolectric.buildActivity(LoginActivity.class).setup();
        elapse(2500);
        assertEquals(WifiActivity.class.getName(), next(splash).getComponent().getClassName());
        assertNull(Admob.mInterstitialAd);
    }

    @Test
    public void privacyLinkOnlineOpensTheBrowserAndTheWaitStartsOverOnReturn() {
        ActivityController<LoginActivity> splash = Robolectric.buildActivity(LoginActivity.class).setup();
        splash.get().findViewById(R.id.loginPrivacyPolicyTextView).performClick();
        Intent browser = next(splash);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://appmaker.example/privacypolicy.html", browser.getDataString());
        // Leaving for the browser cancels the pending move: 5 s pass with no new intent, and the
        // splash stays open.
        splash.pause().stop();
        elapse(5000);
        assertNull(next(splash));
        assertFalse(splash.get().isFinishing());

        // Coming back starts the full 2500 ms wait again from the resume.
        splash.restart().start().resume();
        elapse(2400);
        assertNull(next(splash));
        elapse(100);
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
    }

    @Test
    public void privacyLinkOfflineOpensTheOfflineScreen() {
        Phone.online(false);
        ActivityController<LoginActivity> splash = Robolectric.buildActivity(LoginActivity.class).setup();
        splash.get().findViewById(R.id.loginPrivacyPolicyTextView).performClick();
        // Offline, the link goes straight to the offline screen instead of the browser, and no
        // timed move follows.
        assertEquals(WifiActivity.class.getName(), next(splash).getComponent().getClassName());
        elapse(5000);
        assertNull(next(splash));
    }
}
