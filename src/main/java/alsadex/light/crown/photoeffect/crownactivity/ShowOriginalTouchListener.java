package alsadex.light.crown.photoeffect.crownactivity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Press-and-hold comparison. ACTION_DOWN shows the original image, and ACTION_UP or ACTION_CANCEL
 * hides it again.
 */
public class ShowOriginalTouchListener implements View.OnTouchListener {
    public final Activity_EditCrown crownActivity;

    public ShowOriginalTouchListener(Activity_EditCrown activity) {
        this.crownActivity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // getAction is not masked, so pointer down or up from other fingers carries an index and
        // falls through to return false.
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
                // Other actions, such as move, are not consumed.
                return false;
            }
            this.crownActivity.originalGestureView.setVisibility(View.GONE);
            return true;
        }
        // Consuming ACTION_DOWN keeps the rest of the gesture coming to this listener.
        this.crownActivity.originalGestureView.setVisibility(View.VISIBLE);
        return true;
    }
}
