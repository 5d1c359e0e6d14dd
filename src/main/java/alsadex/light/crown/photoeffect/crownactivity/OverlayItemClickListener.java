/*
 * Applies the user's pick from the overlay list. The tapped position is highlighted in the adapter
 * and stored in overlayIndex, then a new ProcessBitmap task redraws the result. For positions
 * other than 0, the opacity row is removed, and the overlay seek row is shown only when
 * flag_seek_overlay is "true". Position 0 clears overlayBitmap and hides that row.
 */
package alsadex.light.crown.photoeffect.crownactivity;

import android.view.View;
import android.widget.AdapterView;

import alsadex.light.crown.photoeffect.R;

public class OverlayItemClickListener implements AdapterView.OnItemClickListener {
    public final Activity_EditCrown crownActivity;

    public OverlayItemClickListener(Activity_EditCrown activity) {
        this.crownActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        this.crownActivity.overlayAdapter.setSel(i);
        this.crownActivity.overlayIndex = i;
        if (i != 0) {
            this.crownActivity.new ProcessBitmap().execute();
            this.crownActivity.opacitySeekLayout.setVisibility(View.GONE);
            if (this.crownActivity.getString(R.string.flag_seek_overlay).equals("true")) {
                this.crownActivity.overlaySeekLayout.setVisibility(View.VISIBLE);
            } else {
                this.crownActivity.overlaySeekLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            this.crownActivity.overlaySeekLayout.setVisibility(View.INVISIBLE);
            this.crownActivity.overlayBitmap = null;
            this.crownActivity.new ProcessBitmap().execute();
        }
    }
}
