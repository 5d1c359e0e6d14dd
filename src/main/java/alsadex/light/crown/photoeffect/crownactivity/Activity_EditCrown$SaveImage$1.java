package alsadex.light.crown.photoeffect.crownactivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * Ad listener used while saving. Closing the interstitial reloads it, then opens the share screen.
 */
public class Activity_EditCrown$SaveImage$1 extends AdListener {
    public final Activity_EditCrown.SaveImage saveImage;

    public Activity_EditCrown$SaveImage$1(Activity_EditCrown.SaveImage this$1) {
        saveImage = this$1;
    }

    @Override
    public void onAdClosed() {
        // A fresh request is loaded before leaving, so the next save has an ad ready.
        AdRequest adRequest1 = new AdRequest.Builder().build();
        saveImage.this$0.app.mInterstitialAd1.loadAd(adRequest1);
        saveImage.this$0.startActivity(saveImage.this$0.shareIntent);
    }
}
