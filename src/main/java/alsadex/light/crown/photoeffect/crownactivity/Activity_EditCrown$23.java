package alsadex.light.crown.photoeffect.crownactivity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Listener for the frame list. Index 0 clears frameBitmap before reprocessing.
 */
public class Activity_EditCrown$23 implements AdapterView.OnItemClickListener {
    public final Activity_EditCrown this$0;

    public Activity_EditCrown$23(Activity_EditCrown this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.this$0.frameIndex = position;
        // Both branches reprocess, but only index 0 drops the current frame bitmap first.
        if (this.this$0.frameIndex != 0) {
            this.this$0.new ProcessBitmap(null).execute(new Void[0]);
        } else {
            this.this$0.frameBitmap = null;
            this.this$0.new ProcessBitmap(null).execute(new Void[0]);
        }
        this.this$0.frameAdapter.setSel(position);
    }
}
