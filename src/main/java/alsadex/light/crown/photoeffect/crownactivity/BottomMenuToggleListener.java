/*
 * Drives the editor's bottom toolbar. Each button either opens its tool menu, or, when pressed
 * while already selected, closes it and returns to the plain editor. Every click first takes a
 * one-second lock stored on the activity and then dispatches on the view id. Each tool branch
 * clears the blur-oval flag, calls disableAll, hides or removes the seek-bar rows, and finally
 * passes the new layout and the current menu to selectBottomBack and animatemenu. All selection,
 * menu, index and title state lives on the activity, which this listener only reads and writes.
 */
package alsadex.light.crown.photoeffect.crownactivity;

import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;

import alsadex.light.crown.photoeffect.R;
import alsadex.light.crown.photoeffect.adapter.LightAdapter;
import alsadex.light.crown.photoeffect.adapter.OverlayAdapter;
import alsadex.light.crown.photoeffect.customview.TextArtView;
import alsadex.light.crown.photoeffect.utils.JSONResponse;

public class BottomMenuToggleListener implements View.OnClickListener {
    /**
     * The activity whose public fields and methods every branch reads and changes; the listener
     * keeps no state of its own.
     */
    public final Activity_EditCrown crownActivity;

    public BottomMenuToggleListener(Activity_EditCrown activity) {
        this.crownActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // While clickLocked is true the whole click is dropped. Because the flag lives on the
        // activity, taps on any other toolbar button within the lock window are dropped too.
        if (!this.crownActivity.clickLocked) {
            // ignore further clicks for a second
            this.crownActivity.clickLocked = true;
            // The Handler binds to the looper of the calling thread, here the UI thread, and runs
            // ClickUnlockRunnable 1000 ms later. The lock is taken even when the id matches no
            // case below.
            new Handler().postDelayed(new ClickUnlockRunnable(this), 1000);
            switch (view.getId()) {
                case R.id.rl_blur_circle:
                    // Computes how many screen pixels one pixel of the original bitmap spans
                    // horizontally. On a 1080-pixel-wide display with a 540-pixel-wide origBitmap,
                    // scaleX is 1080f / 540f = 2.0. Both operands are cast to float so the
                    // fraction survives; integer division would turn 1080 / 720 into 1 instead of
                    // 1.5.
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    this.crownActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    this.crownActivity.scaleX = ((float) displayMetrics.widthPixels) / ((float) Activity_EditCrown.origBitmap.getWidth());
                    this.crownActivity.allowBlurOvalFlag = false;
                    this.crownActivity.disableAll();
                    this.crownActivity.opacitySeekLayout.setVisibility(View.INVISIBLE);
                    this.crownActivity.overlaySeekLayout.setVisibility(View.INVISIBLE);
                    // The toggle rule used by every branch. If a different button, or none, is
                    // selected, this button's layout and the old selection go to selectBottomBack,
                    // and its menu is passed to animatemenu with flag 1. If this button is already
                    // selected, the code below passes null to both calls instead. activeSubMenu is
                    // nulled on open.
                    if (this.crownActivity.bottomSelectedView != this.crownActivity.blurCircleRelativeLayout) {
                        this.crownActivity.setTitle(this.crownActivity.getString(R.string.blur_oval), false);
                        this.crownActivity.activeSubMenu = null;
                        this.crownActivity.selectBottomBack(this.crownActivity.blurCircleRelativeLayout, this.crownActivity.bottomSelectedView);
                        this.crownActivity.animatemenu(this.crownActivity.blurOvalLayout, this.crownActivity.currentMenu, 1);
                        return;
                    }
                    // Second tap on the same button: the title returns to the editor string, and
                    // both the toolbar selection and the shown menu are reset with null.
                    this.crownActivity.setTitle(this.crownActivity.getString(R.string.editor), false);
                    this.crownActivity.selectBottomBack(null, this.crownActivity.bottomSelectedView);
                    this.crownActivity.animatemenu(null, this.crownActivity.currentMenu, 0);
                    return;
                case R.id.rl_fx:
                    this.crownActivity.allowBlurOvalFlag = false;
                    this.crownActivity.disableAll();
                    this.crownActivity.opacitySeekLayout.setVisibility(View.INVISIBLE);
                    this.crownActivity.overlaySeekLayout.setVisibility(View.INVISIBLE);
                    if (this.crownActivity.bottomSelectedView != this.crownActivity.fxRelativeLayout) {
                        // Only the FX and Frame branches pass true as setTitle's second argument;
                        // every other branch passes false.
                        this.crownActivity.setTitle(this.crownActivity.getString(R.string.fx), true);
                        // The FX previews are rebuilt from baseBitmap every time the FX menu
                        // opens, so they show the latest edits.
                        this.crownActivity.setGPULayout(this.crownActivity.baseBitmap);
                        this.crownActivity.selectBottomBack(this.crownActivity.fxRelativeLayout, this.crownActivity.bottomSelectedView);
                        this.crownActivity.animatemenu(this.crownActivity.fxLayout, this.crownActivity.currentMenu, 1);
                        return;
                    }
                    this.crownActivity.setTitle(this.crownActivity.getString(R.string.editor), false);
                    this.crownActivity.selectBottomBack(null, this.crownActivity.bottomSelectedView);
                    this.crownActivity.animatemenu(null, this.crownActivity.currentMenu, 0);
                    return;
                case R.id.rl_frame:
                    this.crownActivity.allowBlurOvalFlag = false;
                    this.crownActivity.disableAll();
                    this.crownActivity.opacitySeekLayout.setVisibility(View.INVISIBLE);
                    this.crownActivity.overlaySeekLayout.setVisibility(View.INVISIBLE);
                    if (this.crownActivity.bottomSelectedView != this.crownActivity.frameRelativeLayout) {
                        this.crownActivity.setTitle(this.crownActivity.getString(R.string.frame), true);
                        this.crownActivity.selectBottomBack(this.crownActivity.frameRelativeLayout, this.crownActivity.bottomSelectedView);
                        this.crownActivity.animatemenu(this.crownActivity.frameLayout, this.crownActivity.currentMenu, 1);
                        return;
                    }
                    this.crownActivity.setTitle(this.crownActivity.getString(R.string.editor), false);
                    this.crownActivity.selectBottomBack(null, this.crownActivity.bottomSelectedView);
                    this.crownActivity.animatemenu(null, this.crownActivity.currentMenu, 0);
                    return;
                case R.id.rl_instagram:
                    this.crownActivity.allowBlurOvalFlag = false;
                    this.crownActivity.disableAll();
                    this.crownActivity.opacitySeekLayout.setVisibility(View.INVISIBLE);
                    this.crownActivity.overlaySeekLayout.setVisibility(View.INVISIBLE);
                    // Runs before the toggle check, so it happens on both open and close. GPUImage
                    // blurs origBitmap off-screen with a Gaussian filter of 5.0, and the filtered
                    // copy becomes the background image.
                    GPUImage gPUImage = new GPUImage(this.crownActivity.context);
                    gPUImage.setImage(Activity_EditCrown.origBitmap);
                    gPUImage.setFilter(new GPUImageGaussianBlurFilter(5.0f));
                    gPUImage.requestRender();
                    this.crownActivity.backgroundImageView.setImageBitmap(gPUImage.getBitmapWithFilterApplied());
                    if (this.crownActivity.bottomSelectedView != this.crownActivity.instagramLayout) {
                        this.crownActivity.setTitle(this.crownActivity.getString(R.string.instagram), false);
                        this.crownActivity.activeSubMenu = null;
                        this.crownActivity.selectBottomBack(this.crownActivity.instagramLayout, this.crownActivity.bottomSelectedView);
                        this.crownActivity.animatemenu(this.crownActivity.ratioLayout, this.crownActivity.currentMenu, 1);
                        return;
                    }
                    this.crownActivity.setTitle(this.crownActivity.getString(R.string.editor), false);
                    this.crownActivity.selectBottomBack(null, this.crownActivity.bottomSelectedView);
                    this.crownActivity.animatemenu(null, this.crownActivity.currentMenu, 0);
                    return;
                case R.id.rl_overlays:
                    this.crownActivity.allowBlurOvalFlag = false;
                    this.crownActivity.disableAll();
                    // Re-highlights the overlay that is currently applied, so the list shows
                    // overlayIndex selected when it reopens. The null check covers an adapter that
                    // has not been created yet.
                    if (this.crownActivity.overlayAdapter != null) {
                        this.crownActivity.overlayAdapter.setSel(this.crownActivity.overlayIndex);
                    }
                    // The lock is taken again here and a second unlock is posted; both runnables
                    // fire about 1000 ms after the click.
                    this.crownActivity.clickLocked = true;
                    new Handler().postDelayed(new ClickUnlockRunnable(this), 1000);
                    // Within this listener, menuState is set only by the overlay and texture
                    // branches.
                    this.crownActivity.menuState = 2;
                    // The title is set before the toggle check, so unlike most branches it stays
                    // on Overlays when the menu is closed.
                    this.crownActivity.setTitle(this.crownActivity.getString(R.string.overlays), false);
                    if (this.crownActivity.bottomSelectedView != this.crownActivity.overlaysRelativeLayout) {
                        this.crownActivity.selectBottomBack(this.crownActivity.overlaysRelativeLayout, this.crownActivity.bottomSelectedView);
                        this.crownActivity.animatemenu(this.crownActivity.overlayLayout, this.crownActivity.currentMenu, 1);
                    } else {
                        this.crownActivity.selectBottomBack(null, this.crownActivity.bottomSelectedView);
                        this.crownActivity.animatemenu(null, this.crownActivity.currentMenu, 0);
                    }
                    // Runs after either path. GONE removes both seek rows from the layout rather
                    // than only hiding them; the overlay item listener may show the overlay row
                    // again when a non-zero overlay is picked.
                    this.crownActivity.opacitySeekLayout.setVisibility(View.GONE);

                    this.crownActivity.overlaySeekLayout.setVisibility(View.GONE);
                    return;
                case R.id.rl_stickers:
                    this.crownActivity.allowBlurOvalFlag = false;
                    this.crownActivity.disableAll();
                    this.crownActivity.opacitySeekLayout.setVisibility(View.INVISIBLE);
                    this.crownActivity.overlaySeekLayout.setVisibility(View.INVISIBLE);
                    if (this.crownActivity.bottomSelectedView != this.crownActivity.stickersRelativeLayout) {
                        // Clearing selectedViewId to -1 on open means a later findViewById lookup
                        // with it, such as the one in the text branch, returns null rather than
                        // the previously selected view.
                        this.crownActivity.selectedViewId = -1;
                        this.crownActivity.setTitle(this.crownActivity.getString(R.string.stickers), false);
                        this.crownActivity.selectBottomBack(this.crownActivity.stickersRelativeLayout, this.crownActivity.bottomSelectedView);
                        this.crownActivity.animatemenu(this.crownActivity.stickersLayout, this.crownActivity.currentMenu, 1);
                        return;
                    }
                    this.crownActivity.setTitle(this.crownActivity.getString(R.string.editor), false);
                    this.crownActivity.selectBottomBack(null, this.crownActivity.bottomSelectedView);
                    this.crownActivity.animatemenu(null, this.crownActivity.currentMenu, 1);
                    return;
                case R.id.rl_text:
                    this.crownActivity.allowBlurOvalFlag = false;
                    this.crownActivity.disableAll();
                    this.crownActivity.opacitySeekLayout.setVisibility(View.INVISIBLE);
                    this.crownActivity.overlaySeekLayout.setVisibility(View.INVISIBLE);
                    // Runs before the toggle check, so it happens on open and on close. If the
                    // selected view is a TextArtView, it is switched to the first font file;
                    // otherwise a new default text art using that font is added. When fontFiles is
                    // null, neither happens. A null lookup result fails instanceof and falls
                    // through to the add path.
                    if (this.crownActivity.findViewById(this.crownActivity.selectedViewId) instanceof TextArtView) {
                        if (this.crownActivity.fontFiles != null) {
                            ((TextArtView) this.crownActivity.findViewById(this.crownActivity.selectedViewId)).setFontFromAssets(this.crownActivity.fontFiles[0]);
                        }
                    } else if (this.crownActivity.fontFiles != null) {
                        this.crownActivity.AddTextArt(JSONResponse.getDefaultTextArt(this.crownActivity.fontFiles[0]));
                    }
                    if (this.crownActivity.bottomSelectedView != this.crownActivity.textRelativeLayout) {
                        this.crownActivity.setTitle(this.crownActivity.getString(R.string.text), false);
                        this.crownActivity.activeSubMenu = null;
                        // resetText runs only when the text menu opens, after any new text art
                        // above has already been added.
                        this.crownActivity.resetText();
                        this.crownActivity.selectBottomBack(this.crownActivity.textRelativeLayout, this.crownActivity.bottomSelectedView);
                        this.crownActivity.animatemenu(this.crownActivity.textLayout, this.crownActivity.currentMenu, 1);
                        return;
                    }
                    this.crownActivity.setTitle(this.crownActivity.getString(R.string.editor), false);
                    this.crownActivity.selectBottomBack(null, this.crownActivity.bottomSelectedView);
                    this.crownActivity.animatemenu(null, this.crownActivity.currentMenu, 0);
                    return;
                case R.id.rl_texture:
                    this.crownActivity.allowBlurOvalFlag = false;
                    this.crownActivity.disableAll();
                    // Same pattern as the overlay branch, but for the light list: the stored
                    // lightIndex is re-highlighted if the adapter exists, the lock is taken again,
                    // and menuState becomes 2.
                    if (this.crownActivity.lightAdapter != null) {
                        this.crownActivity.lightAdapter.setSel(this.crownActivity.lightIndex);
                    }
                    this.crownActivity.clickLocked = true;
                    new Handler().postDelayed(new ClickUnlockRunnable(this), 1000);
                    this.crownActivity.menuState = 2;
                    // The title is set before the branch, so it stays on Texture when the menu is
                    // closed.
                    this.crownActivity.setTitle(this.crownActivity.getString(R.string.texture), false);
                    if (this.crownActivity.bottomSelectedView != this.crownActivity.textureRelativeLayout) {
                        this.crownActivity.selectBottomBack(this.crownActivity.textureRelativeLayout, this.crownActivity.bottomSelectedView);
                        this.crownActivity.animatemenu(this.crownActivity.lightLayout, this.crownActivity.currentMenu, 1);
                    } else {
                        this.crownActivity.selectBottomBack(null, this.crownActivity.bottomSelectedView);
                        this.crownActivity.animatemenu(null, this.crownActivity.currentMenu, 0);
                    }
                    // Both seek rows are removed from the layout after either path; picking a
                    // non-zero light can show the opacity row again.
                    this.crownActivity.opacitySeekLayout.setVisibility(View.GONE);

                    this.crownActivity.overlaySeekLayout.setVisibility(View.GONE);
                    return;
                case R.id.rl_smooth:
                    this.crownActivity.allowBlurOvalFlag = false;
                    this.crownActivity.disableAll();
                    this.crownActivity.opacitySeekLayout.setVisibility(View.INVISIBLE);
                    this.crownActivity.overlaySeekLayout.setVisibility(View.INVISIBLE);
                    if (this.crownActivity.bottomSelectedView != this.crownActivity.smoothRelativeLayout) {
                        // When opening, the current activeSubView is hidden first; the null check
                        // covers the case where none has been set.
                        if (this.crownActivity.activeSubView != null) {
                            this.crownActivity.activeSubView.setVisibility(View.GONE);
                        }
                        // The titles in this branch are literal strings, not the string resources
                        // the other branches use.
                        this.crownActivity.setTitle("Smooth", false);
                        this.crownActivity.selectBottomBack(this.crownActivity.smoothRelativeLayout, this.crownActivity.bottomSelectedView);
                        this.crownActivity.animatemenu(this.crownActivity.smoothLayout, this.crownActivity.currentMenu, 1);
                        return;
                    }
                    this.crownActivity.setTitle("Editor", false);
                    this.crownActivity.selectBottomBack(null, this.crownActivity.bottomSelectedView);
                    this.crownActivity.animatemenu(null, this.crownActivity.currentMenu, 0);
                    return;
                // Ids not listed are ignored, but the click lock has already been taken above.
                default:
                    return;
            }
        }
    }
}
