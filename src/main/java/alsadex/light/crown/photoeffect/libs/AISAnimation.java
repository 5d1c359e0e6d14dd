/*
 * Starts an animation resource on a view, loading it with the stored context; a null view is
 * logged and skipped.
 */
package alsadex.light.crown.photoeffect.libs;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;

public class AISAnimation {
    public Context context;

    public AISAnimation(Context context) {
        this.context = context;
    }

    public void appyAnimation(View view, int animation) {
        if (view == null) {
            Log.e("Error:", "View can not be null.");
            return;
        }
        // Clearing first stops any running animation before the new one starts.
        view.clearAnimation();
        view.startAnimation(AnimationUtils.loadAnimation(this.context, animation));
    }
}
