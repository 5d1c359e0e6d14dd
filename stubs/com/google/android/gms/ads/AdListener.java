// Stand-in for Google Mobile Ads (an ad service): no ad ever loads.
package com.google.android.gms.ads;

// Callbacks are no-ops to override; since no ad loads, none is called.
public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
