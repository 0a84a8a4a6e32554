/*
 * Stand-in for the Unity Ads 3.x SDK, an ad service that is not served here: only the members that
 * AdManager calls. The game's placements are the system property unityads.placements.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public final class UnityAds {
    public enum FinishState { COMPLETED }

    public enum UnityAdsError { SHOW_ERROR }

    private static final Set<String> readyPlacements = new HashSet<>();
    private static IUnityAdsListener listener;

    public static void setListener(IUnityAdsListener unityAdsListener) {
        listener = unityAdsListener;
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener,
                                  boolean testMode) {
        listener = unityAdsListener;
        readyPlacements.clear();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        String placements = System.getProperty("unityads.placements", "defaultVideoAndPictureZone,rewardedVideo");
        for (String entry : placements.split(",")) {
            String placementId = entry.trim();
            if (readyPlacements.add(placementId)) {
                mainHandler.post(() -> unityAdsListener.onUnityAdsReady(placementId));
            }
        }
    }

    public static boolean isReady(String placementId) {
        return readyPlacements.contains(placementId);
    }

    /**
     * This stub reports start and finish at once, on the calling thread, and displays nothing; the
     * Unity Ads SDK opens a full-screen ad and reports finish only when it closes.
     */
    public static void show(Activity activity, String placementId) {
        if (isReady(placementId)) {
            listener.onUnityAdsStart(placementId);
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        } else {
            listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement " + placementId + " is not ready");
        }
    }
}
