/*
 * Calls disableAll on every touch of the attached view. Returning false leaves the touch
 * unconsumed, so the view still handles it normally.
 */
package alsadex.light.crown.photoeffect.crownactivity;

import android.view.MotionEvent;
import android.view.View;

public class DisableAllTouchListener implements View.OnTouchListener {
    public final Activity_EditCrown crownActivity;

    public DisableAllTouchListener(Activity_EditCrown activity) {
        this.crownActivity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.crownActivity.disableAll();
        return false;
    }
}
