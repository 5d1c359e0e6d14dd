package alsadex.light.crown.photoeffect.crownactivity;

import android.view.View;
import android.widget.AdapterView;

import alsadex.light.crown.photoeffect.customview.TextArtView;
import alsadex.light.crown.photoeffect.utils.JSONResponse;

/**
 * Listener for the font list: a tap restyles the selected text view or adds a new text art.
 */
public class Activity_EditCrown$21 implements AdapterView.OnItemClickListener {
    public final Activity_EditCrown this$0;

    public Activity_EditCrown$21(Activity_EditCrown this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // If the selected view is a TextArtView, the tapped font is applied to it. Otherwise a
        // default text art in that font is added.
        if (this.this$0.findViewById(this.this$0.selectedViewId) instanceof TextArtView) {
            ((TextArtView) this.this$0.findViewById(this.this$0.selectedViewId)).setFontFromAssets(this.this$0.fontFiles[position]);
        } else {
            this.this$0.AddTextArt(JSONResponse.getDefaultTextArt(this.this$0.fontFiles[position]));
        }
    }
}
