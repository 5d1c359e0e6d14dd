// Stand-in for Google Mobile Ads (an ad service): no ad ever loads.
package com.google.android.gms.ads;

public class AdRequest {
    public AdRequest() {
    }

    public static class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
