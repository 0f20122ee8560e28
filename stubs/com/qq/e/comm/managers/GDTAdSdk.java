// Stand-in for the GDT (Tencent Ads) SDK, which no registry here serves: only what GDT calls.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {

    /**
     * The real SDK registers the app id; this stand-in has nothing to register it with.
     */
    public static void init(Context context, String appId) {
    }
}
