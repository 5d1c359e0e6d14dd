package alsadex.light.crown.photoeffect.crownactivity;

import android.view.View;
import android.widget.AdapterView;

import java.util.Arrays;

import alsadex.light.crown.photoeffect.R;

/**
 * Listener for the sticker category strip: a tap picks one of twelve sticker sets and shows its
 * items in the sticker grid.
 */
public class Activity_EditCrown$20 implements AdapterView.OnItemClickListener {
    public final Activity_EditCrown this$0;

    public Activity_EditCrown$20(Activity_EditCrown this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The category highlight moves on every tap, even when the set shown does not change.
        this.this$0.stickerCatAdapter.setSel(position);
        // Positions 0 to 11 map in order to sticker_1..sticker_12 and stickerSet1..stickerSet12.
        // Any other position only re-attaches the adapter, with no change of set.
        switch (position) {
            case 0:
                // Here selectedViewId doubles as the current category index. Tapping the category
                // already shown skips the animation and list reload.
                if (this.this$0.selectedViewId != 0) {
                    this.this$0.alphaAnimation(this.this$0.stickersGrid);
                    this.this$0.selectedViewId = 0;
                    // The path must be set before the list, because item taps build asset paths
                    // from both.
                    this.this$0.stickerItemsAdapterView.setpath(this.this$0.getString(R.string.sticker_1));
                    this.this$0.stickerItemsAdapterView.addList(Arrays.asList(this.this$0.stickerSet1));
                    break;
                }
                break;
            case 1:
                if (this.this$0.selectedViewId != 1) {
                    this.this$0.alphaAnimation(this.this$0.stickersGrid);
                    this.this$0.selectedViewId = 1;
                    this.this$0.stickerItemsAdapterView.setpath(this.this$0.getString(R.string.sticker_2));
                    this.this$0.stickerItemsAdapterView.addList(Arrays.asList(this.this$0.stickerSet2));
                    break;
                }
                break;
            case 2:
                if (this.this$0.selectedViewId != 2) {
                    this.this$0.alphaAnimation(this.this$0.stickersGrid);
                    this.this$0.selectedViewId = 2;
                    this.this$0.stickerItemsAdapterView.setpath(this.this$0.getString(R.string.sticker_3));
                    this.this$0.stickerItemsAdapterView.addList(Arrays.asList(this.this$0.stickerSet3));
                    break;
                }
                break;
            case 3:
                if (this.this$0.selectedViewId != 3) {
                    this.this$0.alphaAnimation(this.this$0.stickersGrid);
                    this.this$0.selectedViewId = 3;
                    this.this$0.stickerItemsAdapterView.setpath(this.this$0.getString(R.string.sticker_4));
                    this.this$0.stickerItemsAdapterView.addList(Arrays.asList(this.this$0.stickerSet4));
                    break;
                }
                break;
            case 4:
                if (this.this$0.selectedViewId != 4) {
                    this.this$0.alphaAnimation(this.this$0.stickersGrid);
                    this.this$0.selectedViewId = 4;
                    this.this$0.stickerItemsAdapterView.setpath(this.this$0.getString(R.string.sticker_5));
                    this.this$0.stickerItemsAdapterView.addList(Arrays.asList(this.this$0.stickerSet5));
                    break;
                }
                break;
            case 5:
                if (this.this$0.selectedViewId != 5) {
                    this.this$0.alphaAnimation(this.this$0.stickersGrid);
                    this.this$0.selectedViewId = 5;
                    this.this$0.stickerItemsAdapterView.setpath(this.this$0.getString(R.string.sticker_6));
                    this.this$0.stickerItemsAdapterView.addList(Arrays.asList(this.this$0.stickerSet6));
                    break;
                }
                break;
            case 6:
                if (this.this$0.selectedViewId != 6) {
                    this.this$0.alphaAnimation(this.this$0.stickersGrid);
                    this.this$0.selectedViewId = 6;
                    this.this$0.stickerItemsAdapterView.setpath(this.this$0.getString(R.string.sticker_7));
                    this.this$0.stickerItemsAdapterView.addList(Arrays.asList(this.this$0.stickerSet7));
                    break;
                }
                break;
            case 7:
                if (this.this$0.selectedViewId != 7) {
                    this.this$0.alphaAnimation(this.this$0.stickersGrid);
                    this.this$0.selectedViewId = 7;
                    this.this$0.stickerItemsAdapterView.setpath(this.this$0.getString(R.string.sticker_8));
                    this.this$0.stickerItemsAdapterView.addList(Arrays.asList(this.this$0.stickerSet8));
                    break;
                }
                break;
            case 8:
                if (this.this$0.selectedViewId != 8) {
                    this.this$0.alphaAnimation(this.this$0.stickersGrid);
                    this.this$0.selectedViewId = 8;
                    this.this$0.stickerItemsAdapterView.setpath(this.this$0.getString(R.string.sticker_9));
                    this.this$0.stickerItemsAdapterView.addList(Arrays.asList(this.this$0.stickerSet9));
                    break;
                }
                break;
            case 9:
                if (this.this$0.selectedViewId != 9) {
                    this.this$0.alphaAnimation(this.this$0.stickersGrid);
                    this.this$0.selectedViewId = 9;
                    this.this$0.stickerItemsAdapterView.setpath(this.this$0.getString(R.string.sticker_10));
                    this.this$0.stickerItemsAdapterView.addList(Arrays.asList(this.this$0.stickerSet10));
                    break;
                }
                break;
            case 10:
                if (this.this$0.selectedViewId != 10) {
                    this.this$0.alphaAnimation(this.this$0.stickersGrid);
                    this.this$0.selectedViewId = 10;
                    this.this$0.stickerItemsAdapterView.setpath(this.this$0.getString(R.string.sticker_11));
                    this.this$0.stickerItemsAdapterView.addList(Arrays.asList(this.this$0.stickerSet11));
                    break;
                }
                break;
            case 11:
                if (this.this$0.selectedViewId != 11) {
                    this.this$0.alphaAnimation(this.this$0.stickersGrid);
                    this.this$0.selectedViewId = 11;
                    this.this$0.stickerItemsAdapterView.setpath(this.this$0.getString(R.string.sticker_12));
                    this.this$0.stickerItemsAdapterView.addList(Arrays.asList(this.this$0.stickerSet12));
                    break;
                }
                break;
            default:
                break;
        }
        // The adapter is re-set on every tap, even when the set is unchanged, so the grid rebinds.
        this.this$0.stickersGrid.setAdapter(this.this$0.stickerItemsAdapterView);
        // The grid only becomes the active sub-view, with menu state 2, when it is visible at this
        // point.
        if (this.this$0.stickersGrid.getVisibility() == View.VISIBLE) {
            this.this$0.activeSubView = this.this$0.stickersGrid;
            this.this$0.menuState = 2;
        }
    }
}
