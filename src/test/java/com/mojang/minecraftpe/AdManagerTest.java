/*
 * Drives MainActivity through its lifecycle under Robolectric and checks AdManager only from
 * outside: the log entries captured by ShadowLog and the root windows that exist. Counting helpers
 * turn log lines into numbers of ready callbacks and of interstitials started, and a window helper
 * finds the banner. Each test must store its ActivityController in the shared controller field,
 * because the @After method destroys that activity and clears the placements property, so the next
 * test starts with the UnityAds stub's default placements.
 */
package com.mojang.minecraftpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.view.WindowManager.LayoutParams.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.view.WindowManagerGlobal;

import com.google.android.gms.ads.AdView;

import mini.craft.crafting.games.building.app.pocket.edition.fafaje.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private ActivityController<MainActivity> controller;

    @After
    public void destroyActivityAndClearPlacements() {
        // Every test must assign controller, since a null one would make this throw.
        controller.destroy();
        System.clearProperty("unityads.placements");
    }

    private static long logged(String tag, String message) {
        return ShadowLog.getLogs().stream().filter(log -> log.tag.equals(tag) && log.msg.equals(message)).count();
    }

    private static long shown() {
        // Counts onUnityAdsStart messages of any tag and placement, one per interstitial the
        // listener saw start.
        return ShadowLog.getLogs().stream().filter(log -> log.msg.startsWith("onUnityAdsStart")).count();
    }

    private static AdView banner() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        // Checks each root window in turn and returns the first whose view is an AdView, or null
        // when there is no banner window.
        for (String name : windows.getViewRootNames()) {
            View view = windows.getRootView(name);
            if (view instanceof AdView) {
                return (AdView) view;
            }
        }
        return null;
    }

    @Test
    public void startInitializesUnityAdsAndAddsTheBanner() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();

        assertTrue(logged("UnityAds", "onUnityAdsReady: defaultVideoAndPictureZone") > 0);
        assertNotNull(banner());
    }

    @Test
    public void onlyInterstitialZonesAreRecordedAndEveryCallbackIsLogged() {
        // Overrides the stub's default list, so defaultVideoAndPictureZone is never ready in this
        // test.
        System.setProperty("unityads.placements", "video,rewardedVideo");
        controller = Robolectric.buildActivity(MainActivity.class).setup().pause().resume();

        // Two because initialize runs on create and again on the first resume, when no zone was
        // recorded yet; rewardedVideo is logged each time but is not taken as an interstitial
        // zone.
        assertEquals(2, logged("UnityAds", "onUnityAdsReady: rewardedVideo"));
        // video is shown on the second resume, so it counts as an interstitial zone.
        assertEquals(1, logged("UnityAds", "onUnityAdsStart: video"));
        assertEquals(1, logged("UnityAds", "onUnityAdsFinish: video - COMPLETED"));
    }

    @Test
    public void interstitialIsShownWhenReadyAndUnityAdsIsInitializedAgainWhenNot() {
        // The first onResume comes before the ready zone is recorded.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Both the create-time initialize and the repeated one on the first resume post this
        // callback, hence 2 and nothing shown yet.
        assertEquals(2, logged("UnityAds", "onUnityAdsReady: defaultVideoAndPictureZone"));
        assertEquals(0, shown());

        // By now the posted ready callback has recorded the zone, so this resume shows it and the
        // stub reports start and finish at once.
        controller.pause().resume();
        assertEquals(1, logged("UnityAds", "onUnityAdsStart: defaultVideoAndPictureZone"));
        assertEquals(1, logged("UnityAds", "onUnityAdsFinish: defaultVideoAndPictureZone - COMPLETED"));
    }

    @Test
    public void nothingIsShownWhilePausedDestroyedOrOffline() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Calls the manager directly, outside the lifecycle, to test each guard on its own.
        AdManager adManager = controller.get().adManager;

        controller.pause();
        adManager.showInterstitial();
        assertEquals(0, shown());
        controller.resume();
        assertEquals(1, shown());

        ConnectivityManager connectivityManager = controller.get().getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivityManager.getActiveNetworkInfo();
        // A null active network stands for offline; showing then leaves the count at 1.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        adManager.showInterstitial();
        assertEquals(1, shown());

        // Restores the network so the last check shows only the effect of destroy.
        shadowOf(connectivityManager).setActiveNetworkInfo(network);
        adManager.destroy();
        adManager.showInterstitial();
        assertEquals(1, shown());
    }

    @Test
    public void bannerIsALoadedAdViewInATopCentreWindow() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        AdView adView = banner();

        // The AdView stub measures its ad size times screen density, so 320 by 50 holds only at a
        // density of about 1.
        adView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertEquals(320, adView.getMeasuredWidth());
        assertEquals(50, adView.getMeasuredHeight());
        // The AdView stub logs this from loadAd, so a count of one means the banner was loaded
        // once with the unit id from resources.
        assertEquals(1, logged("Ads", "Ad loaded for ad unit " + activity.getString(R.string.banner_ad_unit_id)));

        LayoutParams params = (LayoutParams) adView.getLayoutParams();
        assertEquals(WRAP_CONTENT, params.width);
        assertEquals(WRAP_CONTENT, params.height);
        assertEquals(PixelFormat.TRANSLUCENT, params.format);
        assertEquals(TYPE_APPLICATION, params.type);
        // Bit tests, since other flags may be set as well.
        assertTrue((params.flags & FLAG_NOT_FOCUSABLE) != 0);
        assertTrue((params.flags & FLAG_LAYOUT_NO_LIMITS) != 0);
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, params.gravity);

        AdManager.showBanner(activity);
        // A second showBanner leaves banner() finding a different AdView from the first.
        assertNotSame(adView, banner());
        activity.adManager.destroy();
        // After destroy no AdView root window remains, including the one from the second
        // showBanner call.
        assertNull(banner());
    }
}
