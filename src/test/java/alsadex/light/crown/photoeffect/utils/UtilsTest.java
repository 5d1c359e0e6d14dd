/*
 * Checks that Utils fits a layout of a given aspect ratio into a screen resolution and converts
 * percentages and colours. It then checks the defaults of the JSONResponse and ChildViewData
 * entities, and how their layout parameters, flip flag and background survive Java serialization.
 */
package alsadex.light.crown.photoeffect.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each call passes a new resolution and ratio to getInstance, and the assertions expect the
     * sizes to follow them.
     */
    private void assertSize(int width, int height, int[] resolution, int[] ratio) {
        Utils utils = Utils.getInstance(context, resolution, ratio);
        assertEquals(width, utils.getLayoutWidth());
        assertEquals(height, utils.getLayoutHeight());
    }

    /**
     * Compares width, height and the four margins as one string, so a failure shows all six values
     * at once.
     */
    private static void assertParams(RelativeLayout.LayoutParams params, int... values) {
        assertEquals(Arrays.toString(values), Arrays.toString(new int[]{params.width, params.height,
                params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin}));
    }

    @Test
    public void layoutSizesFollowTheRatio() {
        // At 16:9 and full width 1080, the height is 1080 × 9 / 16 = 607.5, expected as 607.
        assertSize(1080, 607, new int[]{1080, 1920}, new int[]{16, 9});
        // Full width 1200 at 9:16 would need 2133 px of height, more than 1920, so height is
        // capped at 1920 and width becomes 1920 × 9 / 16 = 1080.
        assertSize(1080, 1920, new int[]{1200, 1920}, new int[]{9, 16});
        assertSize(720, 720, new int[]{720, 1280}, new int[]{1, 1});
        Utils utils = Utils.getInstance(context, new int[]{800, 600}, new int[]{4, 3});
        // An 800 × 600 screen fits 4:3 exactly, so 50% of the width is 400 and 25% of the height
        // is 150.
        assertEquals(400f, utils.getPercentageRelativeToLayoutWidth(50), 0f);
        assertEquals(150f, utils.getPercentageRelativeToLayoutHeight(25), 0f);
        // Alpha is dropped, and the colour comes back as #RRGGBB.
        assertEquals("#112233", utils.getColor(0xFF112233));
    }

    @Test
    public void defaultsAndLayoutParamsRoundTrip() throws Exception {
        JSONResponse.TextArtEntity text = JSONResponse.getDefaultTextArt("fonts/a.ttf");
        assertEquals("fonts/a.ttf|Click twice to edit|#000000|255|" + Gravity.CENTER + "|5.0|5.0|50.0|30.0|false|false",
                text.getFont() + "|" + text.getText() + "|" + text.getColor() + "|" + text.getAlpha() + "|"
                        + text.getGravity() + "|" + text.getX_position() + "|" + text.getY_position() + "|"
                        + text.getWidth() + "|" + text.getHeight() + "|" + text.getUnderline() + "|" + text.getFlip());
        assertNull(text.getParams());
        JSONResponse.ClipArtEntity clip = JSONResponse.getDefaultClipArt("sticker/01.png");
        assertEquals("sticker/01.png|-1|255|2.0|50.0|false|false", clip.getUrl() + "|" + clip.getEffectId() + "|"
                + clip.getAlpha() + "|" + clip.getX_position() + "|" + clip.getWidth() + "|" + clip.getFlip() + "|" + clip.getEditable());
        assertNull(clip.getParams());
        ChildViewData.IMAGEBean bean = ChildViewData.getDefaultChildView("sticker/02.png");
        assertEquals("sticker/02.png|100|100|100|100", bean.getUrl() + "|" + bean.getWIDTH() + "|"
                + bean.getHEIGHT() + "|" + bean.getX() + "|" + bean.getY());
        assertNull(bean.getParams());
        assertNull(bean.getBitmap(context));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(120, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(1, 2, 3, 4);
        text.setParams(params);
        clip.setParams(params);
        bean.setParams(params);
        // Changing the original after setParams leaves the stored margins at 1, which shows that
        // each setter keeps its own copy.
        params.leftMargin = 99;
        // -2 is WRAP_CONTENT.
        assertParams(clip.getParams(), 120, -2, 1, 2, 3, 4);
        assertParams(bean.getParams(), 120, -2, 1, 2, 3, 4);
        // getParams builds a new object on every call.
        assertNotSame(bean.getParams(), bean.getParams());
        // flip turns the default false flag to true, which is checked after the round trip.
        text.flip();
        Bitmap background = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        background.eraseColor(Color.CYAN);
        JSONResponse response = new JSONResponse();
        response.setTextArt(Arrays.asList(text));
        response.setClipArt(Arrays.asList(clip));
        response.setBackground(context, background);

        // RelativeLayout.LayoutParams and Bitmap are not Serializable, yet params, flip and the
        // cyan background are all expected back, so the entities must keep them in a form Java
        // serialization can write.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(response);
        out.close();
        JSONResponse back = (JSONResponse) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertParams(back.getTextArt().get(0).getParams(), 120, -2, 1, 2, 3, 4);
        assertEquals(true, back.getTextArt().get(0).getFlip());
        assertEquals(Color.CYAN, back.getBackground(context).getPixel(1, 1));
        // A response with no background set gives null.
        assertNull(new JSONResponse().getBackground(context));
    }
}
