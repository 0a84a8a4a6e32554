/* Stand-in for the Unity Ads 3.x SDK's log, an ad service that is not served here. */
package com.unity3d.services.core.log;

import android.util.Log;

public final class DeviceLog {
    public static void debug(String message) {
        Log.d("UnityAds", message);
    }
}
