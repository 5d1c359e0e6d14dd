package alsadex.light.crown.photoeffect.libs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * This class allow you to perform some global operations of functions that are
 * widely used in app development.
 */
public class AISGlobal {

	/**
	 * Every method here uses this context, so it must stay non-null for the object's lifetime.
	 */
	public Context context;

	public AISGlobal(Context context) {
		this.context = context;
	}

	/**
	 * Copy the given text in to the clipboard.
	 * @param text
	 * 		String to be copied in clipboard
	 * @return
	 * 		The text followed by " copied to clipboard."
	 */
	@SuppressLint("NewApi")
	public String copyStringToClipboard(String text) {
		ClipboardManager clipboard = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("text label", text);
		clipboard.setPrimaryClip(clip);
		// The text is returned for display; clipboard errors are not caught.
		return text + " copied to clipboard.";
	}

	/**
	 * Get the package name of the application.
	 * @return
	 * 		Package name
	 */
	public String getPackageName() {
		return context.getPackageName();
	}
	
	/**
	 * Get the name of application.
	 * @return
	 * 		Application name on success</p> String '(unknown)' on failure
	 */
	public String getAppName() {
		// A failed lookup sets ai to null, so the caller gets "(unknown)" instead of an exception.
		PackageManager pm = context.getApplicationContext().getPackageManager();
		ApplicationInfo ai;
		try {
			ai = pm.getApplicationInfo(context.getPackageName(), 0);
		} catch (final PackageManager.NameNotFoundException e) {
			ai = null;
		}
		// The label is a CharSequence; the cast assumes it is a String.
		final String applicationName = (String) (ai != null ? pm
				.getApplicationLabel(ai) : "(unknown)");
		return applicationName;
	}

	/**
	 * Get the current android sdk build number
	 * 
	 * @return int android version
	 **/

	public int getCurrentAndroidVersion() {

		return android.os.Build.VERSION.SDK_INT;
	}


	/**
	 * Shows a dialog with one button that only dismisses it. It must be called on a thread that
	 * can show UI, with a context able to host a dialog.
	 */
	public void showMessageDialog(String title, String message, String doneLabel) {
		// A null title becomes empty, a null button label becomes "Ok", and a null or empty
		// message becomes a placeholder, so the dialog always has content.
		if (title == null) {
			title = "";
		}

		if (doneLabel == null) {
			doneLabel = "Ok";
		}

		if (message == null || message.equalsIgnoreCase("")) {
			message = "Please, pass your message string.";
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title).setMessage(message).setPositiveButton(doneLabel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		}).create().show();
	}

}
