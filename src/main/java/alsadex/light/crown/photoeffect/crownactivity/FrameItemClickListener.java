/*
 * Handles a tap in the frame strip: it records the index, runs a fresh ProcessBitmap task and
 * moves the strip's highlight to the tapped frame.
 */
package alsadex.light.crown.photoeffect.crownactivity;

import android.view.View;
import android.widget.AdapterView;

public class FrameItemClickListener implements AdapterView.OnItemClickListener {
    public final Activity_EditCrown crownActivity;

    public FrameItemClickListener(Activity_EditCrown crownActivity) {
        this.crownActivity = crownActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.crownActivity.frameIndex = position;
        // Index 0 clears frameBitmap first. Each click builds a new task, since an AsyncTask can
        // execute only once.
        if (this.crownActivity.frameIndex != 0) {
            this.crownActivity.new ProcessBitmap().execute();
        } else {
            this.crownActivity.frameBitmap = null;
            this.crownActivity.new ProcessBitmap().execute();
        }
        this.crownActivity.frameAdapter.setSel(position);
    }
}
