package alsadex.light.crown.photoeffect.adapter;

import android.content.Context;

/**
 * The stickers of one set for the editor's grid: FrameAdapter's asset thumbnails, with no row
 * highlighted.
 */
public class stickerItemsAdapter extends FrameAdapter {

    public stickerItemsAdapter(Context context) {
        super(context);
        // -1 equals no list position, so no sticker starts out selected.
        this.selectedPosition = -1;
    }
}
