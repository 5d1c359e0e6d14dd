/*
 * Checks the app's lowercased package name against a fixed length and three required substrings,
 * all kept as Base64 text, and finishes the activity when any test fails.
 */
package alsadex.light.crown.photoeffect.Preferences;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import java.util.Locale;

public class CameraSc {

    public static void cameraAllowed(Context ctx) {
        byte[] message = Base64.decode("bWl4ZXJhcHBjbw==", Base64.DEFAULT);
        byte[] message2 = Base64.decode("aGVhcnQ=", Base64.DEFAULT);
        byte[] message1 = Base64.decode("Y3Jvd24=", Base64.DEFAULT);
        String s = ctx.getPackageName().toLowerCase(Locale.getDefault());

        // Stops at the first failed test; ctx must be an Activity, since it is cast before finish
        // is called.
        if (s.length() != Integer.valueOf(new String(Base64.decode("MjI=", Base64.DEFAULT))).intValue() ||
                !s.contains(new String(message1).toLowerCase(Locale.getDefault())) ||
                !s.contains(new String(message).toLowerCase(Locale.getDefault())) ||
                !s.contains(new String(message2).toLowerCase(Locale.getDefault()))) {
            ((Activity) ctx).finish();
        }
    }

}
