/*
 * Runs the app's home screen, where six tiles open the gallery picker, a live camera screen, the
 * saved-image album, a developer page, a share sheet and the store page, and a banner ad is loaded
 * into a container. Tiles that touch images first check write-storage and camera permissions, and
 * request both together under code 200 when either is missing. Picked or captured images come back
 * through onActivityResult under codes 24 (gallery) and 31 (camera or live filter). They are then
 * handed to Activity_Crop as an "imageuri" string extra. The back key needs two presses within two
 * seconds, and the second press either exits or shows a rating dialog. Which one depends on
 * choices stored in the "colorsplash" preferences and copied into static fields in onCreate.
 */
package alsadex.light.crown.photoeffect.crownactivity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.util.Objects;

import alsadex.light.crown.photoeffect.R;
import alsadex.light.crown.photoeffect.albumphoto.Myalbum_List;
import alsadex.light.crown.photoeffect.libs.AISCommon;
import alsadex.light.crown.photoeffect.permission.PermissionUtils;

/**
 * Holds the home screen's views, the banner AdView and the rating preferences; every tile click is
 * wired as an anonymous listener in onCreate.
 */
public class Activity_Main extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Parent for the banner; it must be looked up before showBannerad adds the AdView to it.
     */
    public FrameLayout adContainer;
    public AdView adView;
    public LinearLayout cameraLayout;
    public LinearLayout imageLayout;
    public LinearLayout moreLayout;
    public LinearLayout myCreationLayout;
    /**
     * Opened in onCreate on the "colorsplash" file and edited by showRateDialog.
     */
    public SharedPreferences prefs;
    public LinearLayout rateLayout;
    public LinearLayout shareLayout;

    public void firebaseRemoteConfigMore() {
    }

    public static String StoreInfosJson = null;

    /**
     * Set by the first back press and cleared by a delayed task after 2000 ms; a second press
     * while it is true takes the exit path.
     */
    public boolean exitPending = false;
    /**
     * Static copies of the "rate", "true" and "no" preference strings, loaded in onCreate; being
     * static they keep their values across instances in the same process, and stay null when the
     * key is absent.
     */
    public static String rateapp;
    public static String laterapp;
    public static String norate;
    /**
     * Returns true only when both WRITE_EXTERNAL_STORAGE and CAMERA are granted; a grant of only
     * one still counts as missing, so the tiles ask for both again.
     */
    public static boolean hasStorageAndCameraPermissions(Activity_Main activity) {
        int storagePermission = ContextCompat.checkSelfPermission(activity.getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE");
        int cameraPermission = ContextCompat.checkSelfPermission(activity.getApplicationContext(), "android.permission.CAMERA");
        return storagePermission == PackageManager.PERMISSION_GRANTED && cameraPermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Requests both permissions in one system dialog under code 200, which
     * onRequestPermissionsResult matches; requireNonNull fails fast with a NullPointerException on
     * a null activity before any request is made.
     */
    public static void requestStorageAndCameraPermissions(Activity_Main activity) {
        Objects.requireNonNull(activity);
        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"}, 200);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only code 200 is handled; results for any other code pass through the switch with no
        // action, and so does an empty result array, as when the request is interrupted.
        switch (requestCode) {
            case 200:
                if (grantResults.length > 0) {
                    boolean storageGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean cameraGranted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    // Results follow the order of the request, so index 0 is
                    // WRITE_EXTERNAL_STORAGE and index 1 is CAMERA. The
                    // explanation dialog appears only when a permission was refused and the system
                    // still allows a rationale for storage. Otherwise nothing happens and the user
                    // must tap again.
                    if (!(storageGranted && cameraGranted) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
                        // Retrying from the dialog asks for the same two permissions under the
                        // same code, so its result comes back through this method again.
                        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    Activity_Main.this.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"}, 200);
                                }
                            }
                        };
                        // Cancel has no listener, so it just closes the dialog and leaves both
                        // permissions as they were.
                        new AlertDialog.Builder(Activity_Main.this).setMessage("You need to allow access to both the permissions").setPositiveButton("OK", onClickListener).setNegativeButton("Cancel", null).create().show();
                        break;
                    }
                }
                break;
        }
    }


    public void showBannerad()
    {
        // Initialisation is started here with an empty callback; the ad request below does not
        // wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.gbanner_id));
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // Adaptive banners take their width in density-independent pixels, so the pixel width is
        // divided by the density: a 1080 px wide screen at density 3.0 gives 360. The cast drops
        // any fraction.
        int adWidth = (int) (outMetrics.widthPixels / density);

        // The size has to be set before loadAd, so it follows the width calculation and precedes
        // the load call.
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth));

        // Load an ad into the AdView.
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }

            // Hiding the view on failure collapses the banner so it takes no space; a later
            // successful load shows it again.
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }
        });
    }

    /**
     * Posted by More_Apps, so the click handler returns first and the page opens about 100 ms
     * later on the thread whose looper created the Handler.
     */
    class MoreAppsTask implements Runnable {
        MoreAppsTask() {
        }

        public void run() {
            Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // These flags apply only to the fallback launch below; the first attempt uses a plain
            // VIEW intent without them.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                // Opens the developer page through any browser or store app that handles VIEW. The
                // fallback runs only when no handler exists; if it fails too, a toast says so.
                Activity_Main.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));
            } catch (ActivityNotFoundException e) {
                try {
                    Activity_Main.this.startActivity(goToMarket);
                } catch (ActivityNotFoundException e2) {
                    Toast.makeText(Activity_Main.this.getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * new Handler() binds to the calling thread's looper, here the main thread, since this is
     * called from a click listener.
     */
    public void More_Apps() {
        new Handler().postDelayed(new MoreAppsTask(), 100);
    }

    /**
     * Opens this app's own details page, built from getPackageName(). It tries the flagged intent
     * first, then a plain VIEW intent on the same address if no activity handles it.
     */
    class RateTask implements Runnable {
        RateTask() {
        }

        public void run() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("http://play.google.com/store/apps/details?id=");
            stringBuilder.append(Activity_Main.this.getPackageName());
            Uri uri = Uri.parse(stringBuilder.toString());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the store page out of the back stack, while NEW_DOCUMENT with
            // MULTIPLE_TASK opens it as a separate task in the recents list.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                Activity_Main.this.startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append("http://play.google.com/store/apps/details?id=");
                stringBuilder2.append(Activity_Main.this.getPackageName());
                Activity_Main.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(stringBuilder2.toString())));
            }
        }
    }

    public void openStorePage() {
        new Handler().postDelayed(new RateTask(), 100);
    }

    /**
     * Sends plain text made of the app title and its store link built from the package name.
     */
    class ShareTask implements Runnable {
        ShareTask() {
        }

        public void run() {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Light Crown - Neon Photo Editor : \n  https://play.google.com/store/apps/details?id=");
            stringBuilder.append(Activity_Main.this.getPackageName());
            shareIntent.putExtra(Intent.EXTRA_TEXT, stringBuilder.toString());
            shareIntent.setType("text/plain");
            // Started directly rather than through Intent.createChooser, so the system resolves
            // the receiving app itself.
            Activity_Main.this.startActivity(shareIntent);
        }
    }

    public void Share() {
        new Handler().postDelayed(new ShareTask(), 100);
    }

    /**
     * Matches names ending in .png or .jpg; the test is case-sensitive, so .PNG or .jpeg files are
     * not counted.
     */
    class ImageFileFilter implements FilenameFilter {
        ImageFileFilter() {
        }

        public boolean accept(File dir, String name) {
            return name.endsWith(".png") || name.endsWith(".jpg");
        }
    }

    /**
     * Opens the album screen only if the album folder under the public DCIM directory holds at
     * least one matching image; otherwise a toast is shown.
     */
    public void callAlbum() {
        File albumDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Light CrownQ");
        if (!albumDir.exists()) {
            // Creating the folder up front means a first run lists an empty directory and shows
            // the toast.
            albumDir.mkdirs();
        }
        String[] list = albumDir.list(new ImageFileFilter());
        // list returns null when the path is not a readable directory, for example if mkdirs
        // failed or storage is unavailable; the method then returns with no toast.
        if (list == null) {
            return;
        }
        if (list.length >= 1) {
            startActivity(new Intent(getApplicationContext(), Myalbum_List.class));
        } else {
            Toast.makeText(this, "No any Images created!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Callback for PermissionUtils under request code 3. On a grant it prepares the crop intent
     * and starts a camera capture under code 31, whose result arrives in onActivityResult.
     */
    class CameraClick implements PermissionUtils.OnRequestedPermissionListener {

        @Override
        public void onPermissionResult(int requestCode, boolean permissionGranted) {
            if (requestCode == 3 && permissionGranted){
                sharedIntent = new Intent(getApplicationContext(), Activity_Crop.class);
                // Skips the capture on devices reporting no camera, and the user gets no message.
                if (Camera.getNumberOfCameras() > 0) {
                    aisCommon.getImageFromCamera(31);
                }
            }
        }
    }

    /**
     * Goes through PermissionUtils with code 3, separate from the code 200 request the tiles make,
     * so the capture starts only from the CameraClick callback.
     */
    public void cameraActivity(View view) {
        PermissionUtils.requestPermission(context, 3, new  CameraClick());
    }
    /**
     * Same pattern as CameraClick, but starts the gallery picker under code 24, the code
     * onActivityResult treats as a gallery pick.
     */
    class GalleryClick implements PermissionUtils.OnRequestedPermissionListener {

        @Override
        public void onPermissionResult(int requestCode, boolean permissionGranted) {
            if (requestCode == 3 && permissionGranted){
                sharedIntent = new Intent(Activity_Main.this.getApplicationContext(), Activity_Crop.class);
                aisCommon.getImageFromGallery(24);
            }
        }
    }
    /**
     * The image tile calls this only after both permissions are already granted, and it then asks
     * PermissionUtils again under code 3 before the picker opens.
     */
    public void galleryActivity(View view) {
        PermissionUtils.requestPermission(context, 3, new GalleryClick());
    }

    /**
     * Starts a capture through the given AISCommon under request code 31, the code
     * onActivityResult treats as a camera result.
     */
    public static void startNormalCamera(@NonNull Context context, AISCommon aisCommon) {
        aisCommon.getImageFromCamera(31);
    }

    /**
     * Saves the bitmap into the MediaStore image collection with the title "Title" and returns the
     * content Uri of the new entry, or null when the insert yields no path.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        if (path != null) {
            return Uri.parse(path);
        } else {
            return null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {

    }


    /**
     * Shares code 31 with the camera capture, so the live filter screen must return RESULT_OK with
     * a "path" string extra for its image to reach Activity_Crop.
     */
    public void livecameraActivity(View view) {
        startActivityForResult(new Intent(context, Activity_LiveFilter.class), 31);
    }

    /**
     * Routes by request code: 24 is a gallery pick whose image arrives as the intent's data Uri,
     * and 31 is a camera or live filter result whose image arrives as a "path" extra. Both forward
     * the location to Activity_Crop as the string extra "imageuri". Any other code is ignored
     * after the super call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode != 24) {
            if (requestCode == 31) {
                if (resultCode == RESULT_OK) {
                    // A missing extra or a non-OK result both end in the same camera toast, so the
                    // user cannot tell them apart.
                    if (intent.getStringExtra("path") != null){
                        Uri startUri = Uri.parse(intent.getStringExtra("path"));
                        if (startUri == null) {
                            Toast.makeText(this,R.string.toast_cannot_retrieve_selected_camera_image, Toast.LENGTH_SHORT).show();
                        } else {
                            Intent mainActivity = new Intent(context, Activity_Crop.class);
                            mainActivity.putExtra("imageuri", startUri.toString());
                            startActivity(mainActivity);

                        }
                    }else {
                        Toast.makeText(this,R.string.toast_cannot_retrieve_selected_camera_image, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this,R.string.toast_cannot_retrieve_selected_camera_image, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (resultCode == RESULT_OK) {
            // A RESULT_OK with no intent shows the unsupported-format toast instead of opening the
            // crop screen.
            if (intent != null) {
                Uri startUri = intent.getData();
                Intent mainActivity = new Intent(context,Activity_Crop.class);
                mainActivity.putExtra("imageuri", startUri.toString());
                startActivity(mainActivity);

                return;
            }
            Toast.makeText(this, "Unsupported Image Format! Please try again", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Example: the first press sets exitPending and shows the toast. A second press 1.5 s later
     * takes the exit path, while one after 2.5 s finds the flag cleared and starts over.
     */
    @Override
    public void onBackPressed() {
        // Second press within two seconds: ask for a rating or exit
        if (exitPending) {
            // With no stored choice, all three statics are null, so the rating dialog is shown. If
            // an earlier Yes stored "rateapp" and a later onCreate loaded it, the app closes at
            // once through finishAffinity, which finishes this activity and those below it in the
            // task.
            if ("rateapp".equals(rateapp) || "laterapp".equals(laterapp) || "norate".equals(norate)) {
                if ("laterapp".equals(laterapp)) {
                    showRateDialog();
                } else if ("norate".equals(norate)) {
                    finishAffinity();
                } else if ("rateapp".equals(rateapp)) {
                    finishAffinity();
                }
            } else {
                showRateDialog();
            }
        } else {
            exitPending = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            // The reset task stays queued on the main looper even if the activity finishes first,
            // and it only clears the flag.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;

                }
            }, 2000);
        }
    }


    @Override
    public void onCreate(Bundle bundle) {
        // Window features must be requested before any content is set, which is why this comes
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        // Fullscreen hides the status bar for this window only.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);


        // The container must be found before showBannerad, which adds the AdView to it; a missing
        // container view would make that call throw.
        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        showBannerad();

        this.imageLoader = ImageLoader.getInstance();
        // The image loader singleton is initialised here with default settings before any screen
        // that uses it is opened.
        this.imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        this.myCreationLayout = (LinearLayout) findViewById(R.id.llmycreation);
        this.imageLayout = (LinearLayout) findViewById(R.id.llimage);
        this.cameraLayout = (LinearLayout) findViewById(R.id.llcamera);
        this.moreLayout = (LinearLayout) findViewById(R.id.im_more);
        this.shareLayout = (LinearLayout) findViewById(R.id.share);
        this.rateLayout = (LinearLayout) findViewById(R.id.rate);
        // Preferences file "colorsplash" in private mode. It is read here and written by
        // showRateDialog.
        this.prefs = getSharedPreferences("colorsplash", MODE_PRIVATE);
        // Each value is read only when its key exists, so a missing key leaves the static
        // unchanged, possibly still holding a value from an earlier instance in the same process.
        if (this.prefs.contains("rate")) {
            rateapp = this.prefs.getString("rate", null);
        }
        if (this.prefs.contains("true")) {
            laterapp = this.prefs.getString("true", null);
        }
        if (this.prefs.contains("no")) {
            norate = this.prefs.getString("no", null);
        }
        this.moreLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Activity_Main.this.More_Apps();
            }
        });
        this.shareLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Activity_Main.this.Share();
            }
        });
        this.rateLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Activity_Main.this.openStorePage();
            }
        });
        // The image, camera and album tiles share the same gate. If either permission is missing
        // they request both under code 200 and do nothing else, so the user must tap again after
        // granting.
        this.imageLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!hasStorageAndCameraPermissions(Activity_Main.this)) {
                    Activity_Main.this.requestStorageAndCameraPermissions(Activity_Main.this);
                } else {
                    Activity_Main.this.galleryActivity(view);
                }
            }
        });
        this.cameraLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!Activity_Main.hasStorageAndCameraPermissions(Activity_Main.this)) {
                    Activity_Main.this.requestStorageAndCameraPermissions(Activity_Main.this);
                } else {
                    Activity_Main.this.livecameraActivity(view);
                }
            }
        });
        this.myCreationLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!hasStorageAndCameraPermissions(Activity_Main.this)) {
                    requestStorageAndCameraPermissions(Activity_Main.this);
                } else {
                    Activity_Main.this.callAlbum();
                }
            }
        });
    }


    /**
     * Shows a custom layout with Yes and No buttons. Both buttons close the app with
     * finishAffinity after writing their choice, while dismissing the dialog any other way keeps
     * the app open and stores nothing.
     */
    public void showRateDialog() {
        View promptsView = LayoutInflater.from(this).inflate(R.layout.ratedialog, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptsView);
        final Dialog alertDialog = alertDialogBuilder.create();
        TextView TxtYes = (TextView) promptsView.findViewById(R.id.Txt_Yes);
        TextView TxtNo = (TextView) promptsView.findViewById(R.id.Txt_No);

        TxtYes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // commit writes synchronously, so the choice is saved before the store opens and
                // the activities finish. The next onCreate reads "rate" as "rateapp", and later
                // double back presses then exit without the dialog.
                SharedPreferences.Editor mEditor = Activity_Main.this.prefs.edit();
                mEditor.putString("rate", "rateapp");
                mEditor.putString("no", "norate");
                // The "true" key gets the four-letter text null, not a null value, so the key
                // stays in the file.
                mEditor.putString("true", "null");

                mEditor.commit();
                String appPackageName = Activity_Main.this.getPackageName();
                Uri uri = Uri.parse("market://details?id=" + appPackageName);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    Activity_Main.this.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Activity_Main.this.getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }
                Activity_Main.this.finishAffinity();

            }
        });
        TxtNo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SharedPreferences.Editor mEditor = Activity_Main.this.prefs.edit();

                // A null value removes the "true" key, so the No choice leaves no marker of its
                // own, and the dialog appears again on the next exit unless an earlier Yes was
                // stored.
                mEditor.putString("true", null);
                mEditor.commit();
                Activity_Main.this.finishAffinity();

            }
        });
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {

        // Releases the AdView before the activity is torn down; the null check covers an onCreate
        // that stopped before showBannerad created it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

}
