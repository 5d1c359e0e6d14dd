package alsadex.light.crown.photoeffect.crownactivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import alsadex.light.crown.photoeffect.constants.Constants;
import alsadex.light.crown.photoeffect.libs.AISCommon;

/**
 * Common ground of the home, camera and editor screens: the shared helpers, set in onCreate
 * before the subclass goes on, and the static hand-over of the cropped picture.
 */
public class BaseActivity extends AppCompatActivity {
    // Written by the cropper on save, read by the editor when it starts.
    private static Bitmap finalCropedImage;
    public static int mTypeBanner;

    public Activity context;
    public AISCommon aisCommon;
    public ImageLoader imageLoader;
    public DisplayImageOptions options;
    public Intent sharedIntent;
    public Bitmap retrievedBmpFromLiveCamera;
    public Bitmap finalBitmapImage;

    /**
     * The field is static, so the bitmap outlives the cropper activity and stays referenced until
     * the next call replaces it.
     */
    public static void setFinalCropedImage(Bitmap bitmap) {
        finalCropedImage = bitmap;
    }

    public static Bitmap getFinalCropedImage() {
        return finalCropedImage;
    }

    public void setFinalBitmapImage(Bitmap bitmap) {
        this.finalBitmapImage = bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is this activity itself. It is kept as a field for listeners and dialogs that
        // need an Activity.
        this.context = this;
        this.aisCommon = new AISCommon(this);
        // Only the singleton is fetched here. init is not called, so the loader has to be
        // configured elsewhere before displayImage is used.
        this.imageLoader = ImageLoader.getInstance();
        // This is the same object as Constants.options, not a copy.
        this.options = Constants.options;
    }
}
