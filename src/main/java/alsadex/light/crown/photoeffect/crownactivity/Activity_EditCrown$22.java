package alsadex.light.crown.photoeffect.crownactivity;

import android.view.View;
import android.widget.AdapterView;

import alsadex.light.crown.photoeffect.utils.JSONResponse;

/**
 * Listener for sticker items: a tap adds the sticker as clip art, then hides the grid.
 */
public class Activity_EditCrown$22 implements AdapterView.OnItemClickListener {
    public final Activity_EditCrown this$0;

    public Activity_EditCrown$22(Activity_EditCrown this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.this$0.AddClipArt(JSONResponse.getDefaultClipArt("assets://" + this.this$0.stickerItemsAdapterView.getPath() + "/" + (String) this.this$0.stickerItemsAdapterView.getList().get(position)));
        this.this$0.alphaanimationreverse(this.this$0.stickersGrid);
    }
}
