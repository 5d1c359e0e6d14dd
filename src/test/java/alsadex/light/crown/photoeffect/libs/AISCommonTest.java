package alsadex.light.crown.photoeffect.libs;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import androidx.core.content.FileProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import alsadex.light.crown.photoeffect.R;
import alsadex.light.crown.photoeffect.crownactivity.Activity_Share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AISCommonTest {

    private Activity activity;
    private AISCommon common;

    @Before
    public void setUp() throws Exception {
        clearFileProviderRoots();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        common = new AISCommon(activity);
    }

    @After
    public void clearFileProviderRoots() throws Exception {
        // FileProvider keeps its roots in a static cache, but each test gets new data folders
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private void addActivityFor(Intent intent, String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, info);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(new ComponentName(packageName, packageName + ".Main"));
    }

    @Test
    public void saveBitmapToGalleryWritesPngAndOpensShareScreen() {
        // the share screen's FileProvider shares from the external storage root, where DCIM lies on a device
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Bitmap bitmap = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.MAGENTA);
        File saved = common.saveBitmapToGallery(bitmap);
        String appName = activity.getString(R.string.app_name);
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), appName),
                saved.getParentFile());
        assertTrue(saved.getName().startsWith(appName + "_") && saved.getName().endsWith(".png"));
        Bitmap read = BitmapFactory.decodeFile(saved.getAbsolutePath());
        assertEquals(6, read.getWidth());
        assertEquals(Color.MAGENTA, read.getPixel(2, 2));

        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_Share.class.getName(), started.getComponent().getClassName());
        assertEquals(saved.getAbsolutePath(), started.getStringExtra("picture_path"));
        Activity_Share share = Robolectric.buildActivity(Activity_Share.class, started).setup().get();
        share.findViewById(R.id.share_send).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(activity.getPackageName(), stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/DCIM/" + appName + "/" + saved.getName()));
    }

    @Test
    public void cameraIntentGetsFileProviderUri() throws Exception {
        common.getImageFromCamera(5);
        Uri uri = common.getContentUriForCamera();
        assertEquals("content", uri.getScheme());
        assertEquals(activity.getPackageName(), uri.getAuthority());
        assertTrue(uri.getPath(), uri.getPath().matches("/files/camera\\d+\\.png"));
        // no camera app: nothing starts
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        addActivityFor(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), "com.example.camera");
        common.getImageFromCamera(6);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(6, started.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        assertEquals(common.getContentUriForCamera(), started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        File old = new File(activity.getFilesDir(), "old.png");
        assertTrue(old.createNewFile());
        assertEquals("/files/old.png", common.getContentUri("old.png").getPath());
        assertFalse(old.exists());
    }

    @Test
    public void appNameScreenSizeAndApps() {
        assertEquals("Light CrownQ", common.getAppName());
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        assertTrue(Arrays.equals(new int[]{metrics.widthPixels, metrics.heightPixels}, common.getScreenSizeInPixels()));
        addActivityFor(new Intent("com.example.EDIT"), "com.example.editor");
        assertEquals(Arrays.asList("com.example.editor"), common.getAppsThatSupportsAction("com.example.EDIT"));
        assertTrue(common.getAppsThatSupportsAction("com.example.NONE").isEmpty());
    }
}
