// Stand-in for the ad service's MobileAds: it contacts no server.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Empty here, while the library's initialize starts the Mobile Ads SDK for the given app.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
