/*
 * Drives Activity_EditCrown through its frame, smoothing, blur-oval, ratio, save and back controls
 * with simulated clicks and touches, and checks the pixels of the bitmap the gesture view shows.
 * Each test starts from a 200x100 picture placed in BaseActivity's static cropped image, as the
 * crop screen leaves it, and waits until the editor's frame adapter exists. Effects finish behind
 * a progress dialog, so helpers advance the main looper's clock and poll until conditions hold.
 * Effects stack: smoothing and the blur oval are checked to survive a frame chosen afterwards.
 */
package alsadex.light.crown.photoeffect.crownactivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import alsadex.light.crown.photoeffect.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditorCanvasTest {
    /**
     * Colour expected at the picture's corner once frame item 1 is drawn; compared with near, not
     * exactly.
     */
    private static final int FRAME_1 = 0xFFC62828;
    private Activity_EditCrown activity;

    @Before
    public void open() throws Exception {
        // 200x100: left half black, right half white, so smoothing shows at the seam
        Bitmap image = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.WHITE);
        // A default Paint fills with opaque black, so columns 0 to 99 are black and 100 to 199
        // white.
        new Canvas(image).drawRect(0, 0, 100, 100, new Paint());
        // Set before the activity is built; the pixel checks below expect this picture in the
        // editor.
        BaseActivity.setFinalCropedImage(image);
        activity = Robolectric.buildActivity(Activity_EditCrown.class).setup().visible().get();
        // The frame adapter appears only after setup, so the tests wait for it before touching
        // frames.
        waitFor(() -> activity.frameAdapter != null);
    }

    private void waitFor(BooleanSupplier done) throws Exception {
        // Up to 3000 rounds of a 10 ms real sleep plus 10 ms of main-looper time, about 30
        // seconds; the final assert fails the test if the condition never came true.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    // Runs posted work and background tasks until no progress dialog is showing.
    private void settle() throws Exception {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        // Done when no dialog was ever shown or the latest one has closed.
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    // A bottom-bar or menu click, after the editor's one-second click lock has passed.
    private void click(View view) throws Exception {
        // Advancing the looper clock by one second lets the lock expire without waiting in real
        // time.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        view.performClick();
        settle();
    }

    private void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event at view-local coordinates with no meta state; dispatching it runs
        // the view's own touch handling.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Returns the event to the pool once the view has handled it.
        event.recycle();
    }

    private void tapItem(View list, int position) throws Exception {
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        View item = ((ViewGroup) list).getChildAt(position);
        // Child positions are in content coordinates, so the horizontal scroll is subtracted to
        // get a point inside the visible list; a DOWN then UP at the item's centre counts as a
        // tap.
        float x = item.getLeft() + item.getWidth() / 2f - list.getScrollX();
        float y = item.getTop() + item.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_UP, x, y);
        settle();
    }

    private Bitmap shown() {
        // Throws ClassCastException if the gesture view holds anything but a BitmapDrawable.
        return ((BitmapDrawable) activity.gestureView.getDrawable()).getBitmap();
    }

    private static boolean near(int expected, int actual) {
        // Red, green and blue may each differ by at most 19 and alpha is ignored; black against
        // (15, 15, 15) counts as near.
        return Math.abs(Color.red(expected) - Color.red(actual)) < 20
                && Math.abs(Color.green(expected) - Color.green(actual)) < 20
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 20;
    }

    private AlertDialog alert(String message) {
        // Fails if the latest dialog's message differs, and returns the dialog so a test can press
        // one of its buttons.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    // A full smoothing turns the black pixel beside the seam grey
    private void assertSmoothSeam() {
        // Column 99 is the last black column, right at the seam.
        int seam = shown().getPixel(99, 50);
        // Red strictly between 60 and 200 is neither black nor white, so the pixel has been
        // blended.
        assertTrue(Color.red(seam) > 60 && Color.red(seam) < 200);
    }

    /**
     * A down, one move and an up at the bar's vertical centre, then a wait for any filter run the
     * release starts.
     */
    private void dragSmoothBar(float fromX, float toX) throws Exception {
        View bar = activity.smoothSeekBar;
        float y = bar.getHeight() / 2f;
        touch(bar, MotionEvent.ACTION_DOWN, fromX, y);
        touch(bar, MotionEvent.ACTION_MOVE, toX, y);
        touch(bar, MotionEvent.ACTION_UP, toX, y);
        settle();
    }

    @Test
    public void frameItemDrawsFrameOverImageAndItemZeroClearsIt() throws Exception {
        click(activity.frameRelativeLayout);
        tapItem(activity.frameList, 1);
        // Frame 1 colours the corner, while pixels well inside keep the picture's black and white
        // halves.
        assertTrue(near(FRAME_1, shown().getPixel(1, 1)));
        assertTrue(near(Color.BLACK, shown().getPixel(60, 50)));
        assertTrue(near(Color.WHITE, shown().getPixel(140, 50)));
        tapItem(activity.frameList, 0);
        // Item 0 drops the frame bitmap and the corner returns to the picture's black.
        assertNull(activity.frameBitmap);
        assertTrue(near(Color.BLACK, shown().getPixel(1, 1)));
    }

    @Test
    public void releasingSmoothBarAfterDragShowsSmoothedImage() throws Exception {
        click(activity.smoothRelativeLayout);
        // The bar runs from 0 to 10, and a drag across its whole width sets the value to that
        // maximum.
        assertEquals(10, activity.smoothSeekBar.getMax());
        dragSmoothBar(0, activity.smoothSeekBar.getWidth());
        assertEquals(10.0F, activity.smoothValue, 0.0F);
        // The smoothed result shown is the filtered bitmap object itself.
        assertSame(activity.filteredBitmap, shown());
        assertSmoothSeam();
        // Pixels far from the seam keep their black and white.
        assertTrue(near(Color.BLACK, shown().getPixel(20, 50)));
        assertTrue(near(Color.WHITE, shown().getPixel(180, 50)));
    }

    @Test
    public void smoothBarRunsNothingWithoutUserChangeAndSmoothingSurvivesFrame() throws Exception {
        click(activity.smoothRelativeLayout);
        // Moves the thumb to the end in code, not by a user drag.
        activity.smoothSeekBar.setProgress(10);
        // a tap on the thumb where it already is changes nothing
        float end = activity.smoothSeekBar.getWidth() - activity.smoothSeekBar.getPaddingRight();
        dragSmoothBar(end, end);
        // processed stays null, so no filter ran.
        assertNull(activity.processed);
        assertTrue(near(Color.BLACK, shown().getPixel(99, 50)));
        // Dragging to the left padding edge is a user change to 0, and smoothing 0 leaves the seam
        // pixel black.
        dragSmoothBar(end, activity.smoothSeekBar.getPaddingLeft());
        assertEquals(0.0F, activity.smoothValue, 0.0F);
        assertTrue(near(Color.BLACK, shown().getPixel(99, 50)));
        dragSmoothBar(0, activity.smoothSeekBar.getWidth());
        // A frame chosen after smoothing keeps the smoothed seam under the frame.
        click(activity.frameRelativeLayout);
        tapItem(activity.frameList, 1);
        assertTrue(near(FRAME_1, shown().getPixel(1, 1)));
        assertSmoothSeam();
    }

    @Test
    public void blurOvalTouchBuildsMaskClearInsideCircleAndResetRestores() throws Exception {
        click(activity.blurCircleRelativeLayout);
        // The oval blur needs a size first; XS is picked here.
        click(activity.ovalXsLayout);
        // the picked XS icon stands out from the panel around it
        View panel = activity.blurOvalLayout, icon = activity.ovalXsIcon;
        Bitmap shot = Bitmap.createBitmap(panel.getWidth(), panel.getHeight(), Bitmap.Config.ARGB_8888);
        panel.draw(new Canvas(shot));
        // x adds the XS layout's left to the icon's left to reach panel coordinates; the icon
        // centre must differ in colour from the panel's corner.
        assertFalse(near(shot.getPixel(1, 1), shot.getPixel(activity.ovalXsLayout.getLeft() + icon.getLeft() + icon.getWidth() / 2, icon.getTop() + icon.getHeight() / 2)));
        // view 320x160 shows the 200x100 image: XS radius is 100 view px, 62.5 image px
        touch(activity.gestureView, MotionEvent.ACTION_DOWN, 80, 80);
        settle();
        Bitmap mask = activity.blurMaskBitmap;
        // 80 view px scaled by 200/320 give image point (50, 50), and the mask is clear (alpha 0)
        // there.
        assertEquals(0, Color.alpha(mask.getPixel(50, 50)));
        // (100, 60) lies about 51 image px from the centre, inside the 62.5 radius.
        assertEquals(0, Color.alpha(mask.getPixel(100, 60)));
        // (190, 10) lies about 146 image px away, outside the circle, so the mask stays opaque
        // there.
        assertEquals(255, Color.alpha(mask.getPixel(190, 10)));
        // While the oval is set, the view shows the blurred bitmap.
        assertSame(activity.blurredBitmap, shown());
        click(activity.ovalResetLayout);
        // Reset drops the blurred bitmap and shows the filtered one again, with its black left
        // half.
        assertNull(activity.blurredBitmap);
        assertSame(activity.filteredBitmap, shown());
        assertTrue(near(Color.BLACK, shown().getPixel(50, 50)));
    }

    @Test
    public void blurOvalNeedsSizeAndStaysOverLaterEffects() throws Exception {
        click(activity.blurCircleRelativeLayout);
        touch(activity.gestureView, MotionEvent.ACTION_DOWN, 80, 80);
        settle();
        // Without a chosen size, a touch builds no mask.
        assertNull(activity.blurMaskBitmap);
        click(activity.ovalSmallLayout);
        // With the small size, (240, 80) maps to image point (150, 50).
        touch(activity.gestureView, MotionEvent.ACTION_DOWN, 240, 80);
        settle();
        assertEquals(0, Color.alpha(activity.blurMaskBitmap.getPixel(150, 50)));
        // choosing a frame afterwards reapplies the blur at the same point over the framed image
        click(activity.frameRelativeLayout);
        tapItem(activity.frameList, 1);
        assertSame(activity.blurredBitmap, shown());
        assertTrue(near(FRAME_1, shown().getPixel(1, 1)));
        assertEquals(0, Color.alpha(activity.blurMaskBitmap.getPixel(150, 50)));
        // Outside the clear circle the mask holds the framed picture, so its corner has the frame
        // colour.
        assertTrue(near(FRAME_1, activity.blurMaskBitmap.getPixel(1, 1)));
    }

    @Test
    public void ratioInstaSquaresOriginalFitsBackRectShowsBlurredSquare() throws Exception {
        click(activity.instagramLayout);
        // The square side is the main layout's width, read while the Instagram panel is open.
        int side = activity.mainLayout.getWidth();
        click(activity.ratioInstaLayout);
        // Insta makes the resize layout a side-by-side square.
        assertEquals(side, activity.resizeLayout.getWidth());
        assertEquals(side, activity.resizeLayout.getHeight());
        click(activity.ratioOriginalLayout);
        assertEquals(side, activity.resizeLayout.getWidth());
        // Original returns to the picture's 2:1 shape, so a side of 320 gives a height of 160.
        assertEquals(side / 2, activity.resizeLayout.getHeight());
        click(activity.ratioRectangleLayout);
        // The rectangle background is not ready at once, so the test waits for it.
        waitFor(() -> activity.rectRatioBitmap != null);
        Bitmap background = shown();
        assertSame(activity.rectRatioBitmap, background);
        assertEquals(side, background.getWidth());
        assertEquals(side, background.getHeight());
        // An opaque border and a transparent centre, where the picture shows through from the
        // movable image.
        assertEquals(255, Color.alpha(background.getPixel(5, 5)));
        assertEquals(0, Color.alpha(background.getPixel(side / 2, side / 2)));
        assertEquals(View.VISIBLE, activity.moveImageView.getVisibility());
        // The movable image holds the editor's static original bitmap itself.
        assertSame(Activity_EditCrown.origBitmap, ((BitmapDrawable) activity.moveImageView.getDrawable()).getBitmap());
        click(activity.ratioOriginalLayout);
        // Going back to Original hides the movable image with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, activity.moveImageView.getVisibility());
    }

    @Test
    public void doneAsksToSaveAndYesWritesPngAndOpensShareScreen() throws Exception {
        activity.doneIcon.performClick();
        alert("Save this picture?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // returns it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_Share.class.getName(), share.getComponent().getClassName());
        File file = new File(share.getStringExtra("picture_path"));
        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Light CrownQ");
        // The file lands directly in the album folder under DCIM.
        assertEquals(album, file.getParentFile());
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap saved = BitmapFactory.decodeFile(file.getPath(), options);
        // The decode fills outMimeType, showing a PNG was written.
        assertEquals("image/png", options.outMimeType);
        // The saved picture is as wide as the resize layout.
        assertEquals(activity.resizeLayout.getWidth(), saved.getWidth());
        // Both halves keep their colours 10 px in from each side at mid-height.
        assertTrue(near(Color.BLACK, saved.getPixel(10, saved.getHeight() / 2)));
        assertTrue(near(Color.WHITE, saved.getPixel(saved.getWidth() - 10, saved.getHeight() / 2)));
    }

    @Test
    public void failedSaveSaysSoAndOpensNoShareScreen() throws Exception {
        // A file stands where the album folder belongs, so the picture cannot be written.
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // Passes whether mkdirs created DCIM or it already existed.
        assertTrue(dcim.mkdirs() || dcim.isDirectory());
        assertTrue(new File(dcim, "Light CrownQ").createNewFile());
        activity.doneIcon.performClick();
        alert("Save this picture?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The toast uses a custom view, so its message is read from its texttoast view.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.texttoast);
        assertEquals("Unable to save the image!", text.getText().toString());
    }

    @Test
    public void doneWithFrameOrFxMenuOpenOnlyClosesIt() throws Exception {
        click(activity.frameRelativeLayout);
        activity.doneIcon.performClick();
        // With a menu open, done closes it and restores the "Editor" title without a save dialog.
        assertEquals(View.GONE, activity.frameLayout.getVisibility());
        assertEquals("Editor", activity.titleTextView.getText().toString());
        assertNull(ShadowDialog.getLatestDialog());
        click(activity.fxRelativeLayout);
        activity.doneIcon.performClick();
        assertEquals(View.GONE, activity.fxLayout.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backStepsOutOneLevelAtATimeThenAsksToDiscard() throws Exception {
        click(activity.stickersRelativeLayout);
        // Item 1 of the sticker categories opens the sticker grid.
        tapItem(activity.stickerCategoryList, 1);
        assertEquals(View.VISIBLE, activity.stickersGrid.getVisibility());
        // Back closes the innermost level first, the grid and then the stickers panel, and asks to
        // discard only from the main editor.
        activity.backIcon.performClick();
        assertEquals(View.GONE, activity.stickersGrid.getVisibility());
        assertEquals(View.VISIBLE, activity.stickersLayout.getVisibility());
        activity.backIcon.performClick();
        assertEquals(View.GONE, activity.stickersLayout.getVisibility());
        assertEquals("Editor", activity.titleTextView.getText().toString());
        assertNull(ShadowDialog.getLatestDialog());
        activity.backIcon.performClick();
        alert("Discard all changes?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Yes on the discard dialog finishes the editor.
        assertTrue(activity.isFinishing());
    }
}
