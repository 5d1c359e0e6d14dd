/*
 * Exercises the live-camera filter screen: the FX thumbnail strip, the smoothing bar, panel
 * switching, capture and the flash, camera and fit toggles. Taps and touches change the activity's
 * config string, and each test checks that the same string reaches the camera view's filterConfig.
 * A lookup entry and the beauty term are joined in one config string, so either can be added or
 * removed without losing the other. Capture is tested both through the real route from the home
 * screen, which returns a saved picture path, and with a camera view that returns no picture.
 */
package alsadex.light.crown.photoeffect.crownactivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.wysaid.view.CameraRecordGLSurfaceView;

import java.io.File;

import alsadex.light.crown.photoeffect.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveFilterTest {

    /**
     * Beauty term as it appears in the config, trailing space included; tests prefix a space when
     * it stands alone.
     */
    private static final String BEAUTY = "@beautify face 5.0 900 900 ";

    /**
     * intent may be null; the capture test passes the one the home screen started, so the result
     * goes back to it.
     */
    private Activity_LiveFilter start(Intent intent) throws InterruptedException {
        Activity_LiveFilter activity = Robolectric.buildActivity(Activity_LiveFilter.class, intent).setup().get();
        // LoadAllData lists the assets on a background thread.
        for (int i = 0; i < 200 && activity.fxAdapter == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertNotNull(activity.fxAdapter);
        return activity;
    }

    /**
     * Runs only the tasks already due on the main looper; no simulated time passes.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Asserts that a click listener handled the tap before running the posted work.
     */
    private static void click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
        idle();
    }

    /**
     * A down and up at the same spot 50 ms apart, at mid-height, which the strip and seek bar
     * handle as a tap.
     */
    private static void touch(View view, float x) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        idle();
    }

    /**
     * Taps the middle of the child; subtracting the scroll turns content x into view x, so items
     * scrolled off to the side are still hit.
     */
    private static void tapItem(Activity_LiveFilter activity, int position) {
        View child = activity.hl_fx.getChildAt(position);
        touch(activity.hl_fx, (child.getLeft() + child.getRight()) / 2f - activity.hl_fx.getScrollX());
    }

    /**
     * An item counts as selected when its selection overlay has a drawable.
     */
    private static boolean highlighted(Activity_LiveFilter activity, int position) {
        return ((ImageView) activity.hl_fx.getChildAt(position).findViewById(R.id.iv_back_select)).getDrawable() != null;
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void opensAndListsFxThumbnails() throws Exception {
        Activity_LiveFilter activity = start(null);
        click(activity, R.id.button_filter);
        assertEquals(activity.fxArray.length, activity.fxAdapter.getCount());
        assertEquals(activity.fxAdapter.getCount(), activity.hl_fx.getChildCount());
        // One lookup entry per FX thumbnail, so positions line up.
        assertEquals(activity.fxArray.length, activity.lookupFilterArray.length);
        // Rows sit side by side in one line.
        View first = activity.hl_fx.getChildAt(0);
        View second = activity.hl_fx.getChildAt(1);
        assertTrue(first.getWidth() > 0);
        // No gap: each row starts where the previous one ends.
        assertEquals(first.getRight(), second.getLeft());
        assertEquals("0_none.png", first.findViewById(R.id.iv_back_item).getTag());
        assertTrue(highlighted(activity, 0));
    }

    @Test
    public void tappingItemSetsLookupConfigAndItemZeroDropsIt() throws Exception {
        Activity_LiveFilter activity = start(null);
        click(activity, R.id.button_filter);
        tapItem(activity, 2);
        // Lookup term for item 2; it keeps a trailing space so a beauty term can follow.
        assertEquals("@adjust lut lookup/2.png ", activity.mCurrentConfig);
        assertEquals(activity.mCurrentConfig, activity.mCameraView.filterConfig);
        assertTrue(highlighted(activity, 2));
        assertFalse(highlighted(activity, 0));

        tapItem(activity, 0);
        assertEquals("", activity.mCurrentConfig);
        assertEquals("", activity.mCameraView.filterConfig);
        assertTrue(highlighted(activity, 0));
        assertFalse(highlighted(activity, 2));
    }

    @Test
    public void smoothBarReleaseAddsAndRemovesBeauty() throws Exception {
        Activity_LiveFilter activity = start(null);
        click(activity, R.id.button_adjust);
        View bar = activity.smoothBar;
        touch(bar, bar.getWidth() / 2f);
        // A tap at half the width gives 50, so the bar runs from 0 to 100.
        assertEquals(50, activity.smoothBar.getProgress());
        // With no lookup set, the beauty term follows a single leading space.
        assertEquals(" " + BEAUTY, activity.mCurrentConfig);
        assertEquals(activity.mCurrentConfig, activity.mCameraView.filterConfig);

        touch(bar, 0);
        assertEquals(0, activity.smoothBar.getProgress());
        assertEquals("", activity.mCurrentConfig);
        assertEquals("", activity.mCameraView.filterConfig);
    }

    @Test
    public void lookupAndBeautyKeepEachOther() throws Exception {
        Activity_LiveFilter activity = start(null);
        click(activity, R.id.button_adjust);
        touch(activity.smoothBar, activity.smoothBar.getWidth() / 2f);
        click(activity, R.id.button_filter);
        tapItem(activity, 3);
        // Lookup ends in a space, so the beauty term follows directly.
        assertEquals("@adjust lut lookup/3.png " + BEAUTY, activity.mCameraView.filterConfig);

        tapItem(activity, 0);
        // Removing the lookup leaves the beauty term alone without the leading space seen in the
        // smoothing-only case.
        assertEquals(BEAUTY, activity.mCameraView.filterConfig);

        tapItem(activity, 1);
        click(activity, R.id.button_adjust);
        touch(activity.smoothBar, 0);
        // Removing the beauty term trims the lookup's trailing space.
        assertEquals("@adjust lut lookup/1.png", activity.mCameraView.filterConfig);
    }

    @Test
    public void panelsShowOneAtATimeAndCloseBringsBottomBarBack() throws Exception {
        Activity_LiveFilter activity = start(null);
        assertEquals(View.GONE, visibility(activity, R.id.layout_filter));
        assertEquals(View.GONE, visibility(activity, R.id.layout_adjust));

        click(activity, R.id.button_filter);
        assertEquals(View.VISIBLE, visibility(activity, R.id.layout_filter));
        assertEquals(View.GONE, visibility(activity, R.id.layout_adjust));
        assertEquals(View.GONE, visibility(activity, R.id.bottomly));
        click(activity, R.id.close_filter);
        assertEquals(View.GONE, visibility(activity, R.id.layout_filter));
        assertEquals(View.VISIBLE, visibility(activity, R.id.bottomly));

        click(activity, R.id.button_adjust);
        assertEquals(View.VISIBLE, visibility(activity, R.id.layout_adjust));
        assertEquals(View.GONE, visibility(activity, R.id.layout_filter));
        assertEquals(View.GONE, visibility(activity, R.id.bottomly));
        // Filter while Adjust is open swaps the panels.
        click(activity, R.id.button_filter);
        assertEquals(View.VISIBLE, visibility(activity, R.id.layout_filter));
        assertEquals(View.GONE, visibility(activity, R.id.layout_adjust));
        click(activity, R.id.close_filter);
        click(activity, R.id.button_adjust);
        click(activity, R.id.close_adjust);
        assertEquals(View.GONE, visibility(activity, R.id.layout_adjust));
        assertEquals(View.VISIBLE, visibility(activity, R.id.bottomly));
        // Closed panels open again on the next press.
        click(activity, R.id.button_filter);
        assertEquals(View.VISIBLE, visibility(activity, R.id.layout_filter));
    }

    @Test
    public void captureSavesPictureAndHomeOpensCropper() throws Exception {
        // Granting both permissions lets the camera tap open this screen directly, so the real
        // start intent is used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        click(main, R.id.llcamera);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();

        Activity_LiveFilter activity = start(started.intent);
        click(activity, R.id.button_capture);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("path");
        assertTrue(new File(path).length() > 0);
        Bitmap saved = BitmapFactory.decodeFile(path);
        // The saved picture is 2048 by 2048.
        assertEquals(2048, saved.getWidth());
        assertEquals(2048, saved.getHeight());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Taking Picture...", ((TextView) dialog.findViewById(R.id.messageDialog)).getText().toString());
        // The capture dialog was shown with its message and closed again before the result was
        // returned.
        assertFalse(dialog.isShowing());

        // Passing the camera result back to the home screen opens the cropper on the saved path.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        Intent crop = shadowOf(main).getNextStartedActivity();
        assertEquals(Activity_Crop.class.getName(), crop.getComponent().getClassName());
        assertEquals(path, crop.getStringExtra("imageuri"));
    }

    @Test
    public void captureWithNoPictureClosesTheDialogAndAllowsAnother() throws Exception {
        Activity_LiveFilter activity = start(null);
        // The camera hands back no picture.
        activity.mCameraView = new CameraRecordGLSurfaceView(activity, null) {
            @Override
            public void takePicture(TakePictureCallback callback, Camera.ShutterCallback shutter, String config, float intensity, boolean mirror) {
                // Calls back at once with no picture, so the whole capture runs inside the click.
                callback.takePictureOK(null);
            }
        };
        click(activity, R.id.button_capture);
        assertFalse(activity.progressDialog.isShownCustomDialog());
        // The capture guard is cleared again, so a second capture can start.
        assertTrue(activity.safeToTakePicture);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void flashSwitchAndFitReachCameraView() throws Exception {
        Activity_LiveFilter activity = start(null);
        // Loading the list turns the flash off.
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, activity.mCameraView.flashLightMode);
        click(activity, R.id.flash_button);
        assertEquals(Camera.Parameters.FLASH_MODE_AUTO, activity.mCameraView.flashLightMode);

        // The screen starts on the front camera.
        assertFalse(activity.mCameraView.cameraForward);
        click(activity, R.id.img_switch_camera);
        assertTrue(activity.mCameraView.cameraForward);
        click(activity, R.id.img_switch_camera);
        assertFalse(activity.mCameraView.cameraForward);

        click(activity, R.id.fit_button);
        assertTrue(activity.mCameraView.fitFullView);
        click(activity, R.id.fit_button);
        assertFalse(activity.mCameraView.fitFullView);

        click(activity, R.id.home_button);
        assertTrue(activity.isFinishing());
        // Home finishes without setting a result intent, so nothing is cropped.
        assertNull(shadowOf(activity).getResultIntent());
    }
}
