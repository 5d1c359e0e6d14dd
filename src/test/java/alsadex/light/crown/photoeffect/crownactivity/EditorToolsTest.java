/*
 * Drives the crown editor screen through Robolectric, starting it on a 200 by 100 red picture and
 * checking what each bottom-bar tool does to the views, the sticker layer and the GPUImage filter
 * chain. Helpers share the activity held in ed: open() must run first, menu() opens a tool's list
 * before pick() or addSticker() select items, and settle() polls between steps. Results are read
 * from rendered pixels, sticker layout params and the filters in currentFilter. Blend layers are
 * checked for size, alpha and colour against the centre pixel of their own asset.
 */
package alsadex.light.crown.photoeffect.crownactivity;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import alsadex.light.crown.photoeffect.customview.ClipArt;
import jp.co.cyberagent.android.gpuimage.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditorToolsTest {
    /**
     * Activity under test; set by open(), which every test calls first.
     */
    private Activity_EditCrown ed;

    /**
     * origBitmap is static, so without this reset a picture left by an earlier test would still be
     * there when the next activity starts.
     */
    @Before
    public void clearLastImage() {
        Activity_EditCrown.origBitmap = null;
    }

    /**
     * Runs main-looper tasks due within ms of simulated time, which is how posted delays such as
     * the menu click lock elapse.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Polls up to 200 rounds, each sleeping 10 ms of real time so background threads can finish
     * and then advancing the looper 50 ms; that allows about 2 s real and 10 s simulated time. The
     * final assert fails the test if the condition never became true.
     */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Hands a solid red 200x100 bitmap to the editor as the cropped image, then waits until the
     * overlay list has its adapter, the sign that loading finished.
     */
    private void open() throws InterruptedException {
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        BaseActivity.setFinalCropedImage(picture);
        ed = Robolectric.buildActivity(Activity_EditCrown.class).setup().visible().get();
        settle(() -> ed.overlayList.getAdapter() != null);
    }

    // Taps the bottom-bar item, waits out its one-second click lock and the list's layout.
    private static void menu(View item, AdapterView<?> list) throws InterruptedException {
        item.performClick();
        idle(1100);
        settle(() -> list.getChildCount() > 2);
    }

    /**
     * Taps an item as the user would, then waits until any progress dialog the tap opened is gone
     * or was never created.
     */
    private void pick(AdapterView<?> list, int position) throws InterruptedException {
        list.performItemClick(list.getChildAt(position), position, position);
        settle(() -> ed.progressDialog == null || !ed.progressDialog.isShowing());
    }

    /**
     * Sends down, move and up with the same timestamp. ACTION_DOWN is 0, so only the down event
     * uses (x0, y0); move and up both land on (x1, y1).
     */
    private static void drag(View view, float x0, float y0, float x1, float y1) {
        long now = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int action : actions) {
            MotionEvent event = MotionEvent.obtain(now, now, action, action == 0 ? x0 : x1, action == 0 ? y0 : y1, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /**
     * Renders the view into a fresh bitmap of its own size and returns the middle pixel; the view
     * must already be laid out, because a zero width or height makes createBitmap throw.
     */
    private static int center(View view) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    /**
     * Reference colour taken straight from the asset file, so tests compare against the picture
     * itself rather than a fixed value.
     */
    private int assetCenter(String path) throws Exception {
        Bitmap bitmap = BitmapFactory.decodeStream(ed.getAssets().open(path));
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Maps a level to the x inside the track padding. For example, with padding 10 on each side,
     * width 120 and max 10, level 3 gives x = 10 + 100 * 3 / 10 = 40. A tap there sets the bar,
     * and the helper waits until the progress dialog that follows is hidden.
     */
    private void userSeek(SeekBar bar, int level) throws InterruptedException {
        settle(() -> bar.getWidth() > 0);
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * level / (float) bar.getMax();
        drag(bar, x, bar.getHeight() / 2f, x, bar.getHeight() / 2f);
        settle(() -> !ed.progressDialog.isShowing());
    }

    /**
     * Assumes currentFilter is a GPUImageFilterGroup; any other type fails with a
     * ClassCastException.
     */
    private List<GPUImageFilter> applied() {
        return ((GPUImageFilterGroup) ed.currentFilter).getFilters();
    }

    /**
     * Opens the sticker menu, picks a category, waits until the grid holds exactly two children,
     * then adds the chosen item. The new sticker is read as the container's first child, and the
     * helper waits until its image is set and laid out.
     */
    private ClipArt addSticker(int category, int item) throws InterruptedException {
        menu(ed.stickersRelativeLayout, ed.stickerCategoryList);
        ed.stickerCategoryList.performItemClick(ed.stickerCategoryList.getChildAt(category), category, category);
        settle(() -> ed.stickersGrid.getChildCount() == 2);
        ed.stickersGrid.performItemClick(ed.stickersGrid.getChildAt(item), item, item);
        ClipArt sticker = (ClipArt) ed.stickerContainer.getChildAt(0);
        settle(() -> sticker.stickerImage.getDrawable() != null && sticker.stickerImage.getWidth() > 0);
        return sticker;
    }

    @Test
    public void opensWithCroppedImageAndFinishesWithout() throws Exception {
        open();
        settle(() -> ed.gestureView.getWidth() > 0);
        assertFalse(ed.isFinishing());
        assertEquals(Color.RED, center(ed.gestureView));
        // The picture box keeps the image's 2:1 shape across the screen width.
        assertEquals(ed.mainLayout.getWidth(), ed.resizeLayout.getWidth());
        assertEquals(ed.mainLayout.getWidth() / 2, ed.resizeLayout.getHeight());

        Activity_EditCrown.origBitmap = null;
        BaseActivity.setFinalCropedImage(null);
        assertTrue(Robolectric.buildActivity(Activity_EditCrown.class).setup().get().isFinishing());
    }

    @Test
    public void bottomItemOpensItsMenuAndClosesBackToEditor() throws Exception {
        open();
        menu(ed.stickersRelativeLayout, ed.stickerCategoryList);
        assertEquals("Stickers", ed.titleTextView.getText().toString());
        ed.fxRelativeLayout.performClick();
        assertEquals("FX", ed.titleTextView.getText().toString());
        assertEquals(View.GONE, ed.stickersLayout.getVisibility());
        assertEquals(View.VISIBLE, ed.fxLayout.getVisibility());
        assertEquals(View.VISIBLE, ed.closeIcon.getVisibility());
        // A second tap within a second is dropped.
        ed.fxRelativeLayout.performClick();
        assertEquals(View.VISIBLE, ed.fxLayout.getVisibility());
        idle(1100);
        ed.fxRelativeLayout.performClick();
        assertEquals("Editor", ed.titleTextView.getText().toString());
        assertEquals(View.GONE, ed.fxLayout.getVisibility());
        assertEquals(View.VISIBLE, ed.backIcon.getVisibility());
        assertNull(ed.bottomSelectedView);
    }

    @Test
    public void stickerIsAddedAndEdited() throws Exception {
        open();
        ClipArt sticker = addSticker(2, 1);
        assertEquals(Arrays.asList(ed.getAssets().list("sticker_3")), ed.stickerItemsAdapterView.getList());
        assertEquals(View.GONE, ed.stickersGrid.getVisibility());
        int own = assetCenter("sticker_3/2.png");
        assertEquals(own, center(sticker.stickerImage));

        // The assertions below read these same params, because moves and resizes change the
        // margins and width in place.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sticker.getLayoutParams();
        int left = params.leftMargin, top = params.topMargin, width = params.width;
        drag(sticker.stickerImage, 100, 100, 130, 120);
        assertEquals(left + 30, params.leftMargin);
        assertEquals(top + 20, params.topMargin);
        assertEquals(own, center(sticker));
        // The zoom handle widens by twice the drag and moves the left edge back by the drag,
        // keeping the centre: 20 px gives width + 40 and left from left + 30 to left + 10.
        drag(sticker.zoomButton, 50, 50, 70, 50);
        assertEquals(width + 40, params.width);
        assertEquals(left + 10, params.leftMargin);

        int[] at = new int[2];
        ed.stickerContainer.getLocationOnScreen(at);
        // Screen centre of the sticker: container origin plus the margins plus half the sticker's
        // size.
        float cx = at[0] + params.leftMargin + sticker.getWidth() / 2f, cy = at[1] + params.topMargin + sticker.getHeight() / 2f;
        // Dragging from 50 px right of the centre to 50 px below it turns a quarter turn clockwise
        // in screen coordinates, which is the 90 degrees asserted.
        drag(sticker.rotateButton, cx + 50, cy, cx, cy + 50);
        assertEquals(90f, sticker.getRotation(), 0f);

        assertEquals(View.VISIBLE, sticker.flipButton.getVisibility());
        sticker.flipButton.performClick();
        assertEquals(180f, sticker.stickerImage.getRotationY(), 0f);
        assertTrue(sticker.getClipArtEntity().getFlip());

        sticker.editButton.performClick();
        // Confirms the colour dialog with its default choice, which the next assertions show is
        // red.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("#FF0000", sticker.getClipArtEntity().getColor());
        // The tint greys the sticker, then adds the picked red.
        int tinted = center(sticker.stickerImage);
        assertEquals(255, Color.red(tinted));
        // Green allows a difference of 2 for rounding in the grey mix.
        assertEquals(0.33f * (Color.red(own) + Color.green(own) + Color.blue(own)), Color.green(tinted), 2);

        sticker.closeButton.performClick();
        assertEquals(0, ed.stickerContainer.getChildCount());
    }

    @Test
    public void stickerRefusesMovesAndSizesOutOfBounds() throws Exception {
        open();
        ClipArt sticker = addSticker(0, 0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sticker.getLayoutParams();
        int left = params.leftMargin, top = params.topMargin, width = params.width;
        // Past the right edge: x stays, y still follows.
        drag(sticker.stickerImage, 10, 10, 10 + ed.stickerContainer.getWidth(), 15);
        assertEquals(left, params.leftMargin);
        assertEquals(top + 5, params.topMargin);
        // Shrunk below a seventh of the layout width: the size stays.
        drag(sticker.zoomButton, 200, 50, 200 - width / 2, 50);
        assertEquals(width, params.width);
    }

    @Test
    public void fxItemBuildsItsConfigAndNoneClearsIt() throws Exception {
        open();
        // Picks 1 and 4 are compared with the configs they load; pick 0 is the "none" entry.
        menu(ed.fxRelativeLayout, ed.fxList);
        pick(ed.fxList, 1);
        List<GPUImageFilter> filters = ed.filterGroup.getFilters();
        assertEquals(4, filters.size());
        // Exact class check: the chain starts with a plain pass-through GPUImageFilter, not a
        // subclass.
        assertSame(GPUImageFilter.class, filters.get(0).getClass());
        assertEquals(0.1f, ((GPUImageBrightnessFilter) filters.get(1)).brightness, 1e-6);
        assertEquals(1.3f, ((GPUImageContrastFilter) filters.get(2)).contrast, 1e-6);
        assertEquals(1.4f, ((GPUImageSaturationFilter) filters.get(3)).saturation, 1e-6);
        // The FX group is the first filter of the group that is actually applied.
        assertSame(ed.filterGroup, applied().get(0));

        // config 4 names Hue before ColorInvert; FilterFromJson puts ColorInvert first.
        pick(ed.fxList, 4);
        filters = ed.filterGroup.getFilters();
        assertEquals(3, filters.size());
        assertTrue(filters.get(1) instanceof GPUImageColorInvertFilter);
        assertEquals(90f, ((GPUImageHueFilter) filters.get(2)).hue, 1e-6);

        pick(ed.fxList, 0);
        assertNull(ed.filterGroup);
        assertTrue(applied().isEmpty());
    }

    @Test
    public void fxLookupConfigStartsFresh() throws Exception {
        open();
        menu(ed.fxRelativeLayout, ed.fxList);
        pick(ed.fxList, 1);
        pick(ed.fxList, 2);
        // Nothing of config 1 is carried into config 2.
        List<GPUImageFilter> filters = ed.filterGroup.getFilters();
        assertEquals(3, filters.size());
        GPUImageLookupFilter lookup = (GPUImageLookupFilter) filters.get(2);
        assertEquals(0.8f, lookup.intensity, 1e-6);
        assertEquals(assetCenter("lookupconfig/lookup_1.png"), lookup.bitmap.getPixel(lookup.bitmap.getWidth() / 2, lookup.bitmap.getHeight() / 2));
    }

    /**
     * Runs one blend tool end to end: pick 1 loads a layer the size of the 200x100 picture, moving
     * the seek bar to level changes the alpha at the centre to levelAlpha, and pick 0 drops the
     * layer and hides the bar. The layer supplier is read again after each step because the field
     * is replaced or set to null.
     */
    private void checkBlend(View item, AdapterView<?> list, View seekLayout, SeekBar bar, Supplier<Bitmap> layer,
                            String folder, int firstAlpha, int level, int levelAlpha) throws Exception {
        menu(item, list);
        pick(list, 1);
        Bitmap bitmap = layer.get();
        assertEquals("200x100", bitmap.getWidth() + "x" + bitmap.getHeight());
        // (100, 50) is the centre of the 200x100 layer, so it lines up with the centre of the
        // asset.
        int pixel = bitmap.getPixel(100, 50), own = assetCenter(folder + "/1.png");
        assertEquals(firstAlpha, Color.alpha(pixel));
        // Only red and blue are compared, each within 2 for scaling and blending.
        assertEquals(Color.red(own), Color.red(pixel), 2);
        assertEquals(Color.blue(own), Color.blue(pixel), 2);
        // The layer bitmap itself is the second input of the applied blend filter, not a copy.
        assertSame(bitmap, ((GPUImageTwoInputFilter) applied().get(0)).bitmap);
        assertEquals(View.VISIBLE, seekLayout.getVisibility());

        userSeek(bar, level);
        assertEquals(levelAlpha, Color.alpha(layer.get().getPixel(100, 50)));

        pick(list, 0);
        assertNull(layer.get());
        assertTrue(applied().isEmpty());
        // The bar is made INVISIBLE, not GONE, so it keeps its place in the layout.
        assertEquals(View.INVISIBLE, seekLayout.getVisibility());
    }

    @Test
    public void textureAndOverlayItemsBlendAndFollowTheirSeekBars() throws Exception {
        open();
        // Texture: alpha 200 on first pick and 100 at level 2; overlay: 255 and 170 at level 3.
        checkBlend(ed.textureRelativeLayout, ed.lightList, ed.opacitySeekLayout, ed.opacitySeekBar,
                () -> ed.lightBitmap, "textures", 200, 2, 100);
        checkBlend(ed.overlaysRelativeLayout, ed.overlayList, ed.overlaySeekLayout, ed.overlaySeekBar,
                () -> ed.overlayBitmap, "overlays", 255, 3, 170);
    }

    @Test
    public void newTextureResetsItsLevelWhileOverlayKeepsIt() throws Exception {
        open();
        menu(ed.textureRelativeLayout, ed.lightList);
        pick(ed.lightList, 1);
        userSeek(ed.opacitySeekBar, 1);
        // Level 1 gives the texture an alpha of 20.
        assertEquals(20, Color.alpha(ed.lightBitmap.getPixel(100, 50)));
        pick(ed.lightList, 2);
        // A new texture goes back to the first-pick alpha of 200 instead of keeping 20.
        assertEquals(200, Color.alpha(ed.lightBitmap.getPixel(100, 50)));

        menu(ed.overlaysRelativeLayout, ed.overlayList);
        pick(ed.overlayList, 1);
        // Opening overlays hides the texture's opacity bar completely.
        assertEquals(View.GONE, ed.opacitySeekLayout.getVisibility());
        userSeek(ed.overlaySeekBar, 5);
        pick(ed.overlayList, 2);
        // The overlay keeps the alpha it had at level 5 when a different overlay is picked.
        assertEquals(225, Color.alpha(ed.overlayBitmap.getPixel(100, 50)));
        // Both layers go into one pass.
        assertEquals(2, applied().size());
    }
}
