package alsadex.light.crown.photoeffect.crownactivity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Listener for the filter list. Index 0 clears filterGroup before reprocessing.
 */
public class Activity_EditCrown$24 implements AdapterView.OnItemClickListener {
    public final Activity_EditCrown this$0;

    public Activity_EditCrown$24(Activity_EditCrown this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.this$0.filterIndex = position;
        this.this$0.fxAdapter.setSel(position);
        // Other indices reprocess and return early, keeping filterGroup.
        if (this.this$0.filterIndex != 0) {
            this.this$0.new ProcessBitmap(null).execute(new Void[0]);
            return;
        }
        this.this$0.filterGroup = null;
        this.this$0.new ProcessBitmap(null).execute(new Void[0]);
    }
}
