package alsadex.light.crown.photoeffect.crownactivity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Press-and-hold comparison. Action 0 (ACTION_DOWN) shows the original image, and action 1
 * (ACTION_UP) or 3 (ACTION_CANCEL) hides it again.
 */
public class ShowOriginalTouchListener implements View.OnTouchListener {
    public final Activity_EditCrown crownActivity;

    public ShowOriginalTouchListener(Activity_EditCrown activity) {
        this.crownActivity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action != 0) {
            if (action != 1 && action != 3) {
                // Other actions, such as move, are not consumed.
                return false;
            }
            this.crownActivity.originalGestureView.setVisibility(View.GONE);
            return true;
        }
        this.crownActivity.originalGestureView.setVisibility(View.VISIBLE);
        return true;
    }
}
