package alsadex.light.crown.photoeffect.libs.filters;

import android.graphics.Bitmap;

public class AndroidUtils {

	/**
	 * Returns the bitmap's ARGB pixels, row by row.
	 */
	public static int[] bitmapToIntArray(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		// Stride equals width, so the rows are packed with no gaps.
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		return pixels;
	}

	/**
	 * Shared 3x3 convolution: each colour channel is the weighted sum of its neighbours (edges
	 * repeat), divided by divisor, plus offset, clamped to 0-255. Alpha is kept.
	 */
	public static int[] convolve3x3(int[] in, int width, int height, double[] kernel,
			double divisor, double offset) {
		int[] out = new int[in.length];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				double r = 0, g = 0, b = 0;
				for (int k = 0; k < 9; k++) {
					// k % 3 and k / 3 give column and row offsets of -1..1. Clamping the
					// coordinates repeats the edge pixels.
					int px = Math.min(width - 1, Math.max(0, x + k % 3 - 1));
					int py = Math.min(height - 1, Math.max(0, y + k / 3 - 1));
					int c = in[py * width + px];
					r += kernel[k] * ((c >> 16) & 0xff);
					g += kernel[k] * ((c >> 8) & 0xff);
					b += kernel[k] * (c & 0xff);
				}
				// Alpha comes from the centre pixel only.
				out[y * width + x] = (in[y * width + x] & 0xff000000)
						| (clamp(r / divisor + offset) << 16)
						| (clamp(g / divisor + offset) << 8) | clamp(b / divisor + offset);
			}
		}
		return out;
	}

	static int clamp(double v) {
		// Rounds to the nearest whole value inside the range.
		return v < 0 ? 0 : v > 255 ? 255 : (int) Math.round(v);
	}
}
