/*
 * Robolectric tests of the ad handling on the main and song screens, online and offline, run
 * against the stub ads classes. Both screens are reached the same way a user would reach them: the
 * main screen is built directly, and a song screen through SecondActivityTest.open. The tests
 * watch three things: the visibility of the lin view, the static AdsUtils.interstitialAd, and the
 * log lines tagged ADD.
 */
package com.gardelio.birthdaysongsfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.gardelio.birthdaysongsfree.activity.MainActivity;
import com.gardelio.birthdaysongsfree.activity.SecondActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsUtilsTest {

    /**
     * The interstitial lives in a static field, so an ad made by an earlier test could still be
     * there. Clearing it here gives each test a clean start, and the offline test's assertNull
     * depends on that.
     */
    @Before
    public void noInterstitialYet() {
        AdsUtils.interstitialAd = null;
    }

    /**
     * Returns the visibility of the view with id lin, which these tests treat as the banner area.
     * They expect VISIBLE when online and GONE when offline.
     */
    private static int bannerArea(Activity activity) {
        return activity.findViewById(R.id.lin).getVisibility();
    }

    @Test
    public void onlineTheMainScreenShowsItsBannerAndCreatesTheInterstitial() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, bannerArea(main));
        // The stub's loadAd marks the ad loaded synchronously, so the ad is already loaded once
        // setup returns.
        assertTrue(AdsUtils.interstitialAd.isLoaded());
    }

    @Test
    public void openingASongShowsTheInterstitialWhichLoadsAgain() {
        Activity song = SecondActivityTest.open(2);
        assertEquals(View.VISIBLE, bannerArea(song));
        // One load when the main screen created it, one more when it closed after showing.
        assertEquals(2, ShadowLog.getLogsForTag("ADD").size());
        // The ad is loaded again because the stub's show clears the loaded flag and closes at
        // once, and the close led to a fresh load.
        assertTrue(AdsUtils.interstitialAd.isLoaded());
    }

    @Test
    public void offlineNeitherScreenShowsAds() {
        Context context = RuntimeEnvironment.getApplication();
        // Setting no active network makes the connectivity check report offline for both screens
        // built afterwards.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(View.GONE, bannerArea(Robolectric.buildActivity(MainActivity.class).setup().get()));
        // The field is still null because it was cleared before the test and the offline main
        // screen never created an interstitial.
        assertNull(AdsUtils.interstitialAd);
        assertEquals(View.GONE, bannerArea(SecondActivityTest.open(2)));
    }
}
