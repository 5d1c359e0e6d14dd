package alsadex.light.crown.photoeffect.libs;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Random;

import alsadex.light.crown.photoeffect.libs.filters.AndroidUtils;

/**
 * The photo filters behind AISEffects.applyPhotoFilters. Each returns a new ARGB_8888 bitmap and
 * keeps the source alpha.
 */
public class PhotoEffects {

	/**
	 * Shared by the flea, snow and black filters, so their output differs on every run.
	 */
	private static final Random RANDOM = new Random();

	// Luminance weights for red, green and blue.
	private static final double LR = 0.299, LG = 0.587, LB = 0.114;

	public Bitmap highContrast(Bitmap src) {
		// Value 100 gives factor 4 and offset -384, so channel 100 becomes 16 and 128 stays 128.
		return createContrast(src, 100);
	}

	public Bitmap convertToNegative(Bitmap src) {
		// Each channel becomes 255 minus itself.
		return applyMatrix(src, new double[] { -1, 0, 0, 255, 0, -1, 0, 255, 0, 0, -1, 255 });
	}

	public Bitmap Sepia(Bitmap src) {
		// The rows sum to more than 1, so bright pixels clip: white's red row gives about 345,
		// which becomes 255.
		return applyMatrix(src, new double[] { 0.393, 0.769, 0.189, 0, 0.349, 0.686, 0.168, 0,
				0.272, 0.534, 0.131, 0 });
	}

	/** Black where the luminance is below mid-grey, white elsewhere. */
	public Bitmap contrastBW(Bitmap src) {
		int[] p = AndroidUtils.bitmapToIntArray(src);
		for (int i = 0; i < p.length; i++) {
			double lum = LR * Color.red(p[i]) + LG * Color.green(p[i]) + LB * Color.blue(p[i]);
			// Alpha is kept and the colour becomes pure black or pure white.
			p[i] = (p[i] & 0xff000000) | (lum < 128 ? 0 : 0xffffff);
		}
		return toBitmap(p, src);
	}

	public Bitmap grayScale(Bitmap src) {
		return applyMatrix(src, new double[] { LR, LG, LB, 0, LR, LG, LB, 0, LR, LG, LB, 0 });
	}

	public Bitmap hue1(Bitmap src) {
		return adjustHsv(src, 120, 1);
	}

	public Bitmap hue2(Bitmap src) {
		return adjustHsv(src, 240, 1);
	}

	/** Grey scale toned towards aqua (cyan). */
	public Bitmap Aqua(Bitmap src) {
		// Only the red row is scaled by 0.4, so white becomes (102, 255, 255).
		return applyMatrix(src, new double[] { 0.4 * LR, 0.4 * LG, 0.4 * LB, 0, LR, LG, LB, 0,
				LR, LG, LB, 0 });
	}

	/** Shows the channels in reverse order: blue, green, red. */
	public Bitmap swapRedBlue(Bitmap src) {
		return applyMatrix(src, new double[] { 0, 0, 1, 0, 0, 1, 0, 0, 1, 0, 0, 0 });
	}

	/** Shows the CIE XYZ values of each pixel as red, green and blue. */
	public Bitmap getXYZ(Bitmap src) {
		// Uses the channel values as they are, with no linearising. The third row sums to about
		// 1.09, so white's blue clips at 255.
		return applyMatrix(src, new double[] { 0.4124, 0.3576, 0.1805, 0, 0.2126, 0.7152,
				0.0722, 0, 0.0193, 0.1192, 0.9505, 0 });
	}

	public Bitmap hue3(Bitmap src) {
		return adjustHsv(src, 180, 1);
	}

	/** Per-channel gamma: each channel becomes 255 * (c / 255) ^ (1 / gamma). */
	public static Bitmap doGamma(Bitmap src, double red, double green, double blue) {
		int[] p = AndroidUtils.bitmapToIntArray(src);
		int[][] table = new int[3][256];
		double[] gamma = { red, green, blue };
		for (int c = 0; c < 3; c++) {
			for (int i = 0; i < 256; i++) {
				// Gamma 2 maps 64 to about 128; gamma 1 leaves the table unchanged.
				table[c][i] = clamp(255 * Math.pow(i / 255.0, 1 / gamma[c]));
			}
		}
		for (int i = 0; i < p.length; i++) {
			p[i] = Color.argb(Color.alpha(p[i]), table[0][Color.red(p[i])],
					table[1][Color.green(p[i])], table[2][Color.blue(p[i])]);
		}
		return toBitmap(p, src);
	}

	/** Multiplies each channel by its own factor. */
	public static Bitmap doColorFilter(Bitmap src, double red, double green, double blue) {
		return applyMatrix(src, new double[] { red, 0, 0, 0, 0, green, 0, 0, 0, 0, blue, 0 });
	}

	/** Grey scale, then depth times each colour weight added to its channel. */
	public static Bitmap createSepiaToningEffect(Bitmap src, int depth, double red, double green,
			double blue) {
		// For example, depth 100 and red 0.3 add 30 to the red channel.
		return applyMatrix(src, new double[] { LR, LG, LB, depth * red, LR, LG, LB, depth * green,
				LR, LG, LB, depth * blue });
	}

	/** Rounds each channel to the nearest multiple of bitOffset. */
	public static Bitmap decreaseColorDepth(Bitmap src, int bitOffset) {
		int[] p = AndroidUtils.bitmapToIntArray(src);
		for (int i = 0; i < p.length; i++) {
			p[i] = Color.argb(Color.alpha(p[i]),
					clamp(Math.round((double) Color.red(p[i]) / bitOffset) * bitOffset),
					clamp(Math.round((double) Color.green(p[i]) / bitOffset) * bitOffset),
					clamp(Math.round((double) Color.blue(p[i]) / bitOffset) * bitOffset));
		}
		return toBitmap(p, src);
	}

	/** Scales each channel around mid-grey by ((100 + value) / 100) squared. */
	public static Bitmap createContrast(Bitmap src, double value) {
		// Value -100 gives factor 0, which turns every pixel mid-grey (128).
		double c = Math.pow((100 + value) / 100, 2);
		double o = 128 * (1 - c);
		return applyMatrix(src, new double[] { c, 0, 0, o, 0, c, 0, o, 0, 0, c, o });
	}

	/** Adds value to every channel. */
	public static Bitmap doBrightness(Bitmap src, int value) {
		// A negative value darkens; results are clamped to 0..255.
		return applyMatrix(src, new double[] { 1, 0, 0, value, 0, 1, 0, value, 0, 0, 1, value });
	}

	public static Bitmap applyGaussianBlur(Bitmap src) {
		// The weights sum to 16, so flat areas keep their colour.
		return convolve(src, new double[] { 1, 2, 1, 2, 4, 2, 1, 2, 1 }, 16, 0);
	}

	/** The centre weight against the four direct neighbours at -1 each. */
	public static Bitmap sharpen(Bitmap src, double weight) {
		// The weights sum to weight - 4, which is also the divisor, so flat areas keep their
		// colour.
		return convolve(src, new double[] { 0, -1, 0, -1, weight, -1, 0, -1, 0 }, weight - 4, 0);
	}

	public static Bitmap applyMeanRemoval(Bitmap src) {
		return convolve(src, new double[] { -1, -1, -1, -1, 9, -1, -1, -1, -1 }, 1, 0);
	}

	/** Averages with the eight neighbours, the centre weighted by value. */
	public static Bitmap smooth(Bitmap src, double value) {
		return convolve(src, new double[] { 1, 1, 1, 1, value, 1, 1, 1, 1 }, value + 8, 0);
	}

	public static Bitmap emboss(Bitmap src) {
		// The weights sum to 0, so flat areas become grey 127 and only edges differ.
		return convolve(src, new double[] { -1, 0, -1, 0, 4, 0, -1, 0, -1 }, 1, 127);
	}

	public static Bitmap engrave(Bitmap src) {
		// The weights sum to 0, so flat areas become 95.
		return convolve(src, new double[] { -2, 0, 0, 0, 2, 0, 0, 0, 0 }, 1, 95);
	}

	/** Raises one channel (1 red, 2 green, 3 blue) by the given fraction. */
	public static Bitmap boost(Bitmap src, int type, float percent) {
		double[] m = { 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0 };
		// Index 0, 5 or 10 is the diagonal entry of the red, green or blue row. Only types 1 to 3
		// land on it.
		m[(type - 1) * 5] = 1 + percent;
		return applyMatrix(src, m);
	}

	/** Random specks of random colour. */
	public static Bitmap applyFleaEffect(Bitmap src) {
		return scatter(src, false);
	}

	/** A pixel turns black when all its channels fall below a random threshold. */
	public static Bitmap applyBlackFilter(Bitmap src) {
		int[] p = AndroidUtils.bitmapToIntArray(src);
		for (int i = 0; i < p.length; i++) {
			// A new threshold is drawn for each pixel. A pixel whose brightest channel is 64 turns
			// black with probability 191/256, about 0.75.
			int threshold = RANDOM.nextInt(256);
			if (Color.red(p[i]) < threshold && Color.green(p[i]) < threshold
					&& Color.blue(p[i]) < threshold) {
				p[i] &= 0xff000000;
			}
		}
		return toBitmap(p, src);
	}

	/** Random white specks. */
	public static Bitmap applySnowEffect(Bitmap src) {
		return scatter(src, true);
	}

	/** Multiplies each channel by the colour's channel (out of 255). */
	public static Bitmap applyShadingFilter(Bitmap src, int shadingColor) {
		// White leaves the image unchanged.
		return doColorFilter(src, Color.red(shadingColor) / 255.0,
				Color.green(shadingColor) / 255.0, Color.blue(shadingColor) / 255.0);
	}

	/** Multiplies the saturation by level. */
	public static Bitmap applySaturationFilter(Bitmap src, int level) {
		// Level 0 gives grey scale; saturation is capped at 1.
		return adjustHsv(src, 0, level);
	}

	/** Rotates the hue by level twelfths of the colour wheel (30 degrees each). */
	public static Bitmap applyHueFilter(Bitmap src, int level) {
		// For example, level 4 turns the hue by 120 degrees.
		return adjustHsv(src, level * 30, 1);
	}

	public static class ImageProcessor {

		/** Shifts the hue by degree degrees. */
		public static Bitmap tintImage(Bitmap src, int degree) {
			return adjustHsv(src, degree, 1);
		}
	}

	// Each of r, g, b becomes a row of m: r * m0 + g * m1 + b * m2 + m3, clamped.
	private static Bitmap applyMatrix(Bitmap src, double[] m) {
		int[] p = AndroidUtils.bitmapToIntArray(src);
		for (int i = 0; i < p.length; i++) {
			int r = Color.red(p[i]), g = Color.green(p[i]), b = Color.blue(p[i]);
			p[i] = Color.argb(Color.alpha(p[i]), clamp(r * m[0] + g * m[1] + b * m[2] + m[3]),
					clamp(r * m[4] + g * m[5] + b * m[6] + m[7]),
					clamp(r * m[8] + g * m[9] + b * m[10] + m[11]));
		}
		return toBitmap(p, src);
	}

	private static Bitmap convolve(Bitmap src, double[] kernel, double divisor, double offset) {
		return toBitmap(AndroidUtils.convolve3x3(AndroidUtils.bitmapToIntArray(src),
				src.getWidth(), src.getHeight(), kernel, divisor, offset), src);
	}

	// Rotates the hue by hueShift degrees and multiplies the saturation by saturationScale.
	private static Bitmap adjustHsv(Bitmap src, float hueShift, float saturationScale) {
		int[] p = AndroidUtils.bitmapToIntArray(src);
		float[] hsv = new float[3];
		for (int i = 0; i < p.length; i++) {
			Color.colorToHSV(p[i], hsv);
			// For example, 300 + 120 = 420 wraps to 60.
			hsv[0] = (hsv[0] + hueShift) % 360f;
			hsv[1] = Math.min(1f, hsv[1] * saturationScale);
			p[i] = Color.HSVToColor(Color.alpha(p[i]), hsv);
		}
		return toBitmap(p, src);
	}

	// About one pixel in twenty becomes a speck, white or of a random colour.
	private static Bitmap scatter(Bitmap src, boolean white) {
		int[] p = AndroidUtils.bitmapToIntArray(src);
		for (int i = 0; i < p.length; i++) {
			if (RANDOM.nextInt(20) == 0) {
				// nextInt(0x1000000) covers every 24-bit colour, and alpha is kept.
				p[i] = (p[i] & 0xff000000) | (white ? 0xffffff : RANDOM.nextInt(0x1000000));
			}
		}
		return toBitmap(p, src);
	}

	private static Bitmap toBitmap(int[] pixels, Bitmap src) {
		// Always a new bitmap; src is only read.
		return Bitmap.createBitmap(pixels, src.getWidth(), src.getHeight(),
				Bitmap.Config.ARGB_8888);
	}

	private static int clamp(double v) {
		return v < 0 ? 0 : v > 255 ? 255 : (int) Math.round(v);
	}
}
