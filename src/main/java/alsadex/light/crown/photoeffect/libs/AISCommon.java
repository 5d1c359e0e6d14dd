/*
 * Activity-bound helpers for images: rendering a view to a bitmap, saving a bitmap as a PNG under
 * DCIM and then opening Activity_Share with its path, and launching gallery or camera picks. The
 * camera path creates a FileProvider URI in the app's files directory, grants it to each camera
 * app, and keeps it in the static cameraUri. getContentUriForCamera returns that URI when the
 * result comes back. The constructor casts its context to Activity, so it must be given one.
 */
package alsadex.light.crown.photoeffect.libs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import alsadex.light.crown.photoeffect.crownactivity.Activity_Share;


public class AISCommon {
    /**
     * Static, so the URI outlives this helper instance between the camera launch and the reading
     * of its result.
     */
    public static Uri cameraUri = null;
    public static String message;
    public Activity activity;

    public AISCommon(Context context) {
        this.activity = (Activity) context;
    }

    public Bitmap getBitmapFromView(View view) {
        // The view must already have a non-zero width and height, or createBitmap throws.
        Bitmap createBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(createBitmap));
        return createBitmap;
    }

    public String getAppName() {
        ApplicationInfo applicationInfo;
        PackageManager packageManager = this.activity.getApplicationContext().getPackageManager();
        try {
            applicationInfo = packageManager.getApplicationInfo(this.activity.getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        // Falls back to "(unknown)" when the package lookup fails.
        return (String) (applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : "(unknown)");
    }

    public int[] getScreenSizeInPixels() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return new int[]{displayMetrics.widthPixels, displayMetrics.heightPixels};
    }

    public ArrayList<String> getAppsThatSupportsAction(String action) {
        // Lists the package of each activity that can handle the bare action; a package with
        // several matching activities appears more than once.
        List queryIntentActivities = this.activity.getPackageManager().queryIntentActivities(new Intent(action), 0);
        ArrayList<String> arrayList = new ArrayList<>();
        Iterator it = queryIntentActivities.iterator();
        while (it.hasNext()) {
            arrayList.add(((ResolveInfo) it.next()).activityInfo.packageName);
        }
        return arrayList;
    }

    public File saveBitmapToGallery(Bitmap bitmap) {
        // Pictures go into DCIM/<app name>, and the directory is created if it does not exist yet.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), getAppName());
        if (!file.exists()) {
            file.mkdirs();
        }
        // The name is built from the app name and the clock in milliseconds, giving for example
        // <app name>_12345.png; any existing file with the same name is removed first.
        final File file2 = new File(file, getAppName() + "_" + Calendar.getInstance().getTimeInMillis() + ".png");
        if (file2.exists()) {
            file2.delete();
        }
        try (FileOutputStream fileOutputStream = new FileOutputStream(file2)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            // Both the media scan and the start of the share screen go through runOnUiThread, so
            // they run on the UI thread whichever thread calls this method.
            this.activity.runOnUiThread(new Runnable() {
                public void run() {
                    MediaScannerConnection.scanFile(AISCommon.this.activity, new String[]{file2.getAbsolutePath()}, null, null);
                }
            });
            final Intent intent = new Intent(this.activity, Activity_Share.class);
            intent.putExtra("picture_path", file2.getAbsolutePath());
            this.activity.runOnUiThread(new Runnable() {
                public void run() {
                    AISCommon.this.activity.startActivity(intent);
                }
            });
            // Returns the saved file, or null when writing fails before the scan and share steps
            // are posted.
            return file2;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void getImageFromGallery(int requestCode) {
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setType("image/*");
        // This setAction replaces PICK, so the intent is sent as GET_CONTENT with an image type.
        intent.setAction("android.intent.action.GET_CONTENT");
        this.activity.startActivityForResult(intent, requestCode);
    }

    public void getImageFromCamera(int requestFor) {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // Each launch gets a fresh name such as camera12345.png and replaces the URI kept from the
        // previous launch.
        cameraUri = getContentUri(new StringBuilder("camera").append(Calendar.getInstance().getTimeInMillis()).append(".png").toString());
        // Every camera app that can handle the intent gets read and write access to the output URI.
        Iterator it = this.activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).iterator();
        while (it.hasNext()) {
            this.activity.grantUriPermission(((ResolveInfo) it.next()).activityInfo.packageName, cameraUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // "output" is the extra key camera apps read to learn where to write the full-size
        // picture.
        intent.putExtra("output", cameraUri);
        // Nothing is launched when no activity resolves the intent.
        if (intent.resolveActivity(this.activity.getPackageManager()) != null) {
            this.activity.startActivityForResult(intent, requestFor);
        }
    }

    public Drawable getDrawableFromBitmap(Bitmap bitmap) {
        return new BitmapDrawable(this.activity.getResources(), bitmap);
    }

    public Uri getContentUri(String fileName) {
        // The file lives in internal storage and any old file of that name is deleted first. The
        // package name is passed as the FileProvider authority, so a provider with that authority
        // must be declared.
        File file = new File(this.activity.getFilesDir(), fileName);
        if (file.exists()) {
            file.delete();
        }
        return FileProvider.getUriForFile(this.activity, this.activity.getPackageName(), file);
    }

    public Uri getContentUriForCamera() {
        return cameraUri;
    }
}
