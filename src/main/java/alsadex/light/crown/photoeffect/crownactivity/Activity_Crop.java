/*
 * Shows a picture, passed as a path or content URI, in a cropping view and lets the user choose a
 * fixed or free aspect ratio. On save it hands the cropped bitmap to BaseActivity and opens the
 * crown editor. onCreate binds views through initCrop, wires the ratio, save and close listeners,
 * and loads the picture synchronously through the shared image loader. It then posts a layout pass
 * that scales the bitmap to fit the main layout and reveals the cropper, and finally deletes the
 * source file if the path names an existing one. sourceBitmap is the state shared between loading
 * and the save handler.
 */
package alsadex.light.crown.photoeffect.crownactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import androidx.appcompat.app.AppCompatActivity;

import com.edmodo.cropper.CropImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

import alsadex.light.crown.photoeffect.R;
import alsadex.light.crown.photoeffect.app.Ads;
import alsadex.light.crown.photoeffect.constants.Constants;


public class Activity_Crop extends AppCompatActivity {
    public ImageView closeButton;
    public ImageView saveButton;
    /**
     * Decoded source picture; it stays null when loading fails, and then the save button only
     * closes the screen.
     */
    public Bitmap sourceBitmap;
    public RelativeLayout cropperLayout;
    public RelativeLayout ratio16x9Layout;
    public RelativeLayout ratio3x2Layout;
    public RelativeLayout ratio1x1Layout;
    public RelativeLayout ratioFreeLayout;
    public RelativeLayout ratio9x16Layout;
    public RelativeLayout cropResizeLayout;
    public RelativeLayout mainLayout;
    public CropImageView cropImageView;
    /**
     * One listener shared by all five ratio buttons, which picks the ratio from the clicked view's
     * id.
     */
    public OnClickListener aspectRatioClickListener;
    public ImageLoader imageLoader;
    public DisplayImageOptions options = Constants.options;
    public Ads ads;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_v2);
        // initCrop must run first, because it assigns imageLoader and every view field that the
        // following lines dereference.
        initCrop();
        this.imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        this.aspectRatioClickListener = new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Fixed mode is switched on for every button before the switch, so the free case
                // below has to switch it off again; the 1:1 case sets it a second time.
                cropImageView.setFixedAspectRatio(true);

                switch (view.getId()) {
                    case R.id.rl_ration_1_1:
                        cropImageView.setFixedAspectRatio(true);
                        cropImageView.setAspectRatio(1, 1);
                        break;
                    case R.id.rl_ration_16_9:
                        cropImageView.setAspectRatio(16, 9);
                        break;
                    case R.id.rl_ration_3_2:
                        cropImageView.setAspectRatio(3, 2);
                        break;
                    case R.id.rl_ration_9_16:
                        cropImageView.setAspectRatio(9, 16);
                        break;
                    case R.id.rl_ratio_free:
                        cropImageView.setFixedAspectRatio(false);
                        break;
                }
            }
        };
        saveButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // getCroppedImage() is called again inside the try, so the crop is computed twice.
                // Either failure path, or no decoded picture (the cropper would throw), closes the
                // screen without starting the editor.
                if (sourceBitmap == null || cropImageView.getCroppedImage() == null) {
                    finish();
                    return;
                }
                try {
                    BaseActivity.setFinalCropedImage(cropImageView.getCroppedImage());
                }
                catch (IllegalArgumentException e) {
                    finish();
                    return;
                }
                // The editor is started only after the crop has been stored without an exception.
                startActivity(new Intent(Activity_Crop.this, Activity_EditCrown.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                // Finishing after starting the editor means back navigation from the editor does
                // not return to this cropper.
                finish();
            }
        });
        this.closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        this.ratioFreeLayout.setOnClickListener(this.aspectRatioClickListener);
        this.ratio1x1Layout.setOnClickListener(this.aspectRatioClickListener);
        this.ratio3x2Layout.setOnClickListener(this.aspectRatioClickListener);
        this.ratio16x9Layout.setOnClickListener(this.aspectRatioClickListener);
        this.ratio9x16Layout.setOnClickListener(this.aspectRatioClickListener);

        String imagePath = getIntent().getStringExtra("imageuri");

        if (imagePath.startsWith("content:")) {
            // loadImageSync decodes on the calling thread, so the UI thread waits until the
            // picture is decoded.
            this.sourceBitmap = this.imageLoader.loadImageSync(imagePath, this.options);
        } else {
            this.sourceBitmap = this.imageLoader.loadImageSync("file://" + imagePath, this.options);
        }
        // A final local copy lets the posted runnable capture the bitmap.
        final Bitmap bitmap = this.sourceBitmap;
        if (bitmap != null) {
            // Scale the bitmap to fit the main layout once it has been measured
            this.mainLayout.post(new Runnable() {
                @Override
                public void run() {
                    int imageWidth = 0;
                    int imageHeight = 0;
                    // Compares the width-to-height ratios of the layout and the bitmap: if the
                    // layout is relatively wider, height limits the fit, otherwise width does.
                    // Example: a 1080x1500 layout (0.72) with a 4000x3000 bitmap (1.33) takes the
                    // else branch, giving width 1080 and height 3000*1080/4000 = 810.
                    if ((((float) mainLayout.getWidth()) * 1.0f) / ((float) mainLayout.getHeight()) > (((float) bitmap
                            .getWidth()) * 1.0f) / ((float) bitmap.getHeight())) {
                        imageHeight = mainLayout.getHeight();
                        if (imageHeight == 0 ||
                                bitmap.getHeight() == 0 || bitmap.getWidth() == 0) {
                            finish();
                        }
                        // Integer arithmetic multiplies before dividing so the truncation happens
                        // only once, at the end.
                        imageWidth = (bitmap.getWidth() * imageHeight) / bitmap.getHeight();
                    } else {
                        imageWidth = mainLayout.getWidth();

                        if (imageWidth == 0 ||
                                bitmap.getHeight() == 0 || bitmap.getWidth() == 0) {
                            finish();
                        }
                        imageHeight = (bitmap.getHeight() * imageWidth) / bitmap.getWidth();
                    }
                    Bitmap output = null;
                    if (imageWidth > 0 && imageHeight > 0) {
                        output = Bitmap.createScaledBitmap(bitmap, imageWidth, imageHeight, false);
                    } else {
                        finish();
                    }
                    // Sizing cropResizeLayout to the scaled bitmap makes the crop area cover only
                    // the picture and not the empty bands around it.
                    LayoutParams param = new LayoutParams(imageWidth,
                            imageHeight);
                    // The resized crop area is centred in its parent, matching the
                    // letterboxed fit computed above.
                    param.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    cropResizeLayout.setLayoutParams(param);
                    cropImageView.setImageBitmap(output);
                    // The cropper is made visible and raised above its sibling views only after it
                    // holds the scaled bitmap.
                    cropperLayout.setVisibility(View.VISIBLE);
                    cropperLayout.bringToFront();
                }
            });
        }

        // The bitmap is already in memory at this point, so the source file is no longer needed;
        // if no file exists at the plain path, nothing is deleted.
        File fileDelete = new File(imagePath);
        if (!fileDelete.exists()) return;


        boolean isDelete = fileDelete.delete();
        String status = "not deleted";
        if (isDelete) {
            status = "deleted";
        }
        // Logs whether the delete succeeded under the delete_file_camera tag.
        Log.i("delete_file_camera", status);
    }

    /**
     * Fetches the ImageLoader singleton and binds every view field from activity_crop_v2. It loads
     * nothing itself, and the listeners in onCreate depend on these fields being set.
     */
    public void initCrop() {
        this.imageLoader = ImageLoader.getInstance();
        this.cropImageView = (CropImageView) findViewById(R.id.iv_cropview);
        this.mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        this.cropperLayout = (RelativeLayout) findViewById(R.id.rl_cropper_layout);
        this.closeButton = (ImageView) findViewById(R.id.closeBtn);
        this.saveButton = (ImageView) findViewById(R.id.saveBtn);
        this.ratioFreeLayout = (RelativeLayout) findViewById(R.id.rl_ratio_free);
        this.ratio1x1Layout = (RelativeLayout) findViewById(R.id.rl_ration_1_1);
        this.ratio3x2Layout = (RelativeLayout) findViewById(R.id.rl_ration_3_2);
        this.ratio16x9Layout = (RelativeLayout) findViewById(R.id.rl_ration_16_9);
        this.ratio9x16Layout = (RelativeLayout) findViewById(R.id.rl_ration_9_16);
        this.cropResizeLayout = (RelativeLayout) findViewById(R.id.rl_cropresize);
    }
}
