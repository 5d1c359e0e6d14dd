/*
 * Applies a smoothing value only when a user drag ends. onSeeking stores in the activity's
 * seekFromUser flag whether the change came from the user. onStopTrackingTouch, if that flag is
 * set, passes the bar's final progress to onSmoothChanged.
 */
package alsadex.light.crown.photoeffect.crownactivity;

import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

public class SmoothSeekChangeListener implements OnSeekChangeListener {
    public final Activity_EditCrown crownActivity;

    public SmoothSeekChangeListener(Activity_EditCrown crownActivity) {
        this.crownActivity = crownActivity;
    }

    @Override
    public void onSeeking(SeekParams seekParams) {
        this.crownActivity.seekFromUser = seekParams.fromUser;
    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
        if (this.crownActivity.seekFromUser) {
            // Clearing the flag first means a later stop without user seeking won't apply the
            // value again.
            this.crownActivity.seekFromUser = false;
            this.crownActivity.onSmoothChanged(indicatorSeekBar.getProgress());
        }
    }
}
