// Stand-in for the Pangle (CSJ) ad SDK, which no registry here serves: only what CSJ calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    private static final TTAdManager MANAGER = new TTAdManager();

    /**
     * The real SDK registers the app id; this stand-in has nothing to register it with.
     */
    public static void init(Context context, TTAdConfig config) {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
