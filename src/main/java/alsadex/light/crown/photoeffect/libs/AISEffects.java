/*
 * Builds a new bitmap with one effect applied, leaving the source bitmap unchanged. applyEffect
 * reads the source pixels into an int array and scales a 0-255 strength into one filter's setting
 * (or a number of sharpen passes) before rebuilding a bitmap. applyPhotoFilters maps the codes
 * 1-57 to fixed calls on PhotoEffects, and applyTintEffect rotates hue itself with integer maths.
 * When the two checked methods reject input, they write the reason to the static message field and
 * return null; a successful call leaves message as it was.
 */
package alsadex.light.crown.photoeffect.libs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import alsadex.light.crown.photoeffect.libs.filters.AndroidUtils;
import alsadex.light.crown.photoeffect.libs.filters.BoxBlurFilter;
import alsadex.light.crown.photoeffect.libs.filters.ContrastFilter;
import alsadex.light.crown.photoeffect.libs.filters.HSBAdjustFilter;
import alsadex.light.crown.photoeffect.libs.filters.SharpenFilter;

public class AISEffects {

	/**
	 * Constant variable is for saturation adjustment, which is the vividness of color.
	 */
	public final static int SATURATION = 1;

	/**
	 * Constant variable is for brightness adjustment, which is the relative measure of light and shade.
	 */
	public final static int BRIGHTNESS = 2;

	/**
	 * Constant variable is for contrast adjustment, which is the relative measure of lightness and darkness.
	 */
	public final static int CONTRAST = 3;

	/**
	 * Constant variable is for blur effect, which is the process of reducing the sharpness of image to mimic the effect of out-of-focus.
	 */
	public final static int BLUR = 4;

	/**
	 * Constant variable is for sharpness effect.
	 */
	public final static int SHARPNESS = 5;

	/**
	 * RANGE scales the cosine and sine of the tint angle into whole numbers so applyTintEffect
	 * stays in integer arithmetic; the two degree constants and this shortened PI turn degrees
	 * into radians.
	 */
	public static final double RANGE = 100d;
	public static final double FULL_CIRCLE_DEGREE = 360d;
	public static final double HALF_CIRCLE_DEGREE = 180d;
	public static final double PI = 3.14159;

	/**
	 * Stores the log message
	 */
	public static String message;

	/**
	 * The context is not stored, so instances hold no state and one object can serve any number of
	 * calls.
	 */
	public AISEffects(Context context) {}
	
	/**
	 * Apply various image effects like saturation, brightness, contrast, blur and sharpness in image.
	 * This operation can't perform on main thread.
	 * @param bitmap
	 *            Source bitmap on which effect has to be applied
	 * @param value
	 *            Effect value (can be between 0-255)
	 * @param type
	 *            Effect type
	 * @return Bitmap with applied effect on success<br>
	 *         Null if unable to process operation.
	 */
	public Bitmap applyEffect(Bitmap bitmap, int value, int type) {
		// msg stays null until a check fails, and only the failure paths copy it into message.
		String msg = null;
		if (bitmap == null) {
			msg = "Source bitmap is null.";
		} else if (Looper.myLooper() == Looper.getMainLooper()) {
			msg = "This operation can't perform on main thread. Try on background thread.";
		} else if (value > 255 || value < 0) {
			msg = "Enter effect value between 0-255 only.";
		} else {

			// The type codes are tested in turn; any other value reaches the final else and fails
			// as an invalid type.
			if (type == AISEffects.SATURATION) {
				// Maps 0-255 onto -0.5 to +0.5 in steps of 0.01: 0 gives (0 - 50) / 100 = -0.5,
				// 128 gives ((int) 50.19 - 50) / 100 = 0, and 255 gives 0.5.
				float saturation = ((int) (value / 2.55) - 50) / 100f;
				HSBAdjustFilter hsbAdjustFilter = new HSBAdjustFilter();

				// Hue and brightness factors are zero so that only the saturation factor is set to
				// a non-zero value.
				hsbAdjustFilter.setHFactor(0.0f);
				hsbAdjustFilter.setSFactor(saturation);
				hsbAdjustFilter.setBFactor(0.0f);

				int[] inPixels = AndroidUtils.bitmapToIntArray(bitmap);
				int[] outPixels = hsbAdjustFilter.filter(inPixels, bitmap.getWidth(),
						bitmap.getHeight());

				// The output keeps the source bitmap's config, unlike the blur and sharpen
				// branches.
				return Bitmap.createBitmap(outPixels, bitmap.getWidth(),
						bitmap.getHeight(), bitmap.getConfig());
			}

			else if (type == AISEffects.BRIGHTNESS) {
				ContrastFilter contrastFilter = new ContrastFilter();
				int[] inPixels = AndroidUtils.bitmapToIntArray(bitmap);

				// Brightness becomes value / 100, from 0 to 2.55; for example, 100 gives 1.0.
				contrastFilter.setBrightness(value / 100f);

				int[] outPixels = contrastFilter.filter(inPixels, bitmap.getWidth(),
						bitmap.getHeight());
				return Bitmap.createBitmap(outPixels, bitmap.getWidth(),
						bitmap.getHeight(), bitmap.getConfig());
			}

			else if (type == AISEffects.CONTRAST) {
				ContrastFilter contrastFilter = new ContrastFilter();
				int[] inPixels = AndroidUtils.bitmapToIntArray(bitmap);

				// Uses the same /100 scale as brightness, so 255 gives a contrast setting of 2.55.
				contrastFilter.setContrast(value / 100f);

				int[] outPixels = contrastFilter.filter(inPixels, bitmap.getWidth(),
						bitmap.getHeight());

				return Bitmap.createBitmap(outPixels, bitmap.getWidth(),
						bitmap.getHeight(), bitmap.getConfig());
			}

			else if (type == AISEffects.BLUR) {
				// Integer division gives radii from 1 to 8: values 0-35 give 1, 36-71 give 2, and
				// 255 gives 255 / 36 + 1 = 8.
				int blurRadius = (value / 36) + 1;

				BoxBlurFilter boxBlurFilter = new BoxBlurFilter();
				int[] inPixels = AndroidUtils.bitmapToIntArray(bitmap);

				boxBlurFilter.setHRadius(blurRadius);
				boxBlurFilter.setVRadius(blurRadius);
				int[] outPixels = boxBlurFilter.filter(inPixels, bitmap.getWidth(),
						bitmap.getHeight());

				// The blurred result is always built as ARGB_8888, whatever the source config is.
				return Bitmap.createBitmap(outPixels, bitmap.getWidth(),
						bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			}

			else if (type == AISEffects.SHARPNESS) {
				// Gives 1 to 4 passes: 0-63 give 1, 64-127 give 2, 128-191 give 3, and 192-255
				// give 4.
				int shaprnessVal = (value / 64) + 1;
				int[] outPixels;
				int[] inPixels = AndroidUtils.bitmapToIntArray(bitmap);

				// Each pass filters the previous pass's output; the loop runs at least once, so
				// the source pixels are always sharpened.
				for (int i = 0; i < shaprnessVal; i++) {
					outPixels = new SharpenFilter().filter(inPixels, bitmap.getWidth(),
							bitmap.getHeight());
					inPixels = outPixels;
				}
				// inPixels is used because it holds the last pass's output, and outPixels is not
				// definitely assigned after the loop.
				return Bitmap.createBitmap(inPixels, bitmap.getWidth(),
						bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			}

			else {
				msg = "Invalid effect type.";
			}
		}
		// Only the null, thread, range and unknown-type paths reach this point, so message is set
		// only on failure.
		message = msg;
		return null;
	}
	
	/**
	 * Shift the hue of an image by the given angle in degrees.
	 */
	public Bitmap applyTintEffect(Bitmap bitmap, int degrees) {
		// No null, thread or range checks run here; all pixels are read row by row into one array
		// whose stride equals the width.
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

		int R, G, B;
		int index = 0;
		int r, g, b, y, i = 0, q, h;

		// For 0 degrees, cosAngle is 100 and sinAngle is 0, so the colour is unchanged apart from
		// rounding; for 90 degrees, cosAngle truncates to 0 and sinAngle is 100.
		double radianAngle = degrees * PI / HALF_CIRCLE_DEGREE;
		int cosAngle = (int) (RANGE * Math.cos(radianAngle));
		int sinAngle = (int) (RANGE * Math.sin(radianAngle));

		for (int y1 = 0; y1 < height; y1++) {
			for (int x = 0; x < width; x++) {
				index = y1 * width + x;

				r = (pixels[index] >> 16) & 0xff;
				g = (pixels[index] >> 8) & 0xff;
				b = pixels[index] & 0xff;

				// y is luma with weights 0.30, 0.59 and 0.11; h is red minus luma and i is blue
				// minus luma. For pure red (255, 0, 0), integer division gives y = 76, h = 178 and
				// i = -76.
				h = (70 * r - 59 * g - 11 * b) / 100;
				q = (-30 * r + 41 * g - 11 * b) / 100;
				i = (-30 * r - 59 * g + 89 * b) / 100;
				y = (30 * r + 59 * g + 11 * b) / 100;

				// Rotate the chroma components by the given angle; dividing by 100 undoes the RANGE scale.
				int Cr = (cosAngle * h + sinAngle * i) / 100;
				int Cb = (cosAngle * i - sinAngle * h) / 100;
				// The green difference is rebuilt from the two rotated differences so that luma
				// stays constant: -0.51 and -0.19 are about -0.30/0.59 and -0.11/0.59. With pure
				// red at 0 degrees, Cg = (-9078 + 1444) / 100 = -76.
				int Cg = (-51 * Cr - 19 * Cb) / 100;


				// Each channel is clamped to 0-255; pure red at 0 degrees gives R = 76 + 178 =
				// 254, G = 0 and B = 0.
				R = (y + Cr);
				if (R < 0)
					R = 0;
				else if (R > 255)
					R = 255;

				G = (y + Cg);
				if (G < 0)
					G = 0;
				else if (G > 255)
					G = 255;

				B = (y + Cb);
				if (B < 0)
					B = 0;
				else if (B > 255)
					B = 255;
				// Alpha is forced to fully opaque, so any transparency in the source is dropped.
				pixels[index] = 0xff000000 | (R << 16) | (G << 8) | B;
			}
		}

		// The result goes into a new bitmap of the same size and config; the input bitmap's pixels
		// are never written.
		bitmap = Bitmap.createBitmap(width, height, bitmap.getConfig());
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
	
	/**
	 * Apply one of the predefined photo filters (1-57).
	 * This operation can't perform on main thread.
	 */
	public Bitmap applyPhotoFilters(int effectType, Bitmap sourceBitmap) {
		// These checks run in a different order from applyEffect: the range is tested before the
		// thread.
		String msg = null;
		
		if (sourceBitmap == null) {
			msg = "Source bitmap is null.";
		} else if (effectType <= 0 || effectType >= 58) {
			msg = "Enter effect value between 1-57 only.";
		} else if (Looper.myLooper() == Looper.getMainLooper()) {
			msg = "This operation can't perform on main thread. Try on background thread.";
		} else {
			// Codes 1-11 call instance methods on this new PhotoEffects object; all other codes
			// call static methods on the class or its ImageProcessor.
			PhotoEffects photoEffects = new PhotoEffects();
			switch (effectType) {
			case 1:
				return photoEffects.highContrast(sourceBitmap);
			case 2:
				return photoEffects.convertToNegative(sourceBitmap);
			case 3:
				return photoEffects.Sepia(sourceBitmap);
			case 4:
				return photoEffects.contrastBW(sourceBitmap);
			case 5:
				return photoEffects.grayScale(sourceBitmap);
			case 6:
				return photoEffects.hue1(sourceBitmap);
			case 7:
				return photoEffects.hue2(sourceBitmap);
			case 8:
				return photoEffects.Aqua(sourceBitmap);
			case 9:
				return photoEffects.swapRedBlue(sourceBitmap);
			case 10:
				return photoEffects.getXYZ(sourceBitmap);
			case 11:
				return photoEffects.hue3(sourceBitmap);
			case 12:
				return PhotoEffects.doGamma(sourceBitmap, 0.6, 0.6, 0.6);
			case 13:
				return PhotoEffects.doGamma(sourceBitmap, 1.8, 1.8, 1.8);
			case 14:
				return PhotoEffects.doColorFilter(sourceBitmap, 255, 0, 0);
			case 15:
				return PhotoEffects.doColorFilter(sourceBitmap, 0, 255, 0);
			case 16:
				return PhotoEffects.doColorFilter(sourceBitmap, 0, 0, 255);
			case 17:
				return PhotoEffects.doColorFilter(sourceBitmap, 1.5, 1.5, 1.5);
			case 18:
				return PhotoEffects.doColorFilter(sourceBitmap, 0.5, 0.5, 0.5);
			case 19:
				return PhotoEffects.createSepiaToningEffect(sourceBitmap, 10,
						10, 9, 0);
			case 20:
				return PhotoEffects.createSepiaToningEffect(sourceBitmap, 10, 0,
						9, 10);
			case 21:
				return PhotoEffects.createSepiaToningEffect(sourceBitmap, 10,
						10, 0, 9);
			case 22:
				return PhotoEffects.decreaseColorDepth(sourceBitmap, 32);
			case 23:
				return PhotoEffects.decreaseColorDepth(sourceBitmap, 64);
			case 24:
				return PhotoEffects.decreaseColorDepth(sourceBitmap, 132);
			case 25:
				return PhotoEffects.createContrast(sourceBitmap, 50.0);
			case 26:
				return PhotoEffects.doBrightness(sourceBitmap, 70);
			case 27:
				return PhotoEffects.doBrightness(sourceBitmap, -70);
			case 28:
				return PhotoEffects.applyGaussianBlur(sourceBitmap);
			case 29:
				return PhotoEffects.sharpen(sourceBitmap, 5);
			case 30:
				return PhotoEffects.applyMeanRemoval(sourceBitmap);
			case 31:
				return PhotoEffects.smooth(sourceBitmap, 1.0);
			case 32:
				return PhotoEffects.emboss(sourceBitmap);
			case 33:
				return PhotoEffects.engrave(sourceBitmap);
			case 34:
				return PhotoEffects.boost(sourceBitmap, 1, 1.0f);
			case 35:
				return PhotoEffects.boost(sourceBitmap, 2, 1.0f);
			case 36:
				return PhotoEffects.boost(sourceBitmap, 3, 1.0f);
			case 37:
				return PhotoEffects.ImageProcessor.tintImage(sourceBitmap, 50);
			case 38:
				return PhotoEffects.ImageProcessor.tintImage(sourceBitmap, 100);
			case 39:
				return PhotoEffects.ImageProcessor.tintImage(sourceBitmap, 150);
			case 40:
				return PhotoEffects.ImageProcessor.tintImage(sourceBitmap, 200);
			case 41:
				return PhotoEffects.ImageProcessor.tintImage(sourceBitmap, 250);
			case 42:
				return PhotoEffects.ImageProcessor.tintImage(sourceBitmap, 300);
			case 43:
				return PhotoEffects.ImageProcessor.tintImage(sourceBitmap, 350);
			case 44:
				return PhotoEffects.applyFleaEffect(sourceBitmap);
			case 45:
				return PhotoEffects.applyBlackFilter(sourceBitmap);
			case 46:
				return PhotoEffects.applySnowEffect(sourceBitmap);
			case 47:
				return PhotoEffects.applyShadingFilter(sourceBitmap, Color.BLUE);
			case 48:
				return PhotoEffects.applyShadingFilter(sourceBitmap, Color.CYAN);
			case 49:
				return PhotoEffects.applyShadingFilter(sourceBitmap, Color.DKGRAY);
			case 50:
				return PhotoEffects.applyShadingFilter(sourceBitmap, Color.GRAY);
			case 51:
				return PhotoEffects.applyShadingFilter(sourceBitmap, Color.GREEN);
			case 52:
				return PhotoEffects.applyShadingFilter(sourceBitmap, Color.LTGRAY);
			case 53:
				return PhotoEffects.applyShadingFilter(sourceBitmap, Color.MAGENTA);
			case 54:
				return PhotoEffects.applyShadingFilter(sourceBitmap, Color.RED);
			case 55:
				return PhotoEffects.applySaturationFilter(sourceBitmap, 50);
			case 56:
				return PhotoEffects.applyHueFilter(sourceBitmap, 3);
			case 57:
				return PhotoEffects.applyHueFilter(sourceBitmap, 9);
			// Every code from 1 to 57 has its own case, so with the range check above this branch
			// is not reached; if it were, it would return null without setting message.
			default:
				return null;
			}
		}
		// Only the null, range and thread failures reach this point.
		message = msg;
		return null;
	}
}
