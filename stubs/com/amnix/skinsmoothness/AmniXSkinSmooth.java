// Replacement for the AmniX skin-smoothing library: smoothing and whitening done in Java on a copy of the stored bitmap.
package com.amnix.skinsmoothness;

import android.graphics.Bitmap;

public class AmniXSkinSmooth {
    // Pixels on each side taken into a pixel's neighbourhood when smoothing.
    public static final int RADIUS = 2;
    public static AmniXSkinSmooth instance;
    public Bitmap stored;
    public Bitmap working;

    public static synchronized AmniXSkinSmooth getInstance() {
        if (instance == null) {
            instance = new AmniXSkinSmooth();
        }
        return instance;
    }

    public void storeBitmap(Bitmap bitmap, boolean recycle) {
        this.stored = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (recycle) {
            bitmap.recycle();
        }
    }

    public void initSdk() {
        this.working = this.stored.copy(Bitmap.Config.ARGB_8888, true);
    }

    // Level 0 to 10: each pixel moves that many tenths of the way to the mean of its neighbourhood.
    public void startSkinSmoothness(float level) {
        float amount = Math.min(Math.max(level / 10.0f, 0.0f), 1.0f);
        int width = this.working.getWidth();
        int height = this.working.getHeight();
        int[] in = new int[width * height];
        this.working.getPixels(in, 0, width, 0, 0, width, height);
        int[] out = new int[in.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int r = 0, g = 0, b = 0, count = 0;
                for (int ny = Math.max(y - RADIUS, 0); ny <= Math.min(y + RADIUS, height - 1); ny++) {
                    for (int nx = Math.max(x - RADIUS, 0); nx <= Math.min(x + RADIUS, width - 1); nx++) {
                        int c = in[ny * width + nx];
                        r += (c >> 16) & 0xFF;
                        g += (c >> 8) & 0xFF;
                        b += c & 0xFF;
                        count++;
                    }
                }
                int c = in[y * width + x];
                out[y * width + x] = (c & 0xFF000000)
                        | blend((c >> 16) & 0xFF, r / (float) count, amount) << 16
                        | blend((c >> 8) & 0xFF, g / (float) count, amount) << 8
                        | blend(c & 0xFF, b / (float) count, amount);
            }
        }
        this.working.setPixels(out, 0, width, 0, 0, width, height);
    }

    // Level 0 to 10: each pixel moves that many tenths of the way to white.
    public void startSkinWhiteness(float level) {
        float amount = Math.min(Math.max(level / 10.0f, 0.0f), 1.0f);
        int width = this.working.getWidth();
        int height = this.working.getHeight();
        int[] pixels = new int[width * height];
        this.working.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            pixels[i] = (c & 0xFF000000)
                    | blend((c >> 16) & 0xFF, 255, amount) << 16
                    | blend((c >> 8) & 0xFF, 255, amount) << 8
                    | blend(c & 0xFF, 255, amount);
        }
        this.working.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    public static int blend(int value, float target, float amount) {
        return value + Math.round((target - value) * amount);
    }

    public Bitmap getBitmapAndFree() {
        Bitmap result = this.working;
        this.working = null;
        this.stored = null;
        return result;
    }

    public void unInitSdk() {
        this.working = null;
        this.stored = null;
    }
}
