// Stand-in for the Google Mobile Ads SDK, which the reachable registries do not serve: only the
// members that this app calls, with no network and no real ads.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
