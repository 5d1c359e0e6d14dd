package alsadex.light.crown.photoeffect.libs;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class AISLanguage {

	public Context context;

	public AISLanguage(Context context) {
		this.context = context;
	}

	/**
	 * Apply custom fonts to all views.<br>
	 * Pass the view reference. You can provide the view of each 'Activity' using 'findViewById(R.id.root)' function.<br>
	 * Pass the name of the font. Use must put the font ttf file in assets directory of the Android project.<br> 
	 * Example :<br>
	 * <br> &nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp
	 * setContentView(R.layout.main);
	 * <br> &nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp
	 * ViewGroup root = (ViewGroup)findViewById(R.id.root);
	 * <br> &nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp
	 * objLanguage.applyFonts(root,"Arial.ttf");
	 * <br>
	 * @param view
	 * 		View on whick custom font has to be applied
	 * @param fontName
	 * 		Font name with extension
	 */
	public void applyFonts(ViewGroup view, String fontName) {
		if(view == null) {
			Log.e("Error:","View can not be null.");
			return;
		}
		// The typeface is loaded once here, and again at each nested ViewGroup through the
		// recursive call.
		Typeface font = Typeface.createFromAsset(context.getAssets(), fontName);
		int count = view.getChildCount();
		for (int i = 0; i < count; i++) {
			View v = view.getChildAt(i);
			// EditText and Button both extend TextView, so the cast is valid for all three types.
			if (v instanceof TextView || v instanceof EditText|| v instanceof Button) {
				((TextView) v).setTypeface(font);
			} else if (v instanceof ViewGroup)
				applyFonts((ViewGroup) v, fontName);
		}

	}

}
