/*
 * Runs the photo editing screen: it takes the cropped image stored in BaseActivity, fits it into
 * resizeLayout, and lets the user stack a light image, an overlay image, a JSON filter, a frame,
 * an oval blur, square ratio layouts, stickers and text on it before saving a snapshot of the
 * layout. Menu, list and seek handlers set index, level and flag fields, then start ProcessBitmap,
 * whose onPreExecute loads the chosen assets at the original bitmap's size and whose onPostExecute
 * runs FilterGroupGlobal and, when the oval blur is on, applyBlur before setImage shows the
 * result. menuState records how deep the menus are open (0 none, 1 bottom panel, 2 sub view) and
 * drives onBackPressed and animatemenu. LoadAllData must have listed the asset folders before any
 * path array is indexed. SaveImage captures resizeLayout on the UI thread, writes it under DCIM in
 * the background, then shows a loaded interstitial ad or opens the share screen.
 */
package alsadex.light.crown.photoeffect.crownactivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.amnix.skinsmoothness.AmniXSkinSmooth;
import com.edmodo.cropper.CropImageView;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Calendar;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

import myandroid.views.MultiTouchListener;

import alsadex.MyApplication;
import alsadex.light.crown.photoeffect.Interface.SmoothImageFragmentListener;
import alsadex.light.crown.photoeffect.R;
import alsadex.light.crown.photoeffect.adapter.FontAdapter;
import alsadex.light.crown.photoeffect.adapter.FrameAdapter;
import alsadex.light.crown.photoeffect.adapter.FxAdapter;
import alsadex.light.crown.photoeffect.adapter.LightAdapter;
import alsadex.light.crown.photoeffect.adapter.OverlayAdapter;
import alsadex.light.crown.photoeffect.adapter.StickerCatAdapter;
import alsadex.light.crown.photoeffect.adapter.stickerItemsAdapter;
import alsadex.light.crown.photoeffect.customlibs.HorizontalListView;
import alsadex.light.crown.photoeffect.customview.ClipArt;
import alsadex.light.crown.photoeffect.customview.TextArtView;
import alsadex.light.crown.photoeffect.utils.Filters.FilterFromJson;
import alsadex.light.crown.photoeffect.utils.JSONResponse;
import alsadex.light.crown.photoeffect.utils.Utils;

/**
 * Implements SmoothImageFragmentListener so the smoothing panel can report its slider values
 * through onSmoothChanged and onWhiteChanged.
 */
public class Activity_EditCrown extends BaseActivity implements SmoothImageFragmentListener {
    /**
     * Paints with alpha 190 and 120, created in onCreate; being static, every instance of this
     * screen shares the pair made by the latest onCreate.
     */
    public static Paint lowAlphaPaint;
    public static Paint highAlphaPaint;
    /**
     * Static image taken from BaseActivity.getFinalCropedImage(); light, overlay and frame layers
     * are scaled to its width and height, and it stays set across instances of this screen.
     */
    public static Bitmap origBitmap;
    /**
     * Blurred backdrop with a transparent window, built by drawRectRatio for the "rect" ratio
     * mode.
     */
    public Bitmap rectRatioBitmap;
    public LinearLayout filterLayout;
    public RelativeLayout fxRelativeLayout;
    public TextView titleTextView;
    /**
     * Second choice of input for ProcessBitmap after processed; FilterGroupGlobal also sizes the
     * frame canvas from it, falling back to origBitmap.
     */
    public Bitmap baseBitmap;
    public LinearLayout frameLayout;
    /**
     * Sub view currently faded in; onBackPressed fades it out when menuState is 2, and animatemenu
     * closes it before switching bottom panels.
     */
    public View activeSubView;
    public Utils utils;
    public Button chooseBackgroundColorButton;
    public LinearLayout fxLayout;
    /**
     * Bottom panel now shown; animatemenu slides it down when another opens or when onBackPressed
     * closes it.
     */
    public View currentMenu;
    public String[] filterConfigPaths;
    public LinearLayout lightLayout;
    public RelativeLayout overlaysRelativeLayout;
    public int screenWidth;
    /**
     * Pre-incremented for each clip art or text view, so view ids start at 1 and a sticker and a
     * text view never share one.
     */
    public int stickerIdCounter;
    public LinearLayout overlayLayout;
    public RelativeLayout instagramLayout;
    /**
     * Set by saveBitmapToGallery when the write succeeds and set to null when it fails;
     * SaveImage.onPostExecute treats null as a failed save.
     */
    public Intent shareIntent;
    public String[] cropImagePaths;
    public LinearLayout ratioLayout;
    public View bottomSelectedView;
    public MyApplication app;
    public String[] outilsPaths;
    public LinearLayout smoothLayout;
    public RelativeLayout smoothRelativeLayout;
    /**
     * Position in filterConfigPaths; 0 makes ProcessBitmap leave filterGroup as it already is.
     */
    public int filterIndex;
    public LinearLayout stickersLayout;
    public RelativeLayout stickersRelativeLayout;
    public String[] textureMenuPaths;
    public LinearLayout textLayout;
    public RelativeLayout textRelativeLayout;
    public FontAdapter fontAdapter;
    public LinearLayout textBgColorLayout;
    public RelativeLayout textureRelativeLayout;
    public String[] fontFiles;
    public LinearLayout textColorLayout;
    public LinearLayout opacitySeekLayout;
    public FrameAdapter frameAdapter;
    public LightAdapter lightAdapter;
    public LinearLayout overlaySeekLayout;
    public String[] framePaths;
    public String[] lightPaths;
    public IndicatorSeekBar smoothSeekBar;
    /**
     * Position in framePaths; 0 makes ProcessBitmap keep whatever frameBitmap already holds.
     */
    public int frameIndex;
    public Bitmap lightBitmap;
    public IndicatorSeekBar opacitySeekBar;
    public Bitmap frameBitmap;
    /**
     * Position in lightPaths; 0 makes ProcessBitmap keep whatever lightBitmap already holds.
     */
    public int lightIndex;
    public IndicatorSeekBar overlaySeekBar;
    /**
     * Shared by the light and overlay seek bars: updated on every seek step and checked when
     * tracking stops, so only a drag by the user triggers a re-render.
     */
    public boolean seekFromUser;
    public LinearLayout addTextButtonLayout;
    /**
     * True while resizeLayout is forced to a square of mainLayout's width.
     */
    public boolean fullRatioFlag;
    public FxAdapter fxAdapter;
    public LinearLayout alignCenterLayout;
    /**
     * Sub menu that menuClickListener compares against to avoid reopening the one already shown;
     * alphaanimationreverse clears it.
     */
    public View activeSubMenu;
    public String[] fxPaths;
    public LinearLayout alignLeftLayout;
    /**
     * Id of the selected text view, or -1 after disableAll; the alignment and color actions look
     * it up with findViewById and act only when it is a TextArtView.
     */
    public int selectedViewId;
    /**
     * Filter chain built from the JSON config at filterIndex and passed to FilterGroupGlobal; it
     * stays null until a nonzero filter index is processed.
     */
    public GPUImageFilterGroup filterGroup;
    public LinearLayout alignmentLayout;
    /**
     * Last output of FilterGroupGlobal; blur, frame and ratio actions draw from it when set and
     * from origBitmap otherwise.
     */
    public Bitmap filteredBitmap;
    public LinearLayout alignRightLayout;
    public Bitmap spareBitmap;
    /**
     * Image with the oval blur applied, or the rect mode backdrop; shown instead of filteredBitmap
     * while blurOvalApplyFlag is true.
     */
    public Bitmap blurredBitmap;
    public LinearLayout filterSeekLayout;
    /**
     * Displayed image height in pixels from the last fit calculation; screenWidth holds the
     * matching width.
     */
    public int screenHeight;
    public LinearLayout ovalLargeLayout;
    public stickerItemsAdapter stickerItemsAdapterView;
    public HorizontalListView bgColorList;
    public LinearLayout ovalMediumLayout;
    public StickerCatAdapter stickerCatAdapter;
    public HorizontalListView fontList;
    public LinearLayout ovalResetLayout;
    public String[] stickerCatPaths;
    public HorizontalListView frameList;
    public LinearLayout ovalSmallLayout;
    public String[] stickerSet1;
    public HorizontalListView fxList;
    public LinearLayout ovalXsLayout;
    public String[] stickerSet2;
    public HorizontalListView lightList;
    public LinearLayout ratioInstaLayout;
    public String[] stickerSet3;
    public RelativeLayout adLinLay;
    public AmniXSkinSmooth amniXSkinSmooth;
    public HorizontalListView overlayList;
    public LinearLayout ratioOriginalLayout;
    public String[] stickerSet4;
    public HorizontalListView stickerCategoryList;
    public LinearLayout ratioRectangleLayout;
    public String[] stickerSet5;
    public GridView stickersGrid;
    public LinearLayout textAlignmentButtonLayout;
    public String[] stickerSet6;
    /**
     * Set for one second after a menu click so that rapid repeated taps are dropped instead of
     * starting overlapping animations or tasks.
     */
    public boolean clickLocked;
    public LinearLayout textBgColorButtonLayout;
    public String[] stickerSet7;
    public ImageView addTextIcon;
    public LinearLayout textColorButtonLayout;
    public String[] stickerSet8;
    public ImageView backIcon;
    public String[] lookupPaths;
    public String[] stickerSet9;
    public ImageView closeIcon;
    /**
     * Last filter built by FilterGroupGlobal or one of the seek changers; each of those calls
     * overwrites it.
     */
    public GPUImageFilter currentFilter;
    public String[] stickerSet10;
    public CropImageView cropView;
    public ImageView moveImageView;
    public String[] stickerSet11;
    public ImageView doneIcon;
    public RelativeLayout mainLayout;
    public String[] stickerSet12;
    public ImageView gestureView;
    public ImageView originalGestureView;
    public String[] texturePaths;
    public ImageView globalGestureView;
    /**
     * 0 means no bottom panel, 1 a bottom panel or a finished sub action, 2 a sub view showing;
     * onBackPressed steps back one level per press.
     */
    public int menuState;
    /**
     * Seek level 1 to 6 for the light layer; 0 leaves the loaded light image at its own alpha.
     */
    public int lightOpacityLevel;
    public ImageView originalImageButton;
    public Toast toast;
    /**
     * Last press on gestureView in view pixels; createBlurMask divides it by scaleX and scaleY to
     * reach bitmap pixels.
     */
    public int touchX;
    public ImageView ovalLargeIcon;
    public OverlayAdapter overlayAdapter;
    public ImageView ovalMediumIcon;
    public String[] overlayPaths;
    /**
     * When not null, used as the render input in preference to baseBitmap and origBitmap, both
     * here and in FilterGroupGlobal.
     */
    public Bitmap processed;
    public ImageView ovalResetIcon;
    /**
     * Overlay layer blended by FilterGroupGlobal, scaled to origBitmap's size when loaded by
     * ProcessBitmap.
     */
    public Bitmap overlayBitmap;
    public TextArtView textArtView;
    public ImageView ovalSmallIcon;
    /**
     * Position in overlayPaths; 0 makes ProcessBitmap keep whatever overlayBitmap already holds.
     */
    public int overlayIndex;
    public TextView addTextLabel;
    public ImageView ovalXsIcon;
    /**
     * Seek level 1 to 6 for the overlay layer, mapped to an alpha by ProcessBitmap.
     */
    public int overlayOpacityLevel;
    public TextView ovalLargeLabel;
    public ImageView backgroundImageView;
    public ProgressDialog progressDialog;
    public TextView ovalMediumLabel;
    public ImageView textAlignmentIcon;
    public TextView ovalResetLabel;
    public ImageView textBgColorIcon;
    public RelativeLayout resizeLayout;
    public TextView ovalSmallLabel;
    public String[] backgroundPaths;
    public ImageView textColorIcon;
    public RelativeLayout stickerContainer;
    public TextView ovalXsLabel;
    /**
     * Blurred copy of the image with a transparent circle, drawn over the sharp image by
     * applyBlur.
     */
    public Bitmap blurMaskBitmap;
    public LinearLayout bottomLayout;
    public RelativeLayout blurCircleRelativeLayout;
    public TextView textAlignmentLabel;
    /**
     * gestureView width divided by origBitmap width, recomputed on every menu click; a 1080 pixel
     * view over a 2160 pixel image gives 0.5.
     */
    public float scaleX;
    public View spareView;
    public RelativeLayout blurRectangleRelativeLayout;
    public TextView textBgColorLabel;
    public float scaleY;
    public LinearLayout blurOvalLayout;
    public RelativeLayout frameRelativeLayout;
    public TextView textColorLabel;
    /**
     * Lets a press on gestureView place the blur circle; only the oval size options turn it on.
     */
    public Boolean allowBlurOvalFlag;
    /**
     * The chained assignment gives both flags FALSE, so neither is null when unboxed in the touch
     * listener or ProcessBitmap; blurOvalApplyFlag makes each later render reapply the blur.
     */
    public Boolean blurOvalApplyFlag = allowBlurOvalFlag = Boolean.FALSE;
    /**
     * Start margin and per-view step for addLayout, which overwrites them for counts 0 to 4.
     */
    public int layoutMargin = 30;
    public int marginStep = 50;
    /**
     * Maps a bottom item to its panel; rl_instagram and rl_blur_rectangle both open the ratio
     * panel and unknown ids do nothing. In onCreate only the blur rectangle item uses this
     * listener.
     */
    public View.OnClickListener bottomMenuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            View menu;
            switch (view.getId()) {
                case R.id.rl_stickers:
                    menu = stickersLayout;
                    break;
                case R.id.rl_fx:
                    menu = fxLayout;
                    break;
                case R.id.rl_texture:
                    menu = lightLayout;
                    break;
                case R.id.rl_overlays:
                    menu = overlayLayout;
                    break;
                case R.id.rl_smooth:
                    menu = smoothLayout;
                    break;
                case R.id.rl_text:
                    menu = textLayout;
                    break;
                case R.id.rl_blur_circle:
                    menu = blurOvalLayout;
                    break;
                case R.id.rl_instagram:
                case R.id.rl_blur_rectangle:
                    menu = ratioLayout;
                    break;
                case R.id.rl_frame:
                    menu = frameLayout;
                    break;
                default:
                    return;
            }
            // The bottom menu item's label becomes the title
            setTitle(((TextView) ((ViewGroup) ((ViewGroup) view).getChildAt(0)).getChildAt(1)).getText().toString(), true);
            // Highlights the tapped item and restores the previous one, then slides the new panel
            // up with menuState 1.
            selectBottomBack(view, bottomSelectedView);
            animatemenu(menu, currentMenu, 1);
        }
    };
    /**
     * Blur circle radius in bitmap pixels; the oval options set it from an on-screen size divided
     * by scaleX.
     */
    public float radius = 100.0F;
    /**
     * One of "original", "insta" or "rect"; in "rect" setImage draws into moveImageView instead of
     * gestureView.
     */
    public String ratioMode = "original";
    public int[] screenSize = new int[2];
    /**
     * Smoothing strength last reported by the smoothing panel, read by SkinSmoothTask through this
     * activity.
     */
    public float smoothValue = 1.0F;
    /**
     * Handles the text tools, the oval blur sizes and the ratio choices, each selected by the
     * clicked view's id.
     */
    public View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The scale factors are refreshed before the lock check, so even a dropped click
            // updates them.
            float origHeight = origBitmap.getHeight();
            float viewHeight = gestureView.getHeight();
            float viewWidth = gestureView.getWidth();
            scaleX = viewWidth / origBitmap.getWidth();
            scaleY = viewHeight / origHeight;
            if (!clickLocked) {
                clickLocked = true;
                // Ignore further clicks for one second
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickLocked = false;
                    }
                }, 1000L);
                // Read before menuState changes so the text tools can fade out whichever sub view
                // is showing.
                View subView = getSubViewVisible();
                // Defaults to 2; the oval and ratio cases set it back to 1 because they open no
                // sub view.
                menuState = 2;
                switch (view.getId()) {
                    case R.id.ll_addtext:
                        // Tapping the add text tool while the font list is already shown does
                        // nothing.
                        if (activeSubMenu != fontList) {
                            resetText();
                            alphaanimationreverse(subView);
                            activeSubMenu = fontList;
                            addTextIcon.setImageResource(R.drawable.ic_format_color_text_black_24dp);
                            addTextIcon.setColorFilter(ContextCompat.getColor(context, R.color.colorTheme));
                            addTextLabel.setTextColor(ContextCompat.getColor(context, R.color.colorTheme));
                            alphaAnimation(fontList);
                            activeSubView = fontList;
                        }
                        break;
                    case R.id.ll_aligncenter:
                        // Alignment applies only when the selection is a text view; any other
                        // selection is ignored without a message.
                        if (findViewById(selectedViewId) instanceof TextArtView) {
                            ((TextArtView) findViewById(selectedViewId)).setTextGrevity(Gravity.CENTER);
                        }
                        break;
                    case R.id.ll_alignleft:
                        if (findViewById(selectedViewId) instanceof TextArtView) {
                            ((TextArtView) findViewById(selectedViewId)).setTextGrevity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                        }
                        break;
                    case R.id.ll_alignright:
                        if (findViewById(selectedViewId) instanceof TextArtView) {
                            ((TextArtView) findViewById(selectedViewId)).setTextGrevity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                        }
                        break;
                    case R.id.ll_oval_l:
                        // Turns on both placing the circle by touch and reapplying it after later
                        // effect changes.
                        blurOvalApplyFlag = allowBlurOvalFlag = Boolean.TRUE;
                        resetTextBlurOval();
                        ovalLargeIcon.setColorFilter(ContextCompat.getColor(context, R.color.colorTheme));
                        ovalLargeLabel.setTextColor(ContextCompat.getColor(context, R.color.colorTheme));
                        // Dividing by scaleX keeps the circle the same size on screen at any image
                        // resolution: 340 on screen with scaleX 0.5 gives 680 bitmap pixels.
                        radius = 340.0F / scaleX;
                        menuState = 1;
                        break;
                    case R.id.ll_oval_m:
                        blurOvalApplyFlag = allowBlurOvalFlag = Boolean.TRUE;
                        resetTextBlurOval();
                        ovalMediumIcon.setColorFilter(ContextCompat.getColor(context, R.color.colorTheme));
                        ovalMediumLabel.setTextColor(ContextCompat.getColor(context, R.color.colorTheme));
                        // 260 on screen; with scaleX 0.5 the circle is 520 bitmap pixels wide in
                        // radius.
                        radius = 260.0F / scaleX;
                        menuState = 1;
                        break;
                    case R.id.ll_oval_reset:
                        blurOvalApplyFlag = allowBlurOvalFlag = Boolean.FALSE;
                        resetTextBlurOval();
                        ovalResetIcon.setColorFilter(ContextCompat.getColor(context, R.color.colorTheme));
                        ovalResetLabel.setTextColor(ContextCompat.getColor(context, R.color.colorTheme));
                        // Dropping the blur and rerunning ProcessBitmap with the flag false shows
                        // filteredBitmap without any blur.
                        blurredBitmap = null;
                        radius = 0.0F;
                        new ProcessBitmap().execute();
                        menuState = 1;
                        break;
                    case R.id.ll_oval_s:
                        blurOvalApplyFlag = allowBlurOvalFlag = Boolean.TRUE;
                        resetTextBlurOval();
                        ovalSmallIcon.setColorFilter(ContextCompat.getColor(context, R.color.colorTheme));
                        ovalSmallLabel.setTextColor(ContextCompat.getColor(context, R.color.colorTheme));
                        radius = 180.0F / scaleX;
                        menuState = 1;
                        break;
                    case R.id.ll_oval_xs:
                        blurOvalApplyFlag = allowBlurOvalFlag = Boolean.TRUE;
                        resetTextBlurOval();
                        ovalXsIcon.setColorFilter(ContextCompat.getColor(context, R.color.colorTheme));
                        ovalXsLabel.setTextColor(ContextCompat.getColor(context, R.color.colorTheme));
                        radius = 100.0F / scaleX;
                        menuState = 1;
                        break;
                    case R.id.ll_ratio_insta:
                        // Square layout of mainLayout's width; the movable image is hidden because
                        // only "rect" uses it.
                        ratioMode = "insta";
                        moveImageView.setVisibility(View.INVISIBLE);
                        // Uses the filtered image when one exists, so effects stay on screen after
                        // the ratio change.
                        setRatio(filteredBitmap == null ? origBitmap : filteredBitmap, true, false);
                        menuState = 1;
                        break;
                    case R.id.ll_ratio_original:
                        ratioMode = "original";
                        moveImageView.setVisibility(View.INVISIBLE);
                        // Fits the layout back to the image's own aspect ratio.
                        setRatio(filteredBitmap == null ? origBitmap : filteredBitmap, false, false);
                        menuState = 1;
                        break;
                    case R.id.ll_ratio_rectangle:
                        ratioMode = "rect";
                        // doInBackground is empty; splitting the work between onPreExecute and
                        // onPostExecute puts a main thread message between resizing resizeLayout
                        // and drawRectRatio reading its size.
                        new AsyncTask<Void, Void, Void>() {
                            @Override
                            public void onPostExecute(Void result) {
                                super.onPostExecute(result);
                                rectRatioBitmap = drawRectRatio(mainLayout.getWidth() / 3, mainLayout.getHeight() / 3);
                                // The backdrop is copied onto a bitmap the size of origBitmap, so
                                // blurredBitmap keeps the image's dimensions.
                                blurredBitmap = Bitmap.createBitmap(origBitmap.getWidth(), origBitmap.getHeight(), Bitmap.Config.ARGB_4444);
                                new Canvas(blurredBitmap).drawBitmap(rectRatioBitmap, 0.0F, 0.0F, null);
                                // The sharp image goes into the movable view above the blurred
                                // backdrop, where MultiTouchListener handles its touches.
                                moveImageView.setVisibility(View.VISIBLE);
                                moveImageView.setImageBitmap(filteredBitmap == null ? origBitmap : filteredBitmap);
                                if (rectRatioBitmap != null) {
                                    gestureView.setImageBitmap(rectRatioBitmap);
                                }
                                menuState = 1;
                            }

                            @Override
                            public Void doInBackground(Void... voids) {
                                return null;
                            }

                            @Override
                            public void onPreExecute() {
                                super.onPreExecute();
                                // resizeLayout becomes a centered square whose side is
                                // mainLayout's width.
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                        mainLayout.getWidth(),
                                        mainLayout.getWidth());
                                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                                resizeLayout.setLayoutParams(layoutParams);
                                resizeLayout.invalidate();
                            }
                        }.execute();
                        break;
                    case R.id.ll_textalignment:
                        // Without selected text the tool shows a message and opens nothing.
                        if (!(findViewById(selectedViewId) instanceof TextArtView)) {
                            displayToast("Text Not Selected.");
                            break;
                        }
                        if (activeSubMenu != alignmentLayout) {
                            resetText();
                            alphaanimationreverse(subView);
                            textAlignmentIcon.setImageResource(R.drawable.ic_format_align_center_white_24dp);
                            textAlignmentIcon.setColorFilter(ContextCompat.getColor(context, R.color.colorTheme));
                            textAlignmentLabel.setTextColor(ContextCompat.getColor(context, R.color.colorTheme));
                            // The assignment inside the call marks the alignment row as the active
                            // sub menu before it fades in.
                            alphaAnimation(activeSubMenu = alignmentLayout);
                            activeSubView = alignmentLayout;
                        }
                        break;
                    case R.id.ll_textbgcolor:
                        if (!(findViewById(selectedViewId) instanceof TextArtView)) {
                            displayToast("Text Not Selected.");
                            break;
                        }
                        if (activeSubMenu != textBgColorLayout) {
                            resetText();
                            textBgColorIcon.setColorFilter(ContextCompat.getColor(context, R.color.colorTheme));
                            textBgColorLabel.setTextColor(ContextCompat.getColor(context, R.color.colorTheme));
                            // Flower wheel with density 12; the chosen color becomes the selected
                            // text's background only when ok is pressed.
                            ColorPickerDialogBuilder
                                    .with(context)
                                    .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                                    .density(12)
                                    .setPositiveButton("ok", new ColorPickerClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                            // The selection is checked again because it can change
                                            // while the dialog is open.
                                            if (findViewById(selectedViewId) instanceof TextArtView)
                                                ((TextArtView) findViewById(selectedViewId)).setTextBackground(selectedColor);
                                        }
                                    })
                                    .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    })
                                    .build()
                                    .show();
                        }
                        break;
                    case R.id.ll_textcolor:
                        if (!(findViewById(selectedViewId) instanceof TextArtView)) {
                            // Same rule as the other text tools, with the message taken from
                            // string resources.
                            displayToast(getString(R.string.textvalidation));
                            break;
                        }
                        if (activeSubMenu != textColorLayout) {
                            resetText();
                            textColorIcon.setColorFilter(ContextCompat.getColor(context, R.color.colorTheme));
                            textColorLabel.setTextColor(ContextCompat.getColor(context, R.color.colorTheme));
                            ColorPickerDialogBuilder
                                    .with(context)
                                    .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                                    .setPositiveButton("ok", new ColorPickerClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                            if (findViewById(selectedViewId) instanceof TextArtView)
                                                ((TextArtView) findViewById(selectedViewId)).setTextColor(selectedColor);
                                        }
                                    })
                                    .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    })
                                    .build()
                                    .show();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };
    /**
     * Vertical part of the last gestureView press, in view pixels.
     */
    public int touchY = 0;
    /**
     * Skin whitening level, one tenth of the slider value passed to onWhiteChanged.
     */
    public float whiteLevel = 1.0F;

    @Override
    public void onCreate(Bundle bundle) {
        // The window feature has to be requested before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_editor);
        (lowAlphaPaint = new Paint()).setAlpha(190);
        (highAlphaPaint = new Paint()).setAlpha(120);
        app = MyApplication.getInstance();
        // The image loader must be initialized before ProcessBitmap and onActivityResult load from
        // it.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        screenSize = aisCommon.getScreenSizeInPixels();
        chooseBackgroundColorButton = (Button) findViewById(R.id.choose_background_color);
        mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        resizeLayout = (RelativeLayout) findViewById(R.id.resize_layout);
        stickersRelativeLayout = (RelativeLayout) findViewById(R.id.rl_stickers);
        instagramLayout = (RelativeLayout) findViewById(R.id.rl_instagram);
        moveImageView = (ImageView) findViewById(R.id.iv_move_img);
        adLinLay = (RelativeLayout) findViewById(R.id.linearAds);
        smoothRelativeLayout = (RelativeLayout) findViewById(R.id.rl_smooth);
        frameRelativeLayout = (RelativeLayout) findViewById(R.id.rl_frame);
        fxRelativeLayout = (RelativeLayout) findViewById(R.id.rl_fx);
        textRelativeLayout = (RelativeLayout) findViewById(R.id.rl_text);
        blurCircleRelativeLayout = (RelativeLayout) findViewById(R.id.rl_blur_circle);
        blurRectangleRelativeLayout = (RelativeLayout) findViewById(R.id.rl_blur_rectangle);
        textureRelativeLayout = (RelativeLayout) findViewById(R.id.rl_texture);
        bottomLayout = (LinearLayout) findViewById(R.id.l_bottom_layout);
        overlaysRelativeLayout = (RelativeLayout) findViewById(R.id.rl_overlays);
        stickerContainer = (RelativeLayout) findViewById(R.id.rl_add_sticker);
        stickersLayout = (LinearLayout) findViewById(R.id.layout_stickers);
        smoothLayout = (LinearLayout) findViewById(R.id.layout_smooth);
        frameLayout = (LinearLayout) findViewById(R.id.layout_frame);
        fxLayout = (LinearLayout) findViewById(R.id.layout_fx);
        overlayLayout = (LinearLayout) findViewById(R.id.layout_overlay);
        lightLayout = (LinearLayout) findViewById(R.id.layout_light);
        textLayout = (LinearLayout) findViewById(R.id.layout_text);
        blurOvalLayout = (LinearLayout) findViewById(R.id.layout_blur_oval);
        filterLayout = (LinearLayout) findViewById(R.id.layout_filter);
        ratioLayout = (LinearLayout) findViewById(R.id.layout_ratio);
        addTextButtonLayout = (LinearLayout) findViewById(R.id.ll_addtext);
        textColorButtonLayout = (LinearLayout) findViewById(R.id.ll_textcolor);
        textBgColorButtonLayout = (LinearLayout) findViewById(R.id.ll_textbgcolor);
        textAlignmentButtonLayout = (LinearLayout) findViewById(R.id.ll_textalignment);
        alignmentLayout = (LinearLayout) findViewById(R.id.ll_alignment_layout);
        filterSeekLayout = (LinearLayout) findViewById(R.id.ll_filterseek_layout);
        textBgColorLayout = (LinearLayout) findViewById(R.id.layout_textbgcolor);
        textColorLayout = (LinearLayout) findViewById(R.id.layout_textcolor);
        alignCenterLayout = (LinearLayout) findViewById(R.id.ll_aligncenter);
        alignLeftLayout = (LinearLayout) findViewById(R.id.ll_alignleft);
        alignRightLayout = (LinearLayout) findViewById(R.id.ll_alignright);
        titleTextView = (TextView) findViewById(R.id.tv_title);
        addTextLabel = (TextView) findViewById(R.id.tv_addtext);
        ovalXsLabel = (TextView) findViewById(R.id.tv_oval_xs);
        ovalSmallLabel = (TextView) findViewById(R.id.tv_oval_s);
        ovalMediumLabel = (TextView) findViewById(R.id.tv_oval_m);
        ovalLargeLabel = (TextView) findViewById(R.id.tv_oval_l);
        ovalResetLabel = (TextView) findViewById(R.id.tv_oval_reset);
        textColorLabel = (TextView) findViewById(R.id.tv_textcolor);
        textBgColorLabel = (TextView) findViewById(R.id.tv_textbgcolor);
        textAlignmentLabel = (TextView) findViewById(R.id.tv_textalignment);
        gestureView = (ImageView) findViewById(R.id.iv_gestureView);
        originalGestureView = (ImageView) findViewById(R.id.iv_gestureViewOriginal);
        globalGestureView = (ImageView) findViewById(R.id.iv_gestureViewglobal);
        backgroundImageView = (ImageView) findViewById(R.id.iv_set_background);
        backIcon = (ImageView) findViewById(R.id.iv_back);
        closeIcon = (ImageView) findViewById(R.id.iv_close);
        doneIcon = (ImageView) findViewById(R.id.iv_done);
        originalImageButton = (ImageView) findViewById(R.id.iv_originalImage);
        addTextIcon = (ImageView) findViewById(R.id.iv_addtext);
        ovalXsIcon = (ImageView) findViewById(R.id.iv_oval_xs);
        ovalSmallIcon = (ImageView) findViewById(R.id.iv_oval_s);
        ovalMediumIcon = (ImageView) findViewById(R.id.iv_oval_m);
        ovalLargeIcon = (ImageView) findViewById(R.id.iv_oval_l);
        ovalResetIcon = (ImageView) findViewById(R.id.iv_oval_reset);
        ovalResetLabel = (TextView) findViewById(R.id.tv_oval_reset);
        cropView = (CropImageView) findViewById(R.id.iv_cropview);
        textColorIcon = (ImageView) findViewById(R.id.iv_textcolor);
        textBgColorIcon = (ImageView) findViewById(R.id.iv_textbgcolor);
        textAlignmentIcon = (ImageView) findViewById(R.id.iv_textalignment);
        smoothSeekBar = (IndicatorSeekBar) findViewById(R.id.seekbar_seekbarsmooth);
        opacitySeekLayout = (LinearLayout) findViewById(R.id.seekOpacity);
        opacitySeekBar = (IndicatorSeekBar) findViewById(R.id.seekbarOpacity);
        overlaySeekLayout = (LinearLayout) findViewById(R.id.seekOverlay);
        overlaySeekBar = (IndicatorSeekBar) findViewById(R.id.seekbarOverlay);
        ovalXsLayout = (LinearLayout) findViewById(R.id.ll_oval_xs);
        ovalSmallLayout = (LinearLayout) findViewById(R.id.ll_oval_s);
        ovalMediumLayout = (LinearLayout) findViewById(R.id.ll_oval_m);
        ovalLargeLayout = (LinearLayout) findViewById(R.id.ll_oval_l);
        ovalResetLayout = (LinearLayout) findViewById(R.id.ll_oval_reset);
        ratioOriginalLayout = (LinearLayout) findViewById(R.id.ll_ratio_original);
        ratioInstaLayout = (LinearLayout) findViewById(R.id.ll_ratio_insta);
        ratioRectangleLayout = (LinearLayout) findViewById(R.id.ll_ratio_rectangle);
        // The ratio choices go to menuClickListener; bottom items get a BottomMenuToggleListener
        // holding this activity, except the blur rectangle item.
        ratioOriginalLayout.setOnClickListener(menuClickListener);
        ratioInstaLayout.setOnClickListener(menuClickListener);
        ratioRectangleLayout.setOnClickListener(menuClickListener);
        stickersRelativeLayout.setOnClickListener(new BottomMenuToggleListener(this));
        fxRelativeLayout.setOnClickListener(new BottomMenuToggleListener(this));
        textureRelativeLayout.setOnClickListener(new BottomMenuToggleListener(this));
        overlaysRelativeLayout.setOnClickListener(new BottomMenuToggleListener(this));
        smoothRelativeLayout.setOnClickListener(new BottomMenuToggleListener(this));
        textRelativeLayout.setOnClickListener(new BottomMenuToggleListener(this));
        blurCircleRelativeLayout.setOnClickListener(new BottomMenuToggleListener(this));
        instagramLayout.setOnClickListener(new BottomMenuToggleListener(this));
        blurRectangleRelativeLayout.setOnClickListener(bottomMenuClickListener);
        frameRelativeLayout.setOnClickListener(new BottomMenuToggleListener(this));
        addTextButtonLayout.setOnClickListener(menuClickListener);
        ovalXsLayout.setOnClickListener(menuClickListener);
        ovalResetLayout.setOnClickListener(menuClickListener);
        ovalSmallLayout.setOnClickListener(menuClickListener);
        ovalMediumLayout.setOnClickListener(menuClickListener);
        ovalLargeLayout.setOnClickListener(menuClickListener);
        textColorButtonLayout.setOnClickListener(menuClickListener);
        textBgColorButtonLayout.setOnClickListener(menuClickListener);
        textAlignmentButtonLayout.setOnClickListener(menuClickListener);
        alignRightLayout.setOnClickListener(menuClickListener);
        alignLeftLayout.setOnClickListener(menuClickListener);
        alignCenterLayout.setOnClickListener(menuClickListener);
        stickersGrid = (GridView) findViewById(R.id.hl_stickers);
        bgColorList = (HorizontalListView) findViewById(R.id.hl_bg_color);
        frameList = (HorizontalListView) findViewById(R.id.hl_frame);
        fxList = (HorizontalListView) findViewById(R.id.hl_fx);
        fontList = (HorizontalListView) findViewById(R.id.hl_font);
        stickerCategoryList = (HorizontalListView) findViewById(R.id.hl_sticker_category);
        lightList = (HorizontalListView) findViewById(R.id.hl_light);
        overlayList = (HorizontalListView) findViewById(R.id.hl_overlays);
        // Without a cropped image the activity finishes, though the rest of onCreate still runs
        // with origBitmap as it was.
        if (BaseActivity.getFinalCropedImage() != null) {
            origBitmap = BaseActivity.getFinalCropedImage();
        } else {
            finish();
        }
        // baseBitmap starts as the original, and asset listing starts only when there is an image.
        if ((baseBitmap = origBitmap) != null) {
            new LoadAllData().execute();
        }
        // Any touch on the layout deselects stickers and text; returning false leaves the view's
        // own touch handling in place.
        resizeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                disableAll();
                return false;
            }
        });
        mainLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                disableAll();
                return false;
            }
        });
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Consuming every event keeps the gesture alive so ACTION_UP arrives and swaps the views
        // back.
        originalImageButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Show the original image while pressed
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        originalGestureView.setVisibility(View.VISIBLE);
                        gestureView.setVisibility(View.INVISIBLE);
                        break;
                    case MotionEvent.ACTION_UP:
                        originalGestureView.setVisibility(View.INVISIBLE);
                        gestureView.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        // The click, item and seek handlers below are separate classes given this activity.
        doneIcon.setOnClickListener(new DoneClickListener(this));
        closeIcon.setOnClickListener(new CloseClickListener(this));
        lightList.setOnItemClickListener(new LightItemClickListener(this));
        overlayList.setOnItemClickListener(new OverlayItemClickListener(this));
        stickerCategoryList.setOnItemClickListener(new StickerCategoryClickListener(this));
        fontList.setOnItemClickListener(new FontItemClickListener(this));
        stickersGrid.setOnItemClickListener(new StickerItemClickListener(this));
        frameList.setOnItemClickListener(new FrameItemClickListener(this));
        fxList.setOnItemClickListener(new FxItemClickListener(this));
        smoothSeekBar.setOnSeekChangeListener(new SmoothSeekChangeListener(this));
        moveImageView.setImageBitmap(origBitmap);
        // Light opacity: when a user drag ends, the level is stored and the light layer is
        // re-rendered.
        opacitySeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams params) {
                seekFromUser = params.fromUser;
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar bar) {
                if (seekFromUser) {
                    // The stored level is what ProcessBitmap.onPreExecute uses when it reloads the
                    // light image for a nonzero lightIndex.
                    lightOpacityLevel = bar.getProgress();
                    lightBitmap = applyLightSeekChanger(bar.getProgress());
                    new ProcessBitmap().execute();
                }
            }
        });
        overlaySeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams params) {
                seekFromUser = params.fromUser;
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar bar) {
                if (seekFromUser) {
                    // The stored level is what ProcessBitmap.onPreExecute uses when it reloads the
                    // overlay image for a nonzero overlayIndex.
                    overlayOpacityLevel = bar.getProgress();
                    overlayBitmap = applyOverlaySeekChanger(bar.getProgress());
                    new ProcessBitmap().execute();
                }
            }
        });
        moveImageView.setOnTouchListener(new MultiTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_MOVE) {
                    event.getAction();
                }
                return super.onTouch(view, event);
            }
        });
        // With an oval size chosen, a press places the circle at the touch point; every touch also
        // resets the text tools and deselects, and returning false leaves the event to the view.
        gestureView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN && allowBlurOvalFlag) {
                    touchX = (int) event.getX();
                    touchY = (int) event.getY();
                    applyBlur();
                }
                resetText();
                disableAll();
                activeSubView = null;
                return false;
            }
        });
        // Menu items whose flag string is not exactly "true" are removed from the bottom bar.
        if (!getString(R.string.flag_menu_texture).equals("true")) {
            bottomLayout.removeView(textureRelativeLayout);
        }
        if (!getString(R.string.flag_menu_overlay).equals("true")) {
            bottomLayout.removeView(overlaysRelativeLayout);
        }
        if (!getString(R.string.flag_menu_frame).equals("true")) {
            bottomLayout.removeView(frameRelativeLayout);
        }
        if (!getString(R.string.flag_menu_blur_oval).equals("true")) {
            bottomLayout.removeView(blurCircleRelativeLayout);
        }
        if (!getString(R.string.flag_menu_blur_rect).equals("true")) {
            bottomLayout.removeView(blurRectangleRelativeLayout);
        }
        // If the native smoothing library cannot be loaded, the smooth item is removed rather than
        // letting the error end the activity.
        try {
            amniXSkinSmooth = AmniXSkinSmooth.getInstance();
        } catch (UnsatisfiedLinkError e) {
            bottomLayout.removeView(smoothRelativeLayout);
        }
    }

    @Override
    public void onSmoothChanged(float value) {
        // The value is stored for SkinSmoothTask, which receives a progress dialog that the user
        // cannot cancel.
        smoothValue = value;
        final ProgressDialog dialog = ProgressDialog.show(this, "Please Wait!", "Doing SOme Work", true, false);
        new SkinSmoothTask(this, dialog).execute();
    }

    @Override
    public void onWhiteChanged(float value) {
        // Slider value scaled by 0.1: a value of 5 gives 0.5.
        whiteLevel = value * 0.1F;
        final ProgressDialog dialog = ProgressDialog.show(this, "Please Wait!", "Doing SOme Work", true, false);
        new SkinWhitenTask(this, dialog).execute();
    }

    /**
     * Rounds dp times display density: 24 dp at density 2.75 is 66 px.
     */
    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Starts this screen with the uri as intent data; onCreate here reads its image from
     * BaseActivity rather than from the intent.
     */
    public static void startWithUri(@NonNull Context context, @NonNull Uri uri) {
        Intent intent = new Intent(context, Activity_EditCrown.class);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * Adds a sticker to stickerContainer with the next id; closing removes it from its parent, and
     * tapping brings it to the front and then deselects everything.
     */
    public void AddClipArt(JSONResponse.ClipArtEntity entity) {
        final ClipArt clipArt = new ClipArt(context, utils);
        clipArt.setClipArtEntity(entity);
        clipArt.setId(++stickerIdCounter);
        stickerContainer.addView(clipArt);
        clipArt.setOnClipArtListner(new ClipArt.ClipArtListner() {
            @Override
            public void onClosed(View view) {
                ((ViewGroup) view.getParent()).removeView(view);
            }

            @Override
            public void onDoubleTapped(View view) {
            }

            @Override
            public void onEditClicked(String s, View view) {
                Log.e(getClass().getSimpleName(), "Edit Clicked");
            }

            @Override
            public void onSingleTaped(View view) {
            }
        });
        clipArt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clipArt.bringToFront();
                disableAll();
            }
        });
    }

    /**
     * Adds a text view at full alpha and makes it the selection, so the color, background and
     * alignment tools act on it at once.
     */
    public void AddTextArt(JSONResponse.TextArtEntity entity) {
        disableAll();
        (textArtView = new TextArtView(context, utils)).setTextArtEntity(entity);
        textArtView.setTextAlpha(1.0F);
        int id = ++stickerIdCounter;
        textArtView.setId(id);
        stickerContainer.addView(textArtView);
        stickerContainer.setAlpha(1.0F);
        textArtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disableAll();
                selectedViewId = view.getId();
            }
        });
        // Equals the id just given, since stickerIdCounter was pre-incremented above.
        selectedViewId = stickerIdCounter;
    }

    /**
     * Builds one chain: light blend, then overlay blend, then the JSON group, each only when
     * present, and renders it with GPUImage. The blend layers come from the lightBitmap and
     * overlayBitmap fields. processed, when set, replaces source as input. A set frameBitmap is
     * drawn over the result afterwards.
     */
    public Bitmap FilterGroupGlobal(Bitmap lightLayer, Bitmap overlayLayer, GPUImageFilterGroup group, Bitmap source) {
        GPUImageFilterGroup combinedGroup = new GPUImageFilterGroup();
        if (lightBitmap != null) {
            GPUImageTwoInputFilter filter = new GPUImageOverlayBlendFilter();
            filter.setBitmap(lightBitmap);
            combinedGroup.addFilter(filter);
        }
        if (overlayBitmap != null) {
            GPUImageTwoInputFilter filter = new GPUImageOverlayBlendFilter();
            filter.setBitmap(overlayBitmap);
            combinedGroup.addFilter(filter);
        }
        if (group != null) {
            combinedGroup.addFilter(group);
        }
        GPUImage image = new GPUImage(context);
        currentFilter = combinedGroup;
        image.setImage(source);
        if (this.processed != null) {
            image.setImage(this.processed);
        } else {
            image.setImage(source);
        }
        // An empty group is not set, leaving GPUImage's default pass-through filter.
        if (combinedGroup.getFilters().size() > 0) {
            image.setFilter(combinedGroup);
        }
        image.requestRender();
        Bitmap bitmapWithFilterApplied = image.getBitmapWithFilterApplied();
        // Without a frame the rendered image is returned as it is.
        if (frameBitmap == null) {
            return bitmapWithFilterApplied;
        }
        Bitmap sizeSource = baseBitmap == null ? origBitmap : baseBitmap;
        // ARGB_4444 uses two bytes per pixel instead of four for ARGB_8888, trading color depth
        // for memory.
        Bitmap framed = Bitmap.createBitmap(sizeSource.getWidth(), sizeSource.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(framed);
        canvas.drawBitmap(bitmapWithFilterApplied, 0.0F, 0.0F, null);
        canvas.drawBitmap(frameBitmap, 0.0F, 0.0F, null);
        return framed;
    }

    @Override
    public void OnEditCompleted() {
    }

    /**
     * Picks a start margin and step for count 0 to 4, shows the bitmap as background, and builds
     * count + 1 centered views whose margins grow by marginStep; count 2 gives 40, 100 and 160.
     * Counts 0 and 1 keep the previous step.
     */
    public void addLayout(int count, Bitmap bitmap) {
        switch (count) {
            case 0:
                layoutMargin = 50;
                break;
            case 1:
                layoutMargin = 60;
                break;
            case 2:
                layoutMargin = 40;
                marginStep = 60;
                break;
            case 3:
                layoutMargin = 35;
                marginStep = 55;
                break;
            case 4:
                layoutMargin = 30;
                marginStep = 40;
                break;
            default:
                break;
        }
        backgroundImageView.setImageBitmap(bitmap);
        for (int index = 0; index < count + 1; index++) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            int margin = layoutMargin;
            params.setMargins(margin, margin, margin, margin);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            ImageView view = new ImageView(context);
            view.setImageBitmap(bitmap);
            view.setLayoutParams(params);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            layoutMargin += marginStep;
        }
    }

    /**
     * Fades a view in over 500 ms and records it as the active sub view with menuState 2; null is
     * ignored.
     */
    public void alphaAnimation(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            AnimationSet set = new AnimationSet(true);
            AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
            animation.setDuration(500L);
            set.addAnimation(animation);
            view.startAnimation(set);
            activeSubView = view;
            menuState = 2;
        }
    }

    /**
     * Starts a 500 ms fade-out but hides the view at once, then sets menuState 1 and clears
     * activeSubMenu; null is ignored.
     */
    public void alphaanimationreverse(View view) {
        if (view != null) {
            AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
            animation.setDuration(500L);
            view.startAnimation(animation);
            view.setVisibility(View.GONE);
            menuState = 1;
            activeSubMenu = null;
        }
    }

    /**
     * Closes an open sub view first, then slides hide down and show up; either may be null, and
     * show becomes currentMenu.
     */
    public void animatemenu(View show, View hide, int state) {
        if (menuState == 2) {
            animatesubcatmenu(null, activeSubView, 1);
        }
        menuState = state;
        if (hide != null) {
            hide.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottomdown));
            hide.setVisibility(View.GONE);
        }
        currentMenu = show;
        if (show != null) {
            show.setVisibility(View.VISIBLE);
            show.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottomup));
        }
    }

    /**
     * menuState is set first, but fading out hide sets it to 1 and fading in show sets it to 2, so
     * when the views are not null the final value follows them rather than state.
     */
    public void animatesubcatmenu(View show, View hide, int state) {
        menuState = state;
        if (hide != null) {
            alphaanimationreverse(hide);
        }
        activeSubView = show;
        activeSubMenu = show;
        if (show != null) {
            alphaAnimation(show);
        }
    }

    /**
     * Draws the mask, a blurred copy with a clear hole at the touch point, over the current image,
     * so the circle stays sharp and the rest looks blurred. The flag set at the end makes later
     * renders redo it.
     */
    public void applyBlur() {
        blurMaskBitmap = createBlurMask();
        blurredBitmap = Bitmap.createBitmap(origBitmap.getWidth(), origBitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(blurredBitmap);
        canvas.drawBitmap(filteredBitmap == null ? origBitmap : filteredBitmap, 0.0F, 0.0F, null);
        canvas.drawBitmap(blurMaskBitmap, 0.0F, 0.0F, null);
        setImage(blurredBitmap, true);
        blurOvalApplyFlag = Boolean.TRUE;
    }

    /**
     * Maps level 1 to 6 to opacity 0.2, 0.4, 0.6, 0.8, 0.9 and 1.0 and renders lightBitmap through
     * it; any other level leaves the group empty.
     */
    public Bitmap applyLightSeekChanger(int level) {
        GPUImageFilterGroup group = new GPUImageFilterGroup();
        GPUImageOpacityFilter filter = new GPUImageOpacityFilter();
        switch (level) {
            case 1:
                filter.setOpacity(0.2F);
                group.addFilter(filter);
                break;
            case 2:
                filter.setOpacity(0.4F);
                group.addFilter(filter);
                break;
            case 3:
                filter.setOpacity(0.6F);
                group.addFilter(filter);
                break;
            case 4:
                filter.setOpacity(0.8F);
                group.addFilter(filter);
                break;
            case 5:
                filter.setOpacity(0.9F);
                group.addFilter(filter);
                break;
            case 6:
                filter.setOpacity(1.0F);
                group.addFilter(filter);
                break;
            default:
                break;
        }
        GPUImage image = new GPUImage(context);
        currentFilter = group;
        image.setImage(lightBitmap);
        image.setFilter(currentFilter);
        image.requestRender();
        return image.getBitmapWithFilterApplied();
    }

    /**
     * Maps level 1 to 6 to contrast 0 to 100 in steps of 20 and renders overlayBitmap through it;
     * other levels keep the contrast of 0 given to the constructor.
     */
    public Bitmap applyOverlaySeekChanger(int level) {
        GPUImageContrastFilter filter = new GPUImageContrastFilter(0.0F);
        switch (level) {
            case 1:
                filter.setContrast(0.0F);
                break;
            case 2:
                filter.setContrast(20.0F);
                break;
            case 3:
                filter.setContrast(40.0F);
                break;
            case 4:
                filter.setContrast(60.0F);
                break;
            case 5:
                filter.setContrast(80.0F);
                break;
            case 6:
                filter.setContrast(100.0F);
                break;
            default:
                break;
        }
        GPUImage image = new GPUImage(context);
        currentFilter = filter;
        image.setImage(overlayBitmap);
        image.setFilter(currentFilter);
        image.requestRender();
        return image.getBitmapWithFilterApplied();
    }

    /**
     * Deselects everything: hides the sticker grid, sets selectedViewId to -1 and calls disableAll
     * on each clip art and text child.
     */
    public void disableAll() {
        stickersGrid.setVisibility(View.GONE);
        selectedViewId = -1;
        int childCount = stickerContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = stickerContainer.getChildAt(i);
            if (childAt instanceof ClipArt) {
                ((ClipArt) childAt).disableAll();
            } else if (childAt instanceof TextArtView) {
                ((TextArtView) childAt).disableAll();
            }
        }
    }

    /**
     * Posts to the UI thread so background code can call it; the previous toast is cancelled so
     * messages replace each other instead of queueing.
     */
    public void displayToast(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    toast.cancel();
                }
                View view = getLayoutInflater().inflate(R.layout.layout_toast, null);
                ((TextView) view.findViewById(R.id.texttoast)).setText(message);
                toast = new Toast(getApplicationContext());
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    /**
     * Makes the rect mode backdrop: origBitmap blurred at radius 5, center-cropped to a square,
     * stretched to resizeLayout's size, with a transparent window inset by an eighth of
     * backgroundImageView's size and a 2 px white border. It also places and scales moveImageView
     * by the image's shape.
     */
    public Bitmap drawRectRatio(float width, float height) {
        GPUImage image = new GPUImage(context);
        image.setImage(origBitmap);
        image.setFilter(new GPUImageGaussianBlurFilter(5.0F));
        image.requestRender();
        Bitmap blurred = image.getBitmapWithFilterApplied();
        // Center-crop the blurred image to a square, then stretch it over the resize layout
        Bitmap square = blurred.getWidth() >= blurred.getHeight()
                ? Bitmap.createBitmap(blurred, blurred.getWidth() / 2 - blurred.getHeight() / 2, 0,
                blurred.getHeight(), blurred.getHeight())
                : Bitmap.createBitmap(blurred, 0, blurred.getHeight() / 2 - blurred.getWidth() / 2,
                blurred.getWidth(), blurred.getWidth());
        // For a 1200 by 800 image the crop starts at x 600 - 400 = 200 and keeps 800 by 800; the
        // square is then stretched without filtering.
        Bitmap scaled = Bitmap.createScaledBitmap(square, resizeLayout.getWidth(), resizeLayout.getHeight(), false);
        Bitmap result = Bitmap.createBitmap(resizeLayout.getWidth(), resizeLayout.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAlpha(255);
        Paint clearPaint = new Paint();
        clearPaint.setColor(getResources().getColor(android.R.color.transparent));
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawBitmap(scaled, 0.0F, 0.0F, paint);
        // Integer division happens before the float conversion: for a width of 1080 the window
        // runs from 135 to 945.
        float left = backgroundImageView.getWidth() / 8;
        float top = backgroundImageView.getHeight() / 8;
        float right = backgroundImageView.getWidth() - backgroundImageView.getWidth() / 8;
        float bottom = backgroundImageView.getHeight() - backgroundImageView.getHeight() / 8;
        // CLEAR mode erases pixels, so the window is fully transparent and the movable image below
        // shows through.
        canvas.drawRect(left, top, right, bottom, clearPaint);
        Paint borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2.0F);
        borderPaint.setColor(Color.WHITE);
        canvas.drawRect(left, top, right, bottom, borderPaint);
        Log.i("touch coordinates", "touch x" + touchX);
        Log.i("touch coordinates", "touch y" + touchY);
        Log.i("gesture coordinates", "max x" + origBitmap.getWidth());
        Log.i("gesture coordinates", "max y" + origBitmap.getHeight());
        Log.i("screen_width", "screen resolution width" + screenWidth);
        Log.i("screen_height", "screen resolution height" + screenHeight);
        // A square image starts at the window's corner unscaled; a wide one starts at the left
        // edge with scale 1.5; a tall one at the window's left and the view's top with scale 2.
        if (origBitmap.getWidth() == origBitmap.getHeight()) {
            moveImageView.setX(gestureView.getX() + left);
            moveImageView.setY(gestureView.getTop() + top);
        } else if (origBitmap.getWidth() > origBitmap.getHeight()) {
            moveImageView.setX(gestureView.getX());
            moveImageView.setY(gestureView.getTop() + top);
            moveImageView.setScaleY(1.5F);
            moveImageView.setScaleX(1.5F);
        } else {
            if (origBitmap.getWidth() >= origBitmap.getHeight()) {
                return result;
            }
            moveImageView.setX(gestureView.getX() + left);
            moveImageView.setY(gestureView.getY());
            moveImageView.setScaleX(2.0F);
            moveImageView.setScaleY(2.0F);
        }
        moveImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return result;
    }

    /**
     * Blurs the current image and clears a circle of {@link #radius} around the touch point.
     */
    public final Bitmap createBlurMask() {
        // Box blur of 1.3 on the filtered image, or on the original when no filtered image exists
        // yet.
        GPUImage image = new GPUImage(context);
        image.setImage(filteredBitmap == null ? origBitmap : filteredBitmap);
        image.setFilter(new GPUImageBoxBlurFilter(1.3F));
        image.requestRender();
        Bitmap blurred = image.getBitmapWithFilterApplied();
        Bitmap result = Bitmap.createBitmap(blurred.getWidth(), blurred.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAlpha(255);
        Paint clearPaint = new Paint();
        clearPaint.setColor(getResources().getColor(android.R.color.transparent));
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawBitmap(blurred, 0.0F, 0.0F, paint);
        // Touch coordinates go from view pixels to bitmap pixels: a press at x 300 with scaleX 0.5
        // clears a circle centered at x 600.
        canvas.drawCircle(touchX / scaleX, touchY / scaleY, radius, clearPaint);
        Log.i("touch coordinates", "touch x" + touchX);
        Log.i("touch coordinates", "touch y" + touchY);
        Log.i("gesture coordinates", "max x" + origBitmap.getWidth());
        Log.i("gesture coordinates", "max y" + origBitmap.getHeight());
        Log.i("screen_width", "screen resolution width" + screenWidth);
        Log.i("screen_height", "screen resolution height" + screenHeight);
        return result;
    }

    /**
     * Returns the first visible of the font list, text color layout, alignment row, light list,
     * overlay list and filter seek layout, in that order, or null.
     */
    public View getSubViewVisible() {
        if (fontList.getVisibility() == View.VISIBLE) {
            return fontList;
        }
        if (textColorLayout.getVisibility() == View.VISIBLE) {
            return textColorLayout;
        }
        if (alignmentLayout.getVisibility() == View.VISIBLE) {
            return alignmentLayout;
        }
        if (lightList.getVisibility() == View.VISIBLE) {
            return lightList;
        }
        if (overlayList.getVisibility() == View.VISIBLE) {
            return overlayList;
        }
        if (filterSeekLayout.getVisibility() == View.VISIBLE) {
            return filterSeekLayout;
        }
        return null;
    }

    /**
     * Copies the bitmap into a new ARGB_8888 bitmap drawn with the given alpha from 0 to 255; 100
     * gives about 39% opacity.
     */
    public Bitmap makeTransparent(Bitmap bitmap, int alpha) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawARGB(0, 0, 0, 0);
        Paint paint = new Paint();
        paint.setAlpha(alpha);
        canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 24 with RESULT_OK is handled; other results only reach the superclass.
        if (resultCode == RESULT_OK && requestCode == 24) {
            Uri uri = data.getData();
            String path;
            if (uri.toString().contains("content")) {
                path = uri.toString();
            } else {
                path = "file://" + uri.toString();
            }
            imageLoader.loadImageSync(path, options);
        }
    }

    @Override
    public void onBackPressed() {
        int state = menuState;
        // Level 0 asks before leaving, level 1 closes the bottom panel, level 2 fades out the sub
        // view and deselects.
        if (state == 0) {
            new AlertDialog.Builder(context)
                    .setTitle(getString(R.string.alert))
                    .setMessage(getString(R.string.discardchanges))
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    })
                    .create()
                    .show();
        } else if (state == 1) {
            // Restores the editor title and back icon, unhighlights the bottom item and slides the
            // panel away with menuState 0.
            setTitle(getString(R.string.editor), false);
            selectBottomBack(null, bottomSelectedView);
            animatemenu(null, currentMenu, 0);
        } else if (state == 2) {
            alphaanimationreverse(activeSubView);
            resetText();
            disableAll();
            activeSubView = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog's window from outliving the activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onEditStarted() {
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseActivity.mTypeBanner = 0;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Returns all four text tools to their default icons in light gray; callers then highlight the
     * chosen one.
     */
    public void resetText() {
        addTextIcon.setImageResource(R.drawable.ic_format_color_text_black_24dp);
        textColorIcon.setImageResource(R.drawable.ic_border_color_black_24dp);
        textBgColorIcon.setImageResource(R.drawable.ic_format_color_fill_black_24dp);
        textAlignmentIcon.setImageResource(R.drawable.ic_format_align_center_white_24dp);
        addTextIcon.setColorFilter(ContextCompat.getColor(context, R.color.colorlightGray));
        textColorIcon.setColorFilter(ContextCompat.getColor(context, R.color.colorlightGray));
        textBgColorIcon.setColorFilter(ContextCompat.getColor(context, R.color.colorlightGray));
        textAlignmentIcon.setColorFilter(ContextCompat.getColor(context, R.color.colorlightGray));
        addTextLabel.setTextColor(ContextCompat.getColor(context, R.color.colorlightGray));
        textColorLabel.setTextColor(ContextCompat.getColor(context, R.color.colorlightGray));
        textBgColorLabel.setTextColor(ContextCompat.getColor(context, R.color.colorlightGray));
        textAlignmentLabel.setTextColor(ContextCompat.getColor(context, R.color.colorlightGray));
    }

    /**
     * Greys out all five oval options before the chosen one is highlighted.
     */
    public void resetTextBlurOval() {
        ovalXsIcon.setColorFilter(ContextCompat.getColor(context, R.color.colorlightGray));
        ovalSmallIcon.setColorFilter(ContextCompat.getColor(context, R.color.colorlightGray));
        ovalMediumIcon.setColorFilter(ContextCompat.getColor(context, R.color.colorlightGray));
        ovalLargeIcon.setColorFilter(ContextCompat.getColor(context, R.color.colorlightGray));
        ovalResetIcon.setColorFilter(ContextCompat.getColor(context, R.color.colorlightGray));
        ovalXsLabel.setTextColor(ContextCompat.getColor(context, R.color.colorlightGray));
        ovalSmallLabel.setTextColor(ContextCompat.getColor(context, R.color.colorlightGray));
        ovalMediumLabel.setTextColor(ContextCompat.getColor(context, R.color.colorlightGray));
        ovalLargeLabel.setTextColor(ContextCompat.getColor(context, R.color.colorlightGray));
        ovalResetLabel.setTextColor(ContextCompat.getColor(context, R.color.colorlightGray));
    }

    /**
     * Writes a PNG into a fixed folder under the public DCIM directory, named with the current
     * time in milliseconds, and returns the file, or null if writing fails.
     */
    public File saveBitmapToGallery(Bitmap bitmap) {
        File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Light CrownQ");
        if (!directory.exists()) {
            directory.mkdirs();
        }
        File file = new File(directory, "Light CrownQ" + "_" + Calendar.getInstance().getTimeInMillis() + ".png");
        // A file already holding the same millisecond name is replaced.
        if (file.exists()) {
            file.delete();
        }
        try (FileOutputStream stream = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
            // The file is scanned so that it appears in the gallery. The share intent is built
            // only when saving succeeds; on failure, shareIntent is cleared.
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
            (shareIntent = new Intent(context, Activity_Share.class)).putExtra("picture_path", file.getAbsolutePath());
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            shareIntent = null;
            return null;
        }
    }

    /**
     * Each bottom item holds a group whose child 0 is the icon and child 1 the label. The previous
     * item returns to a 24 dp icon, 65 dp width and transparent background; the selected one gets
     * a white 32 dp icon and 60 dp width.
     */
    public void selectBottomBack(View selected, View previous) {
        if (previous != null) {
            ViewGroup group = (ViewGroup) previous;
            ImageView icon = (ImageView) ((ViewGroup) group.getChildAt(0)).getChildAt(0);
            icon.setColorFilter(ContextCompat.getColor(context, R.color.bottomiconcolor));
            ((TextView) ((ViewGroup) group.getChildAt(0)).getChildAt(1))
                    .setTextColor(ContextCompat.getColor(context, R.color.bottomiconcolor));
            ViewGroup.LayoutParams iconParams = icon.getLayoutParams();
            iconParams.width = dpToPx(24, context);
            iconParams.height = dpToPx(24, context);
            icon.setLayoutParams(iconParams);
            ViewGroup.LayoutParams itemParams = previous.getLayoutParams();
            itemParams.width = dpToPx(65, context);
            previous.setLayoutParams(itemParams);
            previous.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        }
        // Either argument may be null; a null selection leaves no item highlighted.
        bottomSelectedView = selected;
        if (selected != null) {
            ViewGroup group = (ViewGroup) selected;
            ImageView icon = (ImageView) ((ViewGroup) group.getChildAt(0)).getChildAt(0);
            icon.setColorFilter(ContextCompat.getColor(context, R.color.white));
            ((TextView) ((ViewGroup) group.getChildAt(0)).getChildAt(1))
                    .setTextColor(ContextCompat.getColor(context, R.color.white));
            ViewGroup.LayoutParams iconParams = icon.getLayoutParams();
            iconParams.width = dpToPx(32, context);
            iconParams.height = dpToPx(32, context);
            icon.setLayoutParams(iconParams);
            ViewGroup.LayoutParams itemParams = selected.getLayoutParams();
            itemParams.width = dpToPx(60, context);
            selected.setLayoutParams(itemParams);
        }
    }

    /**
     * Scales the frame to filteredBitmap's size and shows it drawn over the image; the scaled
     * frame is kept so FilterGroupGlobal draws it on every later render. filteredBitmap must
     * already be set.
     */
    public void setFrame(Bitmap bitmap) {
        if (bitmap != null) {
            Bitmap result = Bitmap.createBitmap(filteredBitmap.getWidth(), filteredBitmap.getHeight(), Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(result);
            Bitmap scaledFrame = Bitmap.createScaledBitmap(bitmap, filteredBitmap.getWidth(), filteredBitmap.getHeight(), false);
            canvas.drawBitmap(filteredBitmap, 0.0F, 0.0F, null);
            canvas.drawBitmap(scaledFrame, 0.0F, 0.0F, null);
            frameBitmap = scaledFrame;
            setImage(result, false);
        }
    }

    /**
     * Fits the bitmap inside mainLayout keeping its aspect ratio; if the layout is relatively
     * wider, height is the limit. A 1080 by 1500 layout and a 2000 by 1000 image give width 1080
     * and height 1000 * 1080 / 2000 = 540.
     */
    public void setGPULayout(Bitmap bitmap) {
        if (bitmap != null) {
            if (mainLayout.getWidth() * 1.0F / mainLayout.getHeight() > bitmap.getWidth() * 1.0F / bitmap.getHeight()) {
                screenHeight = mainLayout.getHeight();
                screenWidth = bitmap.getWidth() * screenHeight / bitmap.getHeight();
            } else {
                screenWidth = mainLayout.getWidth();
                screenHeight = bitmap.getHeight() * screenWidth / bitmap.getWidth();
            }
        }
    }

    // In "rect" mode the image goes to the movable view instead of the gesture view
    public void setImage(Bitmap bitmap, boolean redraw) {
        // Null falls back to origBitmap and also resets baseBitmap to it.
        if (bitmap == null) {
            bitmap = origBitmap;
            baseBitmap = bitmap;
        }
        // Zero-sized bitmaps are never shown.
        if (bitmap != null && bitmap.getWidth() != 0 && bitmap.getHeight() != 0) {
            (ratioMode != "rect" ? gestureView : moveImageView).setImageBitmap(bitmap);
        }
    }

    /**
     * Same as setImage except that it always draws into gestureView, whatever the ratio mode.
     */
    public void setImage2(Bitmap bitmap, boolean redraw) {
        if (bitmap == null) {
            bitmap = origBitmap;
            baseBitmap = bitmap;
        }
        if (bitmap != null && bitmap.getWidth() != 0 && bitmap.getHeight() != 0) {
            gestureView.setImageBitmap(bitmap);
        }
    }

    /**
     * Posted to mainLayout so it runs once the layout has a size. fullRatio makes resizeLayout a
     * square of mainLayout's width; otherwise it fits the bitmap as setGPULayout does, and a null
     * bitmap stops the run. Utils is then set up from both layouts' sizes.
     */
    public void setLayoutRatio(final Bitmap bitmap, final boolean fullRatio, final boolean skipImage, final boolean showOriginal) {
        mainLayout.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams params;
                if (fullRatioFlag = fullRatio) {
                    screenWidth = mainLayout.getWidth();
                    screenHeight = mainLayout.getWidth();
                    params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                } else {
                    if (bitmap == null) {
                        return;
                    }
                    if (mainLayout.getWidth() * 1.0F / mainLayout.getHeight()
                            > bitmap.getWidth() * 1.0F / bitmap.getHeight()) {
                        screenHeight = mainLayout.getHeight();
                        screenWidth = bitmap.getWidth() * screenHeight / bitmap.getHeight();
                    } else {
                        screenWidth = mainLayout.getWidth();
                        screenHeight = bitmap.getHeight() * screenWidth / bitmap.getWidth();
                    }
                    params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                }
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                resizeLayout.setLayoutParams(params);
                resizeLayout.invalidate();
                // skipImage keeps the image already shown; showOriginal also gives the bitmap to
                // the view revealed while the original button is held.
                if (!skipImage) {
                    setImage(bitmap, true);
                }
                if (showOriginal) {
                    originalGestureView.setImageBitmap(bitmap);
                }
                utils = Utils.getInstance(context,
                        new int[]{mainLayout.getWidth(), mainLayout.getHeight()},
                        new int[]{resizeLayout.getWidth(), resizeLayout.getHeight()});
            }
        });
    }

    /**
     * Posted like setLayoutRatio. twoThirds sizes gestureView to a square two thirds of
     * mainLayout's width, 720 for 1080; otherwise resizeLayout is made square or fitted to the
     * bitmap. The bitmap always goes to gestureView.
     */
    public void setRatio(final Bitmap bitmap, final boolean fullRatio, final boolean twoThirds) {
        mainLayout.post(new Runnable() {
            @Override
            public void run() {
                fullRatioFlag = fullRatio;
                if (twoThirds) {
                    screenWidth = mainLayout.getWidth() * 2 / 3;
                    screenHeight = mainLayout.getWidth() * 2 / 3;
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    gestureView.setLayoutParams(params);
                    gestureView.invalidate();
                } else {
                    RelativeLayout.LayoutParams params;
                    if (fullRatio) {
                        screenWidth = mainLayout.getWidth();
                        screenHeight = mainLayout.getWidth();
                        params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    } else {
                        if (bitmap == null) {
                            return;
                        }
                        if (mainLayout.getWidth() * 1.0F / mainLayout.getHeight()
                                > bitmap.getWidth() * 1.0F / bitmap.getHeight()) {
                            screenHeight = mainLayout.getHeight();
                            screenWidth = bitmap.getWidth() * screenHeight / bitmap.getHeight();
                        } else {
                            screenWidth = mainLayout.getWidth();
                            screenHeight = bitmap.getHeight() * screenWidth / bitmap.getWidth();
                        }
                        params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    }
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    resizeLayout.setLayoutParams(params);
                    resizeLayout.invalidate();
                }
                setImage2(bitmap, true);
                utils = Utils.getInstance(context,
                        new int[]{mainLayout.getWidth(), mainLayout.getHeight()},
                        new int[]{resizeLayout.getWidth(), resizeLayout.getHeight()});
            }
        });
    }

    /**
     * A panel title shows the close icon; the top level title shows the back icon.
     */
    public void setTitle(String title, boolean subMenu) {
        titleTextView.setText(title);
        ImageView shown;
        if (subMenu) {
            backIcon.setVisibility(View.GONE);
            shown = closeIcon;
        } else {
            closeIcon.setVisibility(View.GONE);
            shown = backIcon;
        }
        shown.setVisibility(View.VISIBLE);
    }

    /**
     * Saves the composed layout and hands the saved file on to sharing.
     */
    public class SaveImage extends AsyncTask<Void, Void, Void> {
        // Read by ShareAfterAdListener
        final Activity_EditCrown crownActivity = Activity_EditCrown.this;
        // Drawn on the UI thread in onPreExecute, saved on the background thread.
        Bitmap picture;

        @Override
        public Void doInBackground(Void... voids) {
            // Runs off the UI thread; the outcome is passed on only through shareIntent.
            saveBitmapToGallery(picture);
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // If the interstitial is loaded, the share screen is opened when the ad closes;
            // otherwise it opens at once. The listener is set after show(). A failed save only
            // says so.
            if (shareIntent == null) {
                displayToast("Unable to save the image!");
            } else if (app.mInterstitialAd1.isLoaded()) {
                app.mInterstitialAd1.show();
            } else {
                startActivity(shareIntent);
            }
            app.mInterstitialAd1.setAdListener(new ShareAfterAdListener(this));
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Cancellation dismisses the dialog and shows the saved string resource.
            displayToast(getString(R.string.saved));
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(context,
                    getString(R.string.pleasewait) + "...",
                    getString(R.string.savingimage) + "...");
            disableAll();
            // Captured here because views must be read on the UI thread; the background step only
            // writes the bitmap.
            picture = aisCommon.getBitmapFromView(resizeLayout);
        }
    }

    /**
     * Re-renders the image from the current settings. doInBackground does nothing, so loading in
     * onPreExecute and rendering in onPostExecute both run on the UI thread behind a progress
     * dialog.
     */
    public class ProcessBitmap extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... voids) {
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Input order: processed, then baseBitmap, then origBitmap.
            Bitmap source = processed;
            if (source == null) {
                source = baseBitmap;
            }
            if (source == null) {
                source = origBitmap;
            }
            // filteredBitmap keeps this output for later blur, frame and ratio actions.
            filteredBitmap = FilterGroupGlobal(lightBitmap, overlayBitmap, filterGroup, source);
            // applyBlur already shows blurredBitmap; the second check shows it again, or shows
            // filteredBitmap when no blur is on.
            if (blurOvalApplyFlag) {
                applyBlur();
            }
            if (blurOvalApplyFlag) {
                setImage(blurredBitmap, true);
            } else {
                setImage(filteredBitmap, true);
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (origBitmap == null) {
                // Reloads the image from BaseActivity if the static field was cleared.
                origBitmap = BaseActivity.getFinalCropedImage();
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Any open dialog is replaced so only one is shown at a time.
            progressDialog = ProgressDialog.show(context, "", "Applying Effect...");
            // Index 0 skips reloading, so a light image loaded earlier stays in lightBitmap.
            if (lightIndex != 0) {
                lightBitmap = imageLoader.loadImageSync("assets://" + getString(R.string.lightimgpath) + "/" + lightPaths[lightIndex]);
                if (lightBitmap != null) {
                    // Scaled to the original's size so the blend covers the whole image.
                    lightBitmap = Bitmap.createScaledBitmap(lightBitmap, origBitmap.getWidth(), origBitmap.getHeight(), false);
                }
                if (lightOpacityLevel != 0 && lightBitmap != null) {
                    // Levels 1 to 6 give alpha 20, 100, 170, 200, 225 and 255; level 3 leaves the
                    // light at about two thirds opacity.
                    switch (lightOpacityLevel) {
                        case 1:
                            lightBitmap = makeTransparent(lightBitmap, 20);
                            break;
                        case 2:
                            lightBitmap = makeTransparent(lightBitmap, 100);
                            break;
                        case 3:
                            lightBitmap = makeTransparent(lightBitmap, 170);
                            break;
                        case 4:
                            lightBitmap = makeTransparent(lightBitmap, 200);
                            break;
                        case 5:
                            lightBitmap = makeTransparent(lightBitmap, 225);
                            break;
                        case 6:
                            lightBitmap = makeTransparent(lightBitmap, 255);
                            break;
                        default:
                            break;
                    }
                }
            }
            if (overlayIndex != 0) {
                overlayBitmap = imageLoader.loadImageSync("assets://" + getString(R.string.overlayimgpath) + "/" + overlayPaths[overlayIndex]);
                if (overlayBitmap != null) {
                    overlayBitmap = Bitmap.createScaledBitmap(overlayBitmap, origBitmap.getWidth(), origBitmap.getHeight(), false);
                }
                // Same alpha table as the light layer.
                if (overlayOpacityLevel != 0 && overlayBitmap != null) {
                    switch (overlayOpacityLevel) {
                        case 1:
                            overlayBitmap = makeTransparent(overlayBitmap, 20);
                            break;
                        case 2:
                            overlayBitmap = makeTransparent(overlayBitmap, 100);
                            break;
                        case 3:
                            overlayBitmap = makeTransparent(overlayBitmap, 170);
                            break;
                        case 4:
                            overlayBitmap = makeTransparent(overlayBitmap, 200);
                            break;
                        case 5:
                            overlayBitmap = makeTransparent(overlayBitmap, 225);
                            break;
                        case 6:
                            overlayBitmap = makeTransparent(overlayBitmap, 255);
                            break;
                        default:
                            break;
                    }
                }
            }
            if (frameIndex != 0) {
                // The frame is stretched to the original's size so FilterGroupGlobal can draw it
                // at 0,0.
                frameBitmap = imageLoader.loadImageSync("assets://" + getString(R.string.frameimgpath) + "/" + framePaths[frameIndex]);
                if (frameBitmap != null) {
                    frameBitmap = Bitmap.createScaledBitmap(frameBitmap, origBitmap.getWidth(), origBitmap.getHeight(), false);
                }
            }
            if (filterIndex != 0) {
                // Filter configs are read by file name from the config asset folder.
                filterGroup = new FilterFromJson(context, "config/" + filterConfigPaths[filterIndex]).createFiltreFromJson();
            }
        }
    }

    /**
     * Lists the asset folders in the background, then builds the list adapters on the UI thread.
     */
    public class LoadAllData extends AsyncTask<Void, Void, Void> {
        private LoadAllData() {
        }

        @Override
        public Void doInBackground(Void... voids) {
            if (origBitmap != null) {
                // setGPULayout reads mainLayout's size, so it is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setGPULayout(origBitmap);
                    }
                });
            }
            // If one listing throws, the arrays after it keep their previous values, null on a
            // first run.
            try {
                stickerSet1 = getAssets().list(getString(R.string.sticker_1));
                stickerSet2 = getAssets().list(getString(R.string.sticker_2));
                stickerSet3 = getAssets().list(getString(R.string.sticker_3));
                stickerSet4 = getAssets().list(getString(R.string.sticker_4));
                stickerSet5 = getAssets().list(getString(R.string.sticker_5));
                stickerSet6 = getAssets().list(getString(R.string.sticker_6));
                stickerSet7 = getAssets().list(getString(R.string.sticker_7));
                stickerSet8 = getAssets().list(getString(R.string.sticker_8));
                stickerSet9 = getAssets().list(getString(R.string.sticker_9));
                stickerSet10 = getAssets().list(getString(R.string.sticker_10));
                stickerSet11 = getAssets().list(getString(R.string.sticker_11));
                stickerSet12 = getAssets().list(getString(R.string.sticker_12));
                backgroundPaths = getAssets().list(getString(R.string.backgroundimgpath));
                framePaths = getAssets().list(getString(R.string.frameimgpath));
                fxPaths = getAssets().list(getString(R.string.fximgpath));
                lookupPaths = getAssets().list(getString(R.string.lookupimgpath));
                filterConfigPaths = getAssets().list(getString(R.string.filterconfigpath));
                fontFiles = getAssets().list(getString(R.string.fontfilepath));
                stickerCatPaths = getAssets().list(getString(R.string.stickercatimgpath));
                cropImagePaths = getAssets().list(getString(R.string.cropimgpath));
                texturePaths = getAssets().list(getString(R.string.textureimgpath));
                lightPaths = getAssets().list(getString(R.string.lightimgpath));
                overlayPaths = getAssets().list(getString(R.string.overlayimgpath));
                outilsPaths = getAssets().list(getString(R.string.outilspath));
                textureMenuPaths = getAssets().list(getString(R.string.texture_menupath));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Each adapter gets its folder path and the listed names; the frame list shows images
            // from the frame thumbnail folder.
            stickerCatAdapter = new StickerCatAdapter(context, Arrays.asList(stickerCatPaths), "sticker", R.color.textLightIndigo);
            stickerCategoryList.setAdapter(stickerCatAdapter);
            stickerItemsAdapterView = new stickerItemsAdapter(context);
            frameAdapter = new FrameAdapter(context);
            frameAdapter.setpath(getString(R.string.framethumbimgpath));
            frameAdapter.addList(Arrays.asList(framePaths));
            frameAdapter.setDrawableId(R.color.indigoSelected);
            frameList.setAdapter(frameAdapter);
            fxAdapter = new FxAdapter(context);
            fxAdapter.setpath(getString(R.string.fximgpath));
            fxAdapter.addList(Arrays.asList(fxPaths));
            fxList.setAdapter(fxAdapter);
            fontAdapter = new FontAdapter(context, fontFiles);
            fontList.setAdapter(fontAdapter);
            lightAdapter = new LightAdapter(context);
            lightAdapter.setpath(getString(R.string.lightimgpath));
            lightAdapter.addList(Arrays.asList(lightPaths));
            overlayAdapter = new OverlayAdapter(context);
            overlayAdapter.setpath(getString(R.string.overlayimgpath));
            overlayAdapter.addList(Arrays.asList(overlayPaths));
            lightList.setAdapter(lightAdapter);
            overlayList.setAdapter(overlayAdapter);
            GPUImage image = new GPUImage(context);
            image.setImage(origBitmap);
            image.setFilter(new GPUImageGaussianBlurFilter(5.5F));
            image.requestRender();
            image.getBitmapWithFilterApplied();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Fits the layout to the original and gives it to the compare view before the listing
            // begins.
            setLayoutRatio(origBitmap, false, false, true);
        }
    }
}
