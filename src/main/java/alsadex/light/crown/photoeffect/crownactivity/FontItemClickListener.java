/*
 * Handles a tap in the font list. If the activity's selected view is a TextArtView, its font is
 * switched to the tapped file; otherwise a new default text art using that font is added.
 */
package alsadex.light.crown.photoeffect.crownactivity;

import android.view.View;
import android.widget.AdapterView;

import alsadex.light.crown.photoeffect.customview.TextArtView;
import alsadex.light.crown.photoeffect.utils.JSONResponse;

public class FontItemClickListener implements AdapterView.OnItemClickListener {
    public final Activity_EditCrown crownActivity;

    public FontItemClickListener(Activity_EditCrown crownActivity) {
        this.crownActivity = crownActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes fontFiles directly, so the list entries must match that array's
        // order.
        if (this.crownActivity.findViewById(this.crownActivity.selectedViewId) instanceof TextArtView) {
            ((TextArtView) this.crownActivity.findViewById(this.crownActivity.selectedViewId)).setFontFromAssets(this.crownActivity.fontFiles[position]);
        } else {
            this.crownActivity.AddTextArt(JSONResponse.getDefaultTextArt(this.crownActivity.fontFiles[position]));
        }
    }
}
