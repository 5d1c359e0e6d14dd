package alsadex.light.crown.photoeffect.crownactivity;

import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

/**
 * Seek bar listener for smoothing. It applies a value only when the user releases a drag they
 * started.
 */
public class Activity_EditCrown$25 implements OnSeekChangeListener {
    public final Activity_EditCrown this$0;

    public Activity_EditCrown$25(Activity_EditCrown this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onSeeking(SeekParams seekParams) {
        // Records whether the latest change came from the user, so changes made in code are
        // ignored on release.
        this.this$0.seekFromUser = seekParams.fromUser;
    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
        if (this.this$0.seekFromUser) {
            // The flag is reset before applying, so a later release without dragging does nothing.
            this.this$0.seekFromUser = false;
            this.this$0.onSmoothChanged(indicatorSeekBar.getProgress());
        }
    }
}
