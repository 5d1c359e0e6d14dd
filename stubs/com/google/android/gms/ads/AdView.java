// Stand-in for Google Mobile Ads (an ad service): no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

// An empty view: no ad is ever loaded into it.
public class AdView extends View {
    public String adUnitId;
    public AdSize adSize;
    public AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // No ad service here: nothing loads.
    }

    public void destroy() {
    }
}
