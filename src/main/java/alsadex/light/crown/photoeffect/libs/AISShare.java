package alsadex.light.crown.photoeffect.libs;

import android.content.Context;

/**
 * This class holds only share-target constants and a message field. The constants are not final,
 * so they can be reassigned.
 */
public class AISShare {

	/**
	 * Constant variable to share image on facebook.
	 */
	public static int FACEBOOK = 0;

	/**
	 * Constant variable to share image on twitter.
	 */
	public static int TWITTER = 1;

	/**
	 * Constant variable to share image through gmail.
	 */
	public static int GMAIL = 2;

	/**
	 * Constant variable to share image on instagram.
	 */
	public static int INSTAGRAM = 3;

	/**
	 * Constant variable to share image through mms.
	 */
	public static int MMS = 4;

	/**
	 * Constant variable for the SD card target.
	 */
	public static int SDCARD = 5;

	public static String message = null;

	public AISShare(Context context) {}

}
