/*
 * Checks the home screen: its six entries, the storage and camera permission flow, the gallery and
 * camera routes into the cropper, the delayed store and share intents, saving a bitmap to the
 * media store, and the double-back rate dialog. Every test builds a fresh activity. Effects are
 * read from Robolectric shadows (started intents, permission requests, toasts, dialogs), and the
 * rate answers from the "colorsplash" preferences. Preferences stay across the activities of one
 * test but not across tests; the static answer fields are reset before each one.
 */
package alsadex.light.crown.photoeffect.crownactivity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.TimeUnit;

import alsadex.MyApplication;
import alsadex.light.crown.photoeffect.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Order matters, because assertArrayEquals compares the requested permissions position by
     * position.
     */
    private static final String[] BOTH = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    @Before
    public void clearStoredAnswers() {
        // onCreate keeps the stored rate answers in static fields, which outlive one test.
        Activity_Main.rateapp = null;
        Activity_Main.laterapp = null;
        Activity_Main.norate = null;
    }

    /**
     * Created and resumed but not made visible; enough for click handlers and dialogs.
     */
    private Activity_Main start() {
        return Robolectric.buildActivity(Activity_Main.class).setup().get();
    }

    private void grant(String... permissions) {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /**
     * A component built from the application context matches what an explicit intent aimed at that
     * screen carries.
     */
    private void assertOpens(Intent intent, Class<?> screen) {
        assertEquals(new ComponentName(RuntimeEnvironment.getApplication(), screen), intent.getComponent());
    }

    @Test
    public void appStartsWithHomeScreenAndItsSixEntries() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        Activity_Main activity = Robolectric.buildActivity(Activity_Main.class).setup().visible().get();
        int[] ids = {R.id.llmycreation, R.id.llimage, R.id.llcamera, R.id.im_more, R.id.share, R.id.rate};
        String[] words = {"My Creation", "Image", "Camera", "More Apps", "Share", "Rate"};
        // Each entry's second child is its label; isShown also requires every parent to be
        // visible.
        for (int i = 0; i < ids.length; i++) {
            ViewGroup entry = activity.findViewById(ids[i]);
            assertTrue(entry.isShown());
            assertEquals(words[i], ((TextView) entry.getChildAt(1)).getText().toString());
        }
        assertNotNull(activity.findViewById(R.id.ad_view_container));
        // Nothing is requested on start; permissions are only asked for when an entry is tapped.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void tapsWithoutPermissionsAskForStorageAndCamera() {
        // Only storage is granted, so the missing camera permission must still trigger a request
        // for both.
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (int id : new int[]{R.id.llimage, R.id.llcamera, R.id.llmycreation}) {
            // A fresh activity each time, so the last request seen comes from this tap only.
            Activity_Main activity = start();
            activity.findViewById(id).performClick();
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            assertEquals(200, request.requestCode);
            assertArrayEquals(BOTH, request.requestedPermissions);
            // Robolectric records the permission request as a started activity with this action;
            // nothing else must be queued after it.
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void onlyARefusalThatAllowsARationaleOffersToAskAgain() {
        Activity_Main activity = start();
        // -1 is PackageManager.PERMISSION_DENIED and 0 is PERMISSION_GRANTED.
        int[] denied = {-1, -1};
        // Refused with no rationale allowed: no dialog.
        activity.onRequestPermissionsResult(200, BOTH, denied);
        assertNull(ShadowDialog.getLatestDialog());
        // An empty result array, as for a cancelled request, shows nothing.
        activity.onRequestPermissionsResult(200, BOTH, new int[0]);
        assertNull(ShadowDialog.getLatestDialog());
        // From here the rationale is allowed for storage, so later refusals qualify for the
        // dialog.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        activity.onRequestPermissionsResult(200, BOTH, new int[]{0, 0});
        assertNull(ShadowDialog.getLatestDialog());
        // Request code 31 is not the permission request, so the refusal is ignored.
        activity.onRequestPermissionsResult(31, BOTH, denied);
        assertNull(ShadowDialog.getLatestDialog());
        // storage granted, camera refused
        activity.onRequestPermissionsResult(200, BOTH, new int[]{0, -1});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("You need to allow access to both the permissions",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(activity).getLastRequestedPermission());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The new request is only recorded once the main looper runs the posted work.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest again = shadowOf(activity).getLastRequestedPermission();
        assertEquals(200, again.requestCode);
        assertArrayEquals(BOTH, again.requestedPermissions);
    }

    @Test
    public void imagePickOpensTheCropperOrTellsWhatWentWrong() {
        // Both granted, so tapping Image goes straight to the picker with no request.
        grant(BOTH);
        Activity_Main activity = start();
        activity.findViewById(R.id.llimage).performClick();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(24, pick.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // A start for result also sits in the started-activity queue; this check consumes it so
        // later reads see only new starts.
        assertEquals(pick.intent, shadowOf(activity).getNextStartedActivity());

        String picked = "content://media/external/images/media/5";
        // The picked URI is passed on to the cropper as a string extra.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(picked)));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertOpens(crop, Activity_Crop.class);
        assertEquals(picked, crop.getStringExtra("imageuri"));

        // RESULT_OK without data gives one toast; a cancel gives another from resources.
        activity.onActivityResult(24, Activity.RESULT_OK, null);
        assertEquals("Unsupported Image Format! Please try again", ShadowToast.getTextOfLatestToast());
        activity.onActivityResult(24, Activity.RESULT_CANCELED, null);
        assertEquals(activity.getString(R.string.toast_cannot_retrieve_selected_image), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void cameraResultWithPathOpensTheCropperOtherwiseToast() {
        grant(BOTH);
        Activity_Main activity = start();
        activity.findViewById(R.id.llcamera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(31, camera.requestCode);
        assertOpens(camera.intent, Activity_LiveFilter.class);
        assertEquals(camera.intent, shadowOf(activity).getNextStartedActivity());

        // The camera screen's "path" extra goes to the cropper unchanged, space included.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("path", "/sdcard/shot 1.jpg"));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertOpens(crop, Activity_Crop.class);
        assertEquals("/sdcard/shot 1.jpg", crop.getStringExtra("imageuri"));

        String toast = activity.getString(R.string.toast_cannot_retrieve_selected_camera_image);
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // Clearing the toast shows that the cancel below raises the same toast again rather than
        // the last one remaining.
        ShadowToast.reset();
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Proves the start is delayed by exactly 100 ms: nothing is started after 99 ms, and the
     * intent appears after one more millisecond.
     */
    private Intent tapAndWait(Activity_Main activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper(99, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(activity).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void moreAppsRateAndShareStartTheirIntentsAfterTheDelay() {
        Activity_Main activity = start();
        Intent more = tapAndWait(activity, R.id.im_more);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio", more.getDataString());
        Intent rate = tapAndWait(activity, R.id.rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=alsadex.light.crown.photoeffect", rate.getDataString());
        Intent share = tapAndWait(activity, R.id.share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=alsadex.light.crown.photoeffect"));
    }

    @Test
    public void getImageUriStoresTheBitmapInTheImageStore() {
        Activity_Main activity = start();
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        // the first insert into a fresh resolver gets id 1
        Uri expected = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        // Bytes the activity writes to the new row's stream are captured here, so the stored image
        // can be decoded.
        resolver.registerOutputStream(expected, stored);
        Bitmap red = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);

        assertEquals(expected, activity.getImageUri(activity, red));
        assertEquals("Title", resolver.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        Bitmap back = BitmapFactory.decodeByteArray(stored.toByteArray(), 0, stored.size());
        assertEquals(8, back.getWidth());
        assertEquals(6, back.getHeight());
        // Bounds rather than exact values, so small encoding changes to the red still pass.
        assertTrue(Color.red(back.getPixel(4, 3)) > 240 && Color.green(back.getPixel(4, 3)) < 16);
    }

    /**
     * Clears old toasts so the first press must show the exit hint; returns whatever dialog is
     * latest after the second press, which may be null.
     */
    private AlertDialog backTwice(Activity_Main activity) {
        ShadowToast.reset();
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void backTwiceShowsTheRateDialogAndYesIsRemembered() {
        Activity_Main activity = start();
        // presses two seconds apart do not count as a double press
        for (int i = 0; i < 2; i++) {
            activity.onBackPressed();
            ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        }
        assertNull(ShadowDialog.getLatestDialog());
        AlertDialog dialog = backTwice(activity);
        assertTrue(dialog.isShowing());

        // Yes stores both answers, opens the store page and finishes.
        dialog.findViewById(R.id.Txt_Yes).performClick();
        SharedPreferences prefs = activity.getSharedPreferences("colorsplash", 0);
        assertEquals("rateapp", prefs.getString("rate", null));
        assertEquals("norate", prefs.getString("no", null));
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=alsadex.light.crown.photoeffect", market.getDataString());
        assertTrue(activity.isFinishing());

        // The old dialog is cleared so that a null below proves the new activity showed none.
        ShadowDialog.reset();
        Activity_Main again = start();
        // With the answers stored, the second back press finishes straight away with no dialog.
        assertNull(backTwice(again));
        assertTrue(again.isFinishing());
    }

    @Test
    public void noFinishesAndTheDialogComesBackNextTime() {
        Activity_Main activity = start();
        // No finishes at once without opening anything and stores nothing that would hide the
        // dialog next time.
        backTwice(activity).findViewById(R.id.Txt_No).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        ShadowDialog.reset();
        assertNotNull(backTwice(start()));

        // "true" = "laterapp" asks again even when other answers are stored
        activity.getSharedPreferences("colorsplash", 0).edit().putString("true", "laterapp").putString("no", "norate").commit();
        ShadowDialog.reset();
        Activity_Main later = start();
        assertTrue(backTwice(later).isShowing());
        // While the dialog is open, the activity stays alive.
        assertFalse(later.isFinishing());
    }
}
