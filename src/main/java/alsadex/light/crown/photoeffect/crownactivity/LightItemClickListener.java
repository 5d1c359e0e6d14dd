/*
 * Applies the user's pick from the light list. The tapped position becomes both the adapter's
 * highlighted item and lightIndex, the opacity level resets to 4, and a new ProcessBitmap task
 * re-renders the image. Position 0 means no light, so lightBitmap is cleared and the opacity row
 * is hidden. Other positions show that row only when the flag_seek_light string resource is
 * exactly "true".
 */
package alsadex.light.crown.photoeffect.crownactivity;

import android.view.View;
import android.widget.AdapterView;

import alsadex.light.crown.photoeffect.R;

public class LightItemClickListener implements AdapterView.OnItemClickListener {
    public final Activity_EditCrown crownActivity;

    public LightItemClickListener(Activity_EditCrown activity) {
        this.crownActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        this.crownActivity.lightAdapter.setSel(i);
        this.crownActivity.lightIndex = i;
        this.crownActivity.lightOpacityLevel = 4;
        if (i != 0) {
            if (this.crownActivity.getString(R.string.flag_seek_light).equals("true")) {
                this.crownActivity.opacitySeekLayout.setVisibility(View.VISIBLE);
            } else {
                this.crownActivity.opacitySeekLayout.setVisibility(View.INVISIBLE);
            }
            this.crownActivity.new ProcessBitmap().execute();
            return;
        }
        this.crownActivity.opacitySeekLayout.setVisibility(View.INVISIBLE);
        this.crownActivity.lightBitmap = null;
        this.crownActivity.new ProcessBitmap().execute();
    }
}
