/* Launcher activity: starts AdManager, shows its banner and ties its interstitials to the lifecycle. */
package com.mojang.minecraftpe;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {
    /**
     * Package-private; AdManagerTest reads it straight from the activity to call showInterstitial
     * and destroy.
     */
    AdManager adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adManager = new AdManager(this);
        AdManager.showBanner(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adManager.resume();
        // Called after resume(), since the tests expect showInterstitial to show nothing while the
        // manager is paused.
        adManager.showInterstitial();
    }

    @Override
    protected void onPause() {
        adManager.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The tests expect this to remove the banner window and stop any later interstitial.
        adManager.destroy();
        super.onDestroy();
    }
}
