// Stand-in for the Google Mobile Ads SDK, which the reachable registries do not serve: only the
// members that this app calls, with no network and no real ads.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // This stub calls back inside initialize, while the SDK calls back later.
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
