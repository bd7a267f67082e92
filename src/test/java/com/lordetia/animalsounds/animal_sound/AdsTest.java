/*
 * Checks MainActivity's interstitial handling under Robolectric, where idling the main looper lets
 * a requested ad finish loading. The assertions right after each call show that a shown ad closes
 * before that call returns. A null interstitialAd after a call means the loaded ad was used, and a
 * non-null one after idling means a new ad arrived. showInterstitial takes a reload flag and a
 * listener, returns true once a loaded ad goes to the show path, and calls onAdClosed only in that
 * case.
 */
package com.lordetia.animalsounds.animal_sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.lordetia.animalsounds.animal_sound.activity.Birds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Test
    public void gridTapOpensAtOnceWithoutAdAndOnceThroughTheLoadedInterstitial() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).create().get();
        GridView grid = home.findViewById(R.id.gridview);

        // No idle has run, so the first ad is still loading and the tap opens Birds straight away.
        grid.performItemClick(null, 0, 0);
        Intent direct = shadowOf(home).getNextStartedActivity();
        assertEquals(Birds.class.getName(), direct.getComponent().getClassName());

        // Runs the pending load so the next tap finds an ad.
        ShadowLooper.idleMainLooper();
        assertNotNull(home.interstitialAd);
        grid.performItemClick(null, 0, 0);
        assertNull("the shown ad is used up", home.interstitialAd);
        assertEquals(Birds.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Only one start is pending: closing the ad started Birds, and the tap did not start it a
        // second time.
        assertNull(shadowOf(home).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        assertNotNull("the next ad is loaded", home.interstitialAd);
    }

    @Test
    public void showInterstitialHandsOnOnlyAShownAdAndReloadsOnlyWhenAsked() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).create().get();
        int[] closed = {0};
        AdListener listener = new AdListener() {
            @Override
            public void onAdClosed() {
                closed[0]++;
            }
        };
        // No ad has loaded yet, so nothing is shown and the listener is not called.
        assertFalse(home.showInterstitial(true, listener));
        assertEquals(0, closed[0]);

        ShadowLooper.idleMainLooper();
        assertTrue(home.showInterstitial(false, listener));
        assertEquals(1, closed[0]);
        ShadowLooper.idleMainLooper();
        // The earlier call passed false, so no new ad was requested and idling loaded nothing.
        assertFalse("no reload was asked for", home.showInterstitial(true, listener));
        assertEquals(1, closed[0]);
    }

    @Test
    public void anAdThatFailsToShowStillHandsOnAndReloads() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).create().get();
        ShadowLooper.idleMainLooper();
        // Reads the app's full-screen callback from the loaded ad by reflection, then swaps in one
        // whose dismissal calls the app's failure method, so showing the ad goes down the failure
        // path.
        java.lang.reflect.Field field = InterstitialAd.class.getDeclaredField("callback");
        field.setAccessible(true);
        FullScreenContentCallback appCallback = (FullScreenContentCallback) field.get(home.interstitialAd);
        // The SDK reports that the ad could not go full screen, in place of showing it.
        home.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                appCallback.onAdFailedToShowFullScreenContent(new AdError());
            }
        });
        int[] closed = {0};
        assertTrue(home.showInterstitial(true, new AdListener() {
            @Override
            public void onAdClosed() {
                closed[0]++;
            }
        }));
        // The failure path still calls onAdClosed once, drops the used ad and requests a new one.
        assertEquals("the follow-up runs", 1, closed[0]);
        assertNull(home.interstitialAd);
        ShadowLooper.idleMainLooper();
        assertNotNull("the next ad is loaded", home.interstitialAd);
    }
}
