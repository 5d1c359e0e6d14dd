package alsadex.light.crown.photoeffect.libs;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AISEffectsTest {

    private static final int W = 8, H = 6;
    private AISEffects effects;
    private Bitmap src;

    @Before
    public void setUp() {
        effects = new AISEffects(RuntimeEnvironment.getApplication());
        src = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                src.setPixel(x, y, Color.rgb(30 * x, 40 * y, 15 * (x + y)));
            }
        }
        AISEffects.message = null;
    }

    private static <T> T offMain(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        Thread thread = new Thread(task);
        thread.start();
        thread.join();
        return task.get();
    }

    private static int[] pixels(Bitmap b) {
        int[] p = new int[b.getWidth() * b.getHeight()];
        b.getPixels(p, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return p;
    }

    private static void assertSameSize(Bitmap b) {
        assertNotNull(b);
        assertEquals(W, b.getWidth());
        assertEquals(H, b.getHeight());
    }

    private static void assertRefused(String expected, Bitmap result) {
        assertNull(result);
        assertEquals(expected, AISEffects.message);
        AISEffects.message = null;
    }

    @Test
    public void applyEffectChangesPictureForEachType() throws Exception {
        int[] in = pixels(src);
        int[][] cases = { { AISEffects.SATURATION, 255 }, { AISEffects.BRIGHTNESS, 50 },
                { AISEffects.CONTRAST, 200 }, { AISEffects.BLUR, 100 }, { AISEffects.SHARPNESS, 255 } };
        for (int[] c : cases) {
            Bitmap out = offMain(() -> effects.applyEffect(src, c[1], c[0]));
            assertSameSize(out);
            assertFalse("type " + c[0], Arrays.equals(in, pixels(out)));
        }
        // Brightness 50 halves each channel and keeps alpha.
        int p = src.getPixel(7, 5);
        int q = offMain(() -> effects.applyEffect(src, 50, AISEffects.BRIGHTNESS)).getPixel(7, 5);
        assertEquals(Color.argb(Color.alpha(p), Math.round(Color.red(p) / 2f),
                Math.round(Color.green(p) / 2f), Math.round(Color.blue(p) / 2f)), q);
        assertNull(AISEffects.message);
    }

    @Test
    public void applyEffectRefusesBadInput() throws Exception {
        assertRefused("Source bitmap is null.", offMain(() -> effects.applyEffect(null, 10, AISEffects.BLUR)));
        assertRefused("This operation can't perform on main thread. Try on background thread.",
                effects.applyEffect(src, 10, AISEffects.BLUR));
        String range = "Enter effect value between 0-255 only.";
        assertRefused(range, offMain(() -> effects.applyEffect(src, 256, AISEffects.BLUR)));
        assertRefused(range, offMain(() -> effects.applyEffect(src, -1, AISEffects.BLUR)));
        assertRefused("Invalid effect type.", offMain(() -> effects.applyEffect(src, 10, 6)));
        assertRefused("This operation can't perform on main thread. Try on background thread.",
                effects.applyPhotoFilters(1, src));
        assertRefused("Source bitmap is null.", offMain(() -> effects.applyPhotoFilters(1, null)));
    }

    @Test
    public void applyTintEffectShiftsHue() {
        assertEquals(src.getPixel(2, 3), effects.applyTintEffect(src, 0).getPixel(2, 3));
        Bitmap red = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        float[] hsv = new float[3];
        int[][] cases = { { 120, 120 }, { 240, 240 } };
        for (int[] c : cases) {
            Bitmap out = effects.applyTintEffect(red, c[0]);
            assertSameSize(out);
            Color.colorToHSV(out.getPixel(3, 3), hsv);
            assertEquals("degrees " + c[0], c[1], hsv[0], 15f);
        }
        assertEquals(Color.RED, red.getPixel(3, 3));
    }

    @Test
    public void applyPhotoFiltersCoversAllTypes() throws Exception {
        int[] in = pixels(src);
        for (int type = 1; type <= 57; type++) {
            int t = type;
            assertSameSize(offMain(() -> effects.applyPhotoFilters(t, src)));
        }
        int[] negative = pixels(offMain(() -> effects.applyPhotoFilters(2, src)));
        int[] grey = pixels(offMain(() -> effects.applyPhotoFilters(5, src)));
        for (int i = 0; i < in.length; i++) {
            int c = in[i];
            assertEquals(Color.argb(Color.alpha(c), 255 - Color.red(c), 255 - Color.green(c),
                    255 - Color.blue(c)), negative[i]);
            int l = (int) Math.round(0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c));
            assertEquals(Color.argb(Color.alpha(c), l, l, l), grey[i]);
        }
        assertArrayEquals(in, pixels(src));
        assertRefused("Enter effect value between 1-57 only.", effects.applyPhotoFilters(0, src));
        assertRefused("Enter effect value between 1-57 only.", effects.applyPhotoFilters(58, src));
    }
}
