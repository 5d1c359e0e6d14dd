// Stand-in for Google Mobile Ads (an ad service): no ad ever loads.
package com.google.android.gms.ads;

public class LoadAdError {
    public LoadAdError() {
    }
}
