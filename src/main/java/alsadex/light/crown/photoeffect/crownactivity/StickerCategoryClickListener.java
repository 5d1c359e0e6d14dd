/*
 * Handles a tap in the sticker category strip. It first moves the strip's highlight. Then, for
 * positions 0 to 11, it loads category i+1 into the shared stickerItemsAdapterView, with the
 * string resource sticker_(i+1) as the folder and stickerSet(i+1) as the names. selectedViewId
 * remembers the loaded category, so tapping that category again changes no list and plays no
 * animation. Afterwards the grid always gets the adapter set again, and if the grid is visible the
 * editor records it as the open sub-view with menuState 2.
 */
package alsadex.light.crown.photoeffect.crownactivity;

import android.view.View;
import android.widget.AdapterView;

import java.util.Arrays;

import alsadex.light.crown.photoeffect.R;

public class StickerCategoryClickListener implements AdapterView.OnItemClickListener {
    public final Activity_EditCrown crownActivity;

    public StickerCategoryClickListener(Activity_EditCrown crownActivity) {
        this.crownActivity = crownActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The highlight moves even when the category is already loaded or the position is past 11.
        this.crownActivity.stickerCatAdapter.setSel(position);
        // Every case follows one pattern with a one-based resource number: position 3, for
        // example, loads sticker_4 and stickerSet4.
        switch (position) {
            case 0:
                // Skipped when category 0 is already loaded. Otherwise the grid runs
                // alphaAnimation and its list is replaced.
                if (this.crownActivity.selectedViewId != 0) {
                    this.crownActivity.alphaAnimation(this.crownActivity.stickersGrid);
                    this.crownActivity.selectedViewId = 0;
                    // The folder and the names are set together, because StickerItemClickListener
                    // joins getPath and getList into the asset path of a tapped sticker.
                    this.crownActivity.stickerItemsAdapterView.setpath(this.crownActivity.getString(R.string.sticker_1));
                    this.crownActivity.stickerItemsAdapterView.addList(Arrays.asList(this.crownActivity.stickerSet1));
                    // Both breaks leave the switch: the one inside the if is the same exit as the
                    // one after it.
                    break;
                }
                break;
            // Position 1 loads sticker_2 with stickerSet2, unless selectedViewId is already 1.
            case 1:
                if (this.crownActivity.selectedViewId != 1) {
                    this.crownActivity.alphaAnimation(this.crownActivity.stickersGrid);
                    this.crownActivity.selectedViewId = 1;
                    this.crownActivity.stickerItemsAdapterView.setpath(this.crownActivity.getString(R.string.sticker_2));
                    this.crownActivity.stickerItemsAdapterView.addList(Arrays.asList(this.crownActivity.stickerSet2));
                    break;
                }
                break;
            // Position 2 loads sticker_3 with stickerSet3, unless selectedViewId is already 2.
            case 2:
                if (this.crownActivity.selectedViewId != 2) {
                    this.crownActivity.alphaAnimation(this.crownActivity.stickersGrid);
                    this.crownActivity.selectedViewId = 2;
                    this.crownActivity.stickerItemsAdapterView.setpath(this.crownActivity.getString(R.string.sticker_3));
                    this.crownActivity.stickerItemsAdapterView.addList(Arrays.asList(this.crownActivity.stickerSet3));
                    break;
                }
                break;
            // Position 3 loads sticker_4 with stickerSet4, unless selectedViewId is already 3.
            case 3:
                if (this.crownActivity.selectedViewId != 3) {
                    this.crownActivity.alphaAnimation(this.crownActivity.stickersGrid);
                    this.crownActivity.selectedViewId = 3;
                    this.crownActivity.stickerItemsAdapterView.setpath(this.crownActivity.getString(R.string.sticker_4));
                    this.crownActivity.stickerItemsAdapterView.addList(Arrays.asList(this.crownActivity.stickerSet4));
                    break;
                }
                break;
            // Position 4 loads sticker_5 with stickerSet5, unless selectedViewId is already 4.
            case 4:
                if (this.crownActivity.selectedViewId != 4) {
                    this.crownActivity.alphaAnimation(this.crownActivity.stickersGrid);
                    this.crownActivity.selectedViewId = 4;
                    this.crownActivity.stickerItemsAdapterView.setpath(this.crownActivity.getString(R.string.sticker_5));
                    this.crownActivity.stickerItemsAdapterView.addList(Arrays.asList(this.crownActivity.stickerSet5));
                    break;
                }
                break;
            // Position 5 loads sticker_6 with stickerSet6, unless selectedViewId is already 5.
            case 5:
                if (this.crownActivity.selectedViewId != 5) {
                    this.crownActivity.alphaAnimation(this.crownActivity.stickersGrid);
                    this.crownActivity.selectedViewId = 5;
                    this.crownActivity.stickerItemsAdapterView.setpath(this.crownActivity.getString(R.string.sticker_6));
                    this.crownActivity.stickerItemsAdapterView.addList(Arrays.asList(this.crownActivity.stickerSet6));
                    break;
                }
                break;
            // Position 6 loads sticker_7 with stickerSet7, unless selectedViewId is already 6.
            case 6:
                if (this.crownActivity.selectedViewId != 6) {
                    this.crownActivity.alphaAnimation(this.crownActivity.stickersGrid);
                    this.crownActivity.selectedViewId = 6;
                    this.crownActivity.stickerItemsAdapterView.setpath(this.crownActivity.getString(R.string.sticker_7));
                    this.crownActivity.stickerItemsAdapterView.addList(Arrays.asList(this.crownActivity.stickerSet7));
                    break;
                }
                break;
            // Position 7 loads sticker_8 with stickerSet8, unless selectedViewId is already 7.
            case 7:
                if (this.crownActivity.selectedViewId != 7) {
                    this.crownActivity.alphaAnimation(this.crownActivity.stickersGrid);
                    this.crownActivity.selectedViewId = 7;
                    this.crownActivity.stickerItemsAdapterView.setpath(this.crownActivity.getString(R.string.sticker_8));
                    this.crownActivity.stickerItemsAdapterView.addList(Arrays.asList(this.crownActivity.stickerSet8));
                    break;
                }
                break;
            // Position 8 loads sticker_9 with stickerSet9, unless selectedViewId is already 8.
            case 8:
                if (this.crownActivity.selectedViewId != 8) {
                    this.crownActivity.alphaAnimation(this.crownActivity.stickersGrid);
                    this.crownActivity.selectedViewId = 8;
                    this.crownActivity.stickerItemsAdapterView.setpath(this.crownActivity.getString(R.string.sticker_9));
                    this.crownActivity.stickerItemsAdapterView.addList(Arrays.asList(this.crownActivity.stickerSet9));
                    break;
                }
                break;
            // Position 9 loads sticker_10 with stickerSet10, unless selectedViewId is already 9.
            case 9:
                if (this.crownActivity.selectedViewId != 9) {
                    this.crownActivity.alphaAnimation(this.crownActivity.stickersGrid);
                    this.crownActivity.selectedViewId = 9;
                    this.crownActivity.stickerItemsAdapterView.setpath(this.crownActivity.getString(R.string.sticker_10));
                    this.crownActivity.stickerItemsAdapterView.addList(Arrays.asList(this.crownActivity.stickerSet10));
                    break;
                }
                break;
            // Position 10 loads sticker_11 with stickerSet11, unless selectedViewId is already 10.
            case 10:
                if (this.crownActivity.selectedViewId != 10) {
                    this.crownActivity.alphaAnimation(this.crownActivity.stickersGrid);
                    this.crownActivity.selectedViewId = 10;
                    this.crownActivity.stickerItemsAdapterView.setpath(this.crownActivity.getString(R.string.sticker_11));
                    this.crownActivity.stickerItemsAdapterView.addList(Arrays.asList(this.crownActivity.stickerSet11));
                    break;
                }
                break;
            // Position 11, the last case, loads sticker_12 with stickerSet12, unless it is already
            // the loaded one.
            case 11:
                if (this.crownActivity.selectedViewId != 11) {
                    this.crownActivity.alphaAnimation(this.crownActivity.stickersGrid);
                    this.crownActivity.selectedViewId = 11;
                    this.crownActivity.stickerItemsAdapterView.setpath(this.crownActivity.getString(R.string.sticker_12));
                    this.crownActivity.stickerItemsAdapterView.addList(Arrays.asList(this.crownActivity.stickerSet12));
                    break;
                }
                break;
            // Positions past 11 load nothing, and the list keeps whichever category was shown
            // before.
            default:
                break;
        }
        // Runs on every tap, including the taps that loaded nothing new.
        this.crownActivity.stickersGrid.setAdapter(this.crownActivity.stickerItemsAdapterView);
        // Only a visible grid is recorded as the active sub-view, and menuState 2 is set along
        // with it.
        if (this.crownActivity.stickersGrid.getVisibility() == View.VISIBLE) {
            this.crownActivity.activeSubView = this.crownActivity.stickersGrid;
            this.crownActivity.menuState = 2;
        }
    }
}
