/*
 * Handles a tap in the filter strip: it records the index, highlights it, then runs a fresh
 * ProcessBitmap task.
 */
package alsadex.light.crown.photoeffect.crownactivity;

import android.view.View;
import android.widget.AdapterView;

public class FxItemClickListener implements AdapterView.OnItemClickListener {
    public final Activity_EditCrown crownActivity;

    public FxItemClickListener(Activity_EditCrown crownActivity) {
        this.crownActivity = crownActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.crownActivity.filterIndex = position;
        this.crownActivity.fxAdapter.setSel(position);
        // Any index other than 0 keeps filterGroup, while index 0 sets it to null before the task
        // runs.
        if (this.crownActivity.filterIndex != 0) {
            this.crownActivity.new ProcessBitmap().execute();
            return;
        }
        this.crownActivity.filterGroup = null;
        this.crownActivity.new ProcessBitmap().execute();
    }
}
