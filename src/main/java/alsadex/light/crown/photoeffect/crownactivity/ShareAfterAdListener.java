/*
 * When the interstitial ad closes, requests the next ad on the shared app object, then starts the
 * activity's share intent.
 */
package alsadex.light.crown.photoeffect.crownactivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class ShareAfterAdListener extends AdListener {
    public final Activity_EditCrown.SaveImage saveImage;

    public ShareAfterAdListener(Activity_EditCrown.SaveImage task) {
        saveImage = task;
    }

    @Override
    public void onAdClosed() {
        // Starts loading the next ad before leaving for the share screen.
        saveImage.crownActivity.app.mInterstitialAd1.loadAd(new AdRequest.Builder().build());
        saveImage.crownActivity.startActivity(saveImage.crownActivity.shareIntent);
    }
}
