package alsadex.light.crown.photoeffect.crownactivity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Like the previous listener, it calls disableAll on touch and returns false, so normal touch
 * handling still goes on.
 */
public class Activity_EditCrown$13 implements View.OnTouchListener {
    public final Activity_EditCrown crownActivity;

    public Activity_EditCrown$13(Activity_EditCrown activity) {
        this.crownActivity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.crownActivity.disableAll();
        return false;
    }
}
