/*
 * Shows ads for an Android app: full-screen ads through the Unity Ads SDK and a Google Mobile Ads
 * banner placed in its own window. The activity constructor starts Unity Ads with a listener. On
 * the UI thread, that listener records the placement id once an interstitial zone reports ready.
 * showInterstitial shows that placement when it is ready and otherwise starts initialization
 * again. Showing is skipped while the paused flag is set or the device is offline. The static
 * showBanner builds a separate instance from a Context that only creates and attaches the banner.
 */
package com.mojang.minecraftpe;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.core.log.DeviceLog;
import com.unity3d.services.core.misc.Utilities;

import mini.craft.crafting.games.building.app.pocket.edition.fafaje.R;

class AdManager {
    private String adUnitId;
    private String interstitialPlacementId;

    private Activity activity;
    private Context context;


    private WindowManager.LayoutParams layoutParams;
    private static AdView banner;

    /**
     * Screen spot code read by applyGravity: 1 top-left, 3 top-right, 4 bottom-left, 5
     * bottom-centre, 6 bottom-right, and any other value, including the default 2, top-centre.
     */
    private int position = 2;


    /**
     * Set by pause and destroy and cleared by resume; while it is set, displayUnityInterstitial
     * returns without showing anything.
     */
    private boolean isPaused = false;


    /**
     * Called only from showBanner; the banner is built and attached here, so the instance is
     * wanted only for that effect.
     */
    private AdManager(Context context, int position, String id) {

        this.context = context;
        this.position = position;
        this.adUnitId = id;

        initView();
    }

    /**
     * Starts Unity Ads at once so a placement can be reported ready before an ad is requested.
     */
    AdManager(Activity mainActivity) {
        activity = mainActivity;

        init();
    }

    private void init() {

        initUnityInterstitial();
    }

    private final String gameId = "UNITY_GAME_ID";

    /**
     * interstitialPlacementId stays null until the listener records a ready zone, so early calls
     * take the else branch and show nothing.
     */
    void showInterstitial() {

        if (UnityAds.isReady(interstitialPlacementId)) {
            displayUnityInterstitial();

        } else {
            initUnityAds();
        }
    }

    private void initUnityAds() {
        UnityAdsListener unityAdsListener = new UnityAdsListener();
        UnityAds.setListener(unityAdsListener);
        // The last argument turns the SDK's test mode off.
        UnityAds.initialize(activity, gameId, unityAdsListener, false);
    }

    private void initUnityInterstitial() {
        UnityAdsListener unityAdsListener = new UnityAdsListener();
        UnityAds.setListener(unityAdsListener);
        UnityAds.initialize(activity, gameId, unityAdsListener, false);
    }


    private void showNativeUnityInterstitial() {
        UnityAds.show(activity, interstitialPlacementId);
    }

    private void setUnityInterstitialInvoke() {
    }

    private void displayUnityInterstitial() {

        // Checked before isReady, so a paused or offline app never reaches UnityAds.show.
        if (isPaused || !isOnline()) {
            return;
        }

        setUnityInterstitialInvoke();

        if (UnityAds.isReady(interstitialPlacementId)) {
            showNativeUnityInterstitial();

        } else
            setUnityInterstitialInvoke();
    }

    private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String zoneId) {

            DeviceLog.debug("onUnityAdsReady: " + zoneId);

            // The placement field is only ever written from this UI-thread task. For example, a
            // ready zone "video" is stored, while any name not listed leaves the field unchanged.
            Utilities.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only interstitial zones are remembered; rewarded zones are ignored
                    switch (zoneId) {
                        case "defaultVideoAndPictureZone":
                        case "defaultZone":
                        case "video":
                            interstitialPlacementId = zoneId;
                            break;
                    }
                }
            });
        }

        @Override
        public void onUnityAdsStart(String zoneId) {

            DeviceLog.debug("onUnityAdsStart: " + zoneId);
            setUnityInterstitialInvoke();
        }

        @Override
        public void onUnityAdsFinish(String zoneId, UnityAds.FinishState result) {

            DeviceLog.debug("onUnityAdsFinish: " + zoneId + " - " + result);
            setUnityInterstitialInvoke();
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

            DeviceLog.debug("onUnityAdsError: " + error + " - " + message);

        }
    }


    /**
     * getActiveNetworkInfo gives null when no network is active, which counts as offline; a
     * network that is still connecting counts as online.
     */
    private boolean isOnline() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {

            return true;
        }

        return false;
    }


    void destroy() {

        isPaused = true;
        if (banner != null)
            activity.getWindowManager().removeViewImmediate(banner);
        banner = null;
    }

    void pause() {

        isPaused = true;
    }

    void resume() {

        isPaused = false;
    }

    /**
     * The instance is not kept; the AdView stays attached to the window manager after the
     * constructor returns, until destroy or the next call.
     */
    static void showBanner(Context context) {
        new AdManager(context, 2, context.getResources().getString(R.string.banner_ad_unit_id));
    }


    private void initView() {

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        applyGravity();
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        // NOT_FOCUSABLE keeps key input going to the windows behind the banner; LAYOUT_NO_LIMITS
        // lets the window extend past the screen edges.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;


        final AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The view is attached right after the request starts, so the wrap-content window is in
        // place while the ad loads.
        if (banner != null)
            windowManager.removeViewImmediate(banner);
        banner = adView;
        windowManager.addView(adView, layoutParams);
    }

    /**
     * Example: position 5 gives BOTTOM|CENTER_HORIZONTAL, while 2 or 7 falls through to the final
     * else and gives TOP|CENTER_HORIZONTAL.
     */
    private void applyGravity() {

        if (position == 1) {
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;

        } else if (position == 3) {
            layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;


        } else if (position == 4) {
            layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;


        } else if (position == 5) {
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;


        } else if (position == 6) {
            layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;

        } else
            layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    }



}
