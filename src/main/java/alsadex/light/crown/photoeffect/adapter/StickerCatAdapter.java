package alsadex.light.crown.photoeffect.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * Strip of sticker category thumbnails loaded from assets under "<folder>/<name>". The row at
 * selectedPosition also gets a background in the colour given; none is selected at the start.
 */
public class StickerCatAdapter extends FrameAdapter {
    /**
     * A colour resource id, resolved through ContextCompat.getColor on every getView call, not a
     * packed ARGB value.
     */
    public int colorId;

    /**
     * items and path are set after super(context), so they override anything the FrameAdapter
     * constructor put there. The -1 matches no row, so no background is drawn until a position is
     * chosen.
     */
    public StickerCatAdapter(Context context, List<String> items, String path, int colorId) {
        super(context);
        this.items = items;
        this.path = path;
        this.colorId = colorId;
        this.selectedPosition = -1;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        view = super.getView(i, view, viewGroup);
        // Views are recycled, so the background is set on every row, selected or not.
        view.setBackgroundColor(this.selectedPosition == i ? ContextCompat.getColor(this.context, this.colorId) : Color.TRANSPARENT);
        return view;
    }
}
