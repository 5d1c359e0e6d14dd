/*
 * Adds the tapped sticker as clip art, then runs alphaanimationreverse on the sticker grid.
 */
package alsadex.light.crown.photoeffect.crownactivity;

import android.view.View;
import android.widget.AdapterView;

import alsadex.light.crown.photoeffect.utils.JSONResponse;

public class StickerItemClickListener implements AdapterView.OnItemClickListener {
    public final Activity_EditCrown crownActivity;

    public StickerItemClickListener(Activity_EditCrown crownActivity) {
        this.crownActivity = crownActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.crownActivity.AddClipArt(JSONResponse.getDefaultClipArt("assets://" + this.crownActivity.stickerItemsAdapterView.getPath() + "/" + (String) this.crownActivity.stickerItemsAdapterView.getList().get(position)));
        this.crownActivity.alphaanimationreverse(this.crownActivity.stickersGrid);
    }
}
