package alsadex.light.crown.photoeffect.libs;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Methods that load or transform images set the static message field to a reason when they return
 * null.
 */
public class AISImage {

	/**
	 * Constant variable for rotate image in clockwise direction.
	 */
	public static final int					ROTATE_CLOCKWISE					= 1;

	/**
	 * Constant variable for rotate image in counter-clockwise direction.
	 */
	public static final int					ROTATE_COUNTERCLOCKWISE				= 2;

	/**
	 * Constant variable for flip image in vertical direction.
	 */
	public static final int					FLIP_VERTICAL						= 3;

	/**
	 * Constant variable for flip image in horizontal direction.
	 */
	public static final int					FLIP_HORIZONTAL						= 4;

	/**
	 * Stores the log message
	 */
	public static String					message							= null;

	public Activity						activity							= null;

	/**
	 * Get image from SD card.
	 * 
	 * @param fileName
	 *            Absolute path of file in the SD card.
	 * @return Bitmap on success<br>
	 *         Null if any error occurred.
	 */
	public Bitmap getImageFromSDCard(String fileName) {
		// decodeFile returns null when the file is missing or cannot be decoded; both cases give
		// the same message.
		Bitmap bitmap = BitmapFactory.decodeFile(fileName);
		if (bitmap == null) {
			message = "Image not found at " + fileName;
		}
		return bitmap;
	}
	public AISImage(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Rotate an image clockwise or counter-clockwise.
	 * 
	 * @param bitmap
	 *            Source bitmap to be rotated.
	 * @param rotateType
	 *            Rotation type (either ROTATE_CLOCKWISE or
	 *            ROTATE_COUNTERCLOCKWISE).
	 * @param rotateAngle
	 *            Rotation angle.
	 * @return Rotated bitmap on success<br>
	 *         Null if unable to rotated bitmap.
	 */
	public Bitmap rotateImage(Bitmap bitmap, int rotateType, int rotateAngle) {
		String msg = null;
		if (bitmap == null) {
			msg = "Source bitmap is null.";
		} else {			
			Matrix matrix = new Matrix();

			if (rotateType == ROTATE_COUNTERCLOCKWISE) {
				// Counter-clockwise rotation is done by negating the angle passed to postRotate.
				matrix.postRotate(-rotateAngle);
			} else if (rotateType == ROTATE_CLOCKWISE) {
				matrix.postRotate(rotateAngle);
			} else {
				msg = "Rotate type must be either ROTATE_CLOCKWISE "
						+ "or ROTATE_COUNTERCLOCKWISE";
				message = msg;
				return null;
			}

			// Rotating by an angle that is not a multiple of 90 enlarges the output bounds to fit
			// the rotated image. Filtering is on.
			return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
		}
		message = msg;
		return null;

	}

	/**
	 * Flip an image vertical or horizontal.
	 * 
	 * @param bitmap
	 *            Source bitmap to be flipped.
	 * @param flipType
	 *            Flip type (either FLIP_HORIZONTAL or FLIP_VERTICAL).
	 * @return Flipped bitmap on success<br>
	 *         Null if unable to flip bitmap.
	 */
	public Bitmap flipImage(Bitmap bitmap, int flipType) {
		String msg = null;
		if (bitmap != null) {
			Matrix matrix = new Matrix();
			if (flipType == FLIP_VERTICAL) {
				// Scaling by -1 on one axis mirrors the image across that axis.
				matrix.preScale(1, -1);
			} else if (flipType == FLIP_HORIZONTAL) {
				matrix.preScale(-1, 1);
			} else {
				msg = "Rotate type must be either FLIP_VERTICAL "
						+ "or FLIP_HORIZONTAL.";
				message = msg;
				return null;
			}

			return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);

		}else {
			msg = "Source bitmap is null.";
		}
		message = msg;
		return null;

	}

	/**
	 * Get image from webserver.
	 * This operation can't perform on main thread.
	 * @param url
	 *            Image url
	 * @return Bitmap on success<br>
	 *         Null if any error occurred.
	 */
	public Bitmap getImageFromURL(String url) {
		String msg = null;
		// The request runs only off the main thread; on the main thread it returns null with a
		// message.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			if (!url.startsWith("http")) {
				url = "http://" + url;
			}
			// This message is set before the request, so any IOException leaves it in place when
			// null is returned.
			msg = "Unreachable url. Please check internet conncetion.";
			try {
				URL src = new URL(url);
				HttpURLConnection connection = (HttpURLConnection) src
						.openConnection();
				connection.setDoInput(true);
				connection.connect();
				try (InputStream input = connection.getInputStream()) {
					// decodeStream may itself return null, and in that case message is not updated.
					return BitmapFactory.decodeStream(input);
				} finally {
					connection.disconnect();
				}

			} catch (IOException e) {
			}
		} else {
			msg = "This operation can't be performed on main thread. Try"
					+ " on background thread.";
		}
		message = msg;
		return null;
	}

	/**
	 * Get image from the assets folder.<br>
	 * Pass the image file name with extension. A leading slash('/') is
	 * removed.
	 * 
	 * @param fileName
	 *            Image file name.
	 * @return Bitmap on success<br>
	 *         Null if any error occurred.
	 */
	public Bitmap getImageFromAssets(String fileName) {
		// Only one leading slash is removed, because asset paths are relative.
		if (fileName.startsWith("/")) {
			fileName = fileName.substring(1);
		}
		AssetManager asset = activity.getAssets();

		try {
			InputStream input = asset.open(fileName);
			Bitmap bitmapImage = BitmapFactory.decodeStream(input);
			try {				
				input.close();
			} catch (IOException e) {
				message = "File not found at " + fileName;
			}
			return bitmapImage;
		} catch (IOException e) {
			message = "File not found at " + fileName;
		}
		return null;
	}

	/**
	 * Get image from gallery.
	 * 
	 * @param requestCode
	 *            Request code of activity for getting image from gallery.
	 * @return none
	 */
	public void getImageFromGallery(int requestCode) {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		activity.startActivityForResult(
				Intent.createChooser(intent, "Select Picture"),
				requestCode);

	}

	/**
	 * Get image from camera.
	 * 
	 * @param requestCode
	 *            Request code of activity for capturing image.
	 * @param uri
	 *            Destination URI where the captured file will be saved.
	 * @return none
	 */
	public void getImageFromCamera(int requestCode, Uri uri) {
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		cameraIntent.putExtra("return-data", false);

		activity.startActivityForResult(cameraIntent, requestCode);
	}

	/**
	 * Get image from a particular view.
	 * 
	 * @param view
	 *            View on which image has to be generated.
	 * @return Bitmap on success<br>
	 *         Null if any error occurred.
	 */
	public Bitmap getImageFromView(View view) {

		// A null view, or one not laid out yet, has no drawing cache to copy.
		if (view instanceof View && view.getWidth() > 0 && view.getHeight() > 0) {
			view.setDrawingCacheEnabled(true);
			view.buildDrawingCache();
			// Copies the drawing cache before the cache is disabled, because disabling it releases
			// the cached bitmap.
			Bitmap generatedBitmap = Bitmap.createBitmap(view.getDrawingCache());
			view.setDrawingCacheEnabled(false);          	
			return generatedBitmap;
		}else {
			message = "Error in generating the image from view";
		}
		return null;
	}

	/**
	 * Resize an image by given width and height.
	 * 
	 * @param bitmap
	 *            Source bitmap to be resized.
	 * @param width
	 *            Target width.
	 * @param height
	 *            Target height.
	 * @return Resized bitmap on success<br>
	 *         Null if unable to resize bitmap.
	 */
	public Bitmap resizeImage(Bitmap bitmap, int width, int height) {
		if (bitmap != null) {
			// The width and height must be positive, or createScaledBitmap throws.
			return Bitmap.createScaledBitmap(bitmap, width, height, true);
		}
		message = "Source bitmap is null.";
		return null;
	}

}
