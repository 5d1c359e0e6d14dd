// Stand-in for Google Mobile Ads (an ad service): no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public int width;
    public int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    // A banner of the given width in dp; the height is left to the (absent) ad service, so 0.
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 0);
    }
}
