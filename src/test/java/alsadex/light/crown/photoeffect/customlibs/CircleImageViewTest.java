package alsadex.light.crown.photoeffect.customlibs;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import alsadex.light.crown.photoeffect.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class CircleImageViewTest {

    private static CircleImageView inflated() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        return new CircleImageView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.civ_border_width, "4px")
                .addAttribute(R.attr.civ_border_color, "#FF0000FF")
                .build());
    }

    // Lays the view out at 100x100 and draws it into a bitmap.
    private static Bitmap drawn(CircleImageView view, Bitmap picture) {
        view.setImageBitmap(picture);
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        Bitmap out = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(out));
        return out;
    }

    @Test
    public void drawsPictureInCircleWithPolygonBorder() {
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        Bitmap out = drawn(inflated(), picture);
        assertEquals(Color.RED, out.getPixel(50, 50));
        assertEquals(Color.RED, out.getPixel(50, 8));
        // Outside the circle (radius 46 inside the 4 px border) and off the border.
        assertEquals(0, out.getPixel(3, 3));
        // The square border's edge x + y = 150 crosses the picture and runs past the circle.
        assertEquals(Color.BLUE, out.getPixel(74, 75));
        assertEquals(Color.BLUE, out.getPixel(97, 52));
    }

    @Test
    public void centreCropsTheBitmapAndRefusesOtherScaleTypes() {
        // Three bands 100 px wide: cropped to the 92 px circle, only the middle one shows.
        Bitmap bands = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
        bands.eraseColor(Color.GREEN);
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 100; x++) {
                bands.setPixel(x, y, Color.RED);
                bands.setPixel(x + 200, y, Color.YELLOW);
            }
        }
        CircleImageView view = inflated();
        Bitmap out = drawn(view, bands);
        assertEquals(Color.GREEN, out.getPixel(8, 50));
        assertEquals(Color.GREEN, out.getPixel(50, 50));
        assertEquals(Color.GREEN, out.getPixel(91, 50));

        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        assertThrows(IllegalArgumentException.class, () -> view.setScaleType(ImageView.ScaleType.FIT_XY));
        assertThrows(IllegalArgumentException.class, () -> view.setAdjustViewBounds(true));
        assertEquals(ImageView.ScaleType.CENTER_CROP, view.getScaleType());
    }
}
