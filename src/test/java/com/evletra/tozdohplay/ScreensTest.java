/*
 * Robolectric tests of the video list, the interstitial count and the offline screen. Each test
 * starts from Phone.reset, which clears the process-wide values and points the web-service URLs at
 * the local server. tap drives a list click, and interstitialsShown counts the log lines
 * InterstitialAd.show writes.
 */
package com.evletra.tozdohplay;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.evletra.tozdohplay.Advertisement.Admob;
import com.evletra.tozdohplay.Device.DataBaseSystem;
import com.evletra.tozdohplay.Device.GeneralVariable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    Context context;

    @Before
    public void setUp() throws Exception {
        context = Phone.reset();
    }

    static void tap(MainActivity list, int position) {
        ListView view = list.findViewById(R.id.mainVideoListView);
        // performItemClick runs MainActivity's listener, and a null view is enough because that
        // listener reads only the position.
        view.performItemClick(null, position, position);
    }

    static int interstitialsShown() {
        // Each show() writes one line under this tag, so the count equals the number of shows.
        return ShadowLog.getLogsForTag("InterstitialAd").size();
    }

    @Test
    public void videoListShowsTitlesNewestFirstAndATapOpensTheVideo() {
        // Offline, setAppInfoToDataBase gets nothing from the server, so the list holds just the
        // 60 built-in videos.
        Phone.online(false);
        DataBaseSystem.setAppInfoToDataBase(context);
        MainActivity list = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView view = list.findViewById(R.id.mainVideoListView);
        assertEquals(60, view.getAdapter().getCount());
        assertEquals("Toz DohPlay 1", view.getAdapter().getItem(0));
        assertEquals("Toz DohPlay 60", view.getAdapter().getItem(59));
        // Position 2 is the third row from the top, and its name is the id in the expected URL.
        tap(list, 2);
        assertEquals(2, GeneralVariable.videoPosition);
        Intent video = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://www.youtube.com/watch?v=maNU3A8T87s", video.getDataString());
    }

    @Test
    public void interstitialShowsOnTheFifthTapThenCountsAgain() throws Exception {
        LoginActivity splash = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Joins the request threads so the ad unit id is stored before the 2.5 s of looper time
        // that end the splash.
        Phone.awaitServer();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity list = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Idling runs the onAdLoaded callback that loadAd posted to the main looper.
        shadowOf(getMainLooper()).idle();
        for (int i = 0; i < 4; i++) {
            tap(list, 0);
        }
        assertEquals(0, interstitialsShown());
        tap(list, 0);
        assertEquals(1, interstitialsShown());
        // threshold is back at 0 after a show, so the next show needs five more taps, as the
        // second round checks.
        assertEquals(0, Admob.threshold);
        // Runs any callbacks posted around the show before the second round of taps.
        shadowOf(getMainLooper()).idle();
        for (int i = 0; i < 4; i++) {
            tap(list, 0);
        }
        assertEquals(1, interstitialsShown());
        tap(list, 0);
        assertEquals(2, interstitialsShown());
    }

    @Test
    public void withoutAnAdUnitIdAdmobTouchesNothing() {
        // admobID is "X" after reset, and the test expects that to leave mInterstitialAd null and
        // threshold at 0 through five Show calls.
        Admob.init(context);
        for (int i = 0; i < 5; i++) {
            Admob.Show();
        }
        assertNull(Admob.mInterstitialAd);
        assertEquals(0, Admob.threshold);
    }

    @Test
    public void tryAgainOpensTheSplashAgain() {
        WifiActivity offline = Robolectric.buildActivity(WifiActivity.class).setup().get();
        offline.findViewById(R.id.wifiTryAgainButton).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(offline).getNextStartedActivity().getComponent().getClassName());
        assertTrue(offline.isFinishing());
    }
}
