/*
 * Holds layout dimensions in static fields that getInstance recomputes on every call from an image
 * resolution and an aspect ratio, so all callers share the latest values. The percentage helpers
 * scale against these dimensions and return 0 until getInstance has run.
 */
package alsadex.light.crown.photoeffect.utils;

import android.content.Context;

public class Utils {

    public static int layoutWidth;
    public static int layoutHeight;

    public static int ratioWidth = 1;
    public static int ratioHeight = 1;
    public static int imageHeight;
    public static int imageWidth;
    public static Utils instance;

    /**
     * Drops the alpha byte and prints six uppercase hex digits, so 0xFF112233 becomes #112233.
     */
    public String getColor(int color) {
        return String.format("#%06X", (0xFFFFFF & color));
    }

    public static Utils getInstance(Context context, int[] resolution, int[] ratio) {
        if (instance == null) {
            instance = new Utils();
        }
        // initializing layout size for percentage based operations
        imageWidth = resolution[0];
        imageHeight = resolution[1];
        ratioWidth = ratio[0];
        ratioHeight = ratio[1];
        // The larger ratio side takes the matching image side and the other side is scaled by
        // integer division: resolution 1080x1920 with ratio 16:9 gives 1080 wide and 9*1080/16 =
        // 607 high.
        if (instance.ratioWidth > instance.ratioHeight) {
            layoutWidth = instance.imageWidth;
            layoutHeight = instance.ratioHeight * instance.imageWidth / instance.ratioWidth;
        } else if (instance.ratioWidth < instance.ratioHeight) {
            layoutHeight = instance.imageHeight;
            layoutWidth = instance.ratioWidth * instance.imageHeight / instance.ratioHeight;
        } else {
            layoutWidth = instance.imageWidth;
            layoutHeight = instance.imageWidth;
        }
        return instance;
    }

    public int getLayoutWidth() {
        return layoutWidth;
    }

    public int getLayoutHeight() {
        return layoutHeight;
    }

    /**
     * Multiplies before dividing, in float, so a width of 1080 and per 50 give 540.0.
     */
    public float getPercentageRelativeToLayoutWidth(float per) {
        return (getLayoutWidth() * per) / 100;
    }

    public float getPercentageRelativeToLayoutHeight(float per) {
        return (getLayoutHeight() * per) / 100;
    }

    /**
     * Scales by the horizontal dpi over 160, so an xdpi of 320 turns 10 into 20.
     */
    public static int dpToPx(final Context context, int pixel) {
        float xdpi = context.getResources().getDisplayMetrics().xdpi / 160;
        return Math.round(xdpi * pixel);
    }

}
