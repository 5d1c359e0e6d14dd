/*
 * Exercises Activity_Crop from its "imageuri" extra up to the hand-off to the editor. Each test
 * writes a two-tone PNG into the app's files folder and opens the crop screen with either its
 * absolute path or a FileProvider content URI. It then checks how the picture is fitted into the
 * main layout, how the ratio buttons shape the crop and what save and close do. Save leaves its
 * result in BaseActivity's static cropped image and starts the editor.
 */
package alsadex.light.crown.photoeffect.crownactivity;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.io.FileOutputStream;

import alsadex.light.crown.photoeffect.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CropTest {

    @Before
    public void clearFileProviderRoots() throws Exception {
        // FileProvider caches its roots statically, and each test gets new folders
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    // left half red, right half blue
    private Bitmap twoTone(int width, int height) {
        // The halves differ, so pixel colours near each edge of a crop tell which part of the
        // picture it covers.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        new Canvas(bitmap).drawRect(width / 2f, 0, width, height, paint);
        return bitmap;
    }

    private File savePng(Bitmap bitmap) throws Exception {
        // The name carries the width, so pictures of different widths get separate files; two
        // saves of one width would overwrite each other.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "camera_" + bitmap.getWidth() + ".png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    private Activity_Crop open(String imageuri) {
        // The string goes in as given, whether it is a file path or a content URI.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_Crop.class).putExtra("imageuri", imageuri);
        Activity_Crop crop = Robolectric.buildActivity(Activity_Crop.class, intent).setup().get();
        // Idles the main looper so work the activity posted after setup has run before any check.
        shadowOf(Looper.getMainLooper()).idle();
        return crop;
    }

    private void assertFitted(Activity_Crop crop, int width, int height) {
        // Compares aspect ratios by cross-multiplying integers: when the layout is wider than the
        // picture, the picture fills the height. Example: a 60x300 picture in a 320x400 layout
        // gives 320*300 = 96000 > 60*400 = 24000, so height 400 and width 60*400/300 = 80; the
        // expected size is rounded down by integer division.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) crop.cropResizeLayout.getLayoutParams();
        int mainWidth = crop.mainLayout.getWidth();
        int mainHeight = crop.mainLayout.getHeight();
        if (mainWidth * height > width * mainHeight) {
            assertEquals(mainHeight, params.height);
            assertEquals(width * mainHeight / height, params.width);
        } else {
            assertEquals(mainWidth, params.width);
            assertEquals(height * mainWidth / width, params.height);
        }
        assertEquals(View.VISIBLE, crop.cropperLayout.getVisibility());
    }

    private Bitmap cropAfter(Activity_Crop crop, int ratioId) {
        // Click, then idle, so the cropper has been reshaped before the cropped image is read.
        crop.findViewById(ratioId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return crop.cropImageView.getCroppedImage();
    }

    private void assertRatio(Bitmap bitmap, float ratio) {
        // A 0.03 tolerance absorbs whole-pixel rounding: 16/9 ≈ 1.778 accepts 1.748 to 1.808.
        assertEquals(ratio, bitmap.getWidth() / (float) bitmap.getHeight(), 0.03f);
    }

    @Test
    public void filePathIsLoadedFittedAndItsFileDeleted() throws Exception {
        File source = savePng(twoTone(200, 100));
        Activity_Crop crop = open(source.getAbsolutePath());
        // A plain file path is deleted once it has been loaded.
        assertFalse(source.exists());
        assertFitted(crop, 200, 100);
        // With no ratio chosen the crop spans the whole width: red a few pixels in from the left,
        // blue a few pixels in from the right.
        Bitmap cropped = crop.cropImageView.getCroppedImage();
        assertEquals(Color.RED, cropped.getPixel(2, cropped.getHeight() / 2));
        assertEquals(Color.BLUE, cropped.getPixel(cropped.getWidth() - 3, cropped.getHeight() / 2));
    }

    @Test
    public void tallPictureFitsByHeightAndContentUriLoadsAsGiven() throws Exception {
        File source = savePng(twoTone(60, 300));
        // getUriForFile fails if the file lies outside the roots configured for this authority.
        Uri uri = FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "alsadex.light.crown.photoeffect", source);
        Activity_Crop crop = open(uri.toString());
        assertTrue(crop.mainLayout.getHeight() > 0);
        // The source bitmap keeps the file's 60-pixel width.
        assertEquals(60, crop.sourceBitmap.getWidth());
        assertFitted(crop, 60, 300);
        // Unlike a file path, a content URI leaves its file in place.
        assertTrue(source.exists());
        assertFalse(crop.isFinishing());
    }

    @Test
    public void ratioButtonsFixTheCropShape() throws Exception {
        Activity_Crop crop = open(savePng(twoTone(300, 150)).getAbsolutePath());
        // The ratios run in sequence on one screen, so each preset has to replace the one before;
        // the 300x150 picture makes Free's expected ratio 300/150 = 2.
        assertRatio(cropAfter(crop, R.id.rl_ration_1_1), 1f);
        assertRatio(cropAfter(crop, R.id.rl_ration_16_9), 16f / 9f);
        assertRatio(cropAfter(crop, R.id.rl_ration_3_2), 3f / 2f);
        assertRatio(cropAfter(crop, R.id.rl_ration_9_16), 9f / 16f);
        // Free goes back to the picture's own shape
        assertRatio(cropAfter(crop, R.id.rl_ratio_free), 2f);
        // after Free, a preset fixes the shape again
        assertRatio(cropAfter(crop, R.id.rl_ration_1_1), 1f);
    }

    @Test
    public void saveHandsTheCropToTheEditorAndCloseFinishes() throws Exception {
        Activity_Crop crop = open(savePng(twoTone(200, 100)).getAbsolutePath());
        cropAfter(crop, R.id.rl_ration_1_1);
        crop.saveButton.performClick();
        // Save leaves the cropped picture in BaseActivity's static slot; after 1:1 it is square.
        Bitmap handed = BaseActivity.getFinalCropedImage();
        assertEquals(handed.getWidth(), handed.getHeight());
        Intent editor = shadowOf(crop).getNextStartedActivity();
        assertEquals(new ComponentName(crop, Activity_EditCrown.class), editor.getComponent());
        // The editor is started with FLAG_ACTIVITY_NEW_TASK, and the crop screen finishes.
        assertTrue((editor.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(crop.isFinishing());

        // Width 120 gives a new file name, so the first file is not reused.
        Activity_Crop other = open(savePng(twoTone(120, 100)).getAbsolutePath());
        other.closeButton.performClick();
        assertTrue(other.isFinishing());
        assertEquals(null, shadowOf(other).getNextStartedActivity());
        // Close starts nothing and leaves the earlier saved picture in the static slot as the very
        // same object.
        assertSame(handed, BaseActivity.getFinalCropedImage());
    }

    @Test
    public void saveWithoutPictureClosesWithoutEditor() throws Exception {
        // A text file decodes to no picture; save then finishes the screen without starting the
        // editor.
        File text = new File(RuntimeEnvironment.getApplication().getFilesDir(), "note.txt");
        FileOutputStream out = new FileOutputStream(text);
        out.write("not a picture".getBytes());
        out.close();
        Activity_Crop crop = open(text.getAbsolutePath());
        crop.saveButton.performClick();
        assertTrue(crop.isFinishing());
        assertEquals(null, shadowOf(crop).getNextStartedActivity());
    }
}
