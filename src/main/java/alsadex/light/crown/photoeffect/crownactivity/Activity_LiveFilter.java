/*
 * Shows a live camera preview with selectable lookup-table filters and a face-smoothing effect,
 * and returns one filtered photo to the caller. The preview applies one config string,
 * mCurrentConfig, to the GL camera view. It is rebuilt as the lookup part followed by the beauty
 * part whenever the filter strip or the smoothing bar changes, and the capture path passes the
 * same string so the saved picture matches the preview. Asset file lists are read in a background
 * task, which then fills the filter strip and sets the starting flash mode. Pausing stops and
 * releases the camera, and resuming resumes the view.
 */
package alsadex.light.crown.photoeffect.crownactivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.wysaid.camera.CameraInstance;
import org.wysaid.myUtils.ImageUtil;
import org.wysaid.myUtils.MsgUtil;
import org.wysaid.nativePort.CGENativeLibrary;
import org.wysaid.view.CameraGLSurfaceView;
import org.wysaid.view.CameraRecordGLSurfaceView;

import alsadex.light.crown.photoeffect.R;
import alsadex.light.crown.photoeffect.adapter.FxAdapter;
import alsadex.light.crown.photoeffect.customlibs.HorizontalListView;

import static android.hardware.Camera.Parameters.FLASH_MODE_AUTO;
import static android.hardware.Camera.Parameters.FLASH_MODE_OFF;
import static android.hardware.Camera.Parameters.FLASH_MODE_ON;
import static android.hardware.Camera.Parameters.FLASH_MODE_RED_EYE;
import static android.hardware.Camera.Parameters.FLASH_MODE_TORCH;

public class Activity_LiveFilter extends BaseActivity {

    /**
     * Counts every initFlash call, including the one that sets the starting mode; it is only
     * incremented and logged.
     */
    public int flashCallCount = 0;
    /**
     * Created and owned by CustomProgressDialog's constructor; the inner class writes this outer
     * field instead of holding its own.
     */
    public Dialog loadingDialog;
    public TextView mDialogMessage;
    public CustomProgressDialog progressDialog;
    /**
     * Despite the name, these two flags hold the argument the next toggle should pass: true means
     * the panel is hidden and the next toggle shows it.
     */
    public boolean filterPanelVisible = true;
    public boolean adjustPanelVisible = true;
    public String[] fxArray;
    public String[] lookupFilterArray;
    public CameraRecordGLSurfaceView mCameraView;
    public static final String LOG_TAG = "libCGE_java";
    public static Activity_LiveFilter mCurrentInstance;
    /**
     * The two parts of the live config; an empty string means that effect is off, and
     * mCurrentConfig is always rebuilt from them.
     */
    public String mBeautyConfig = "";
    public String mLookupConfig = "";
    public String mCurrentConfig = "";
    /**
     * Gates the capture button: set once setup has run, cleared while a capture result is handled,
     * restored after success or failure.
     */
    public boolean safeToTakePicture = false;
    public FxAdapter fxAdapter;
    public LinearLayout filterLayout, adjustLayout, filterButton, adjustButton;
    public ImageView flashButton, filterIcon, adjustIcon;
    public HorizontalListView hl_fx;
    public IndicatorSeekBar smoothBar, brightBar;
    public boolean fitFullView = false;
    public RelativeLayout bottomLayout;

    /**
     * Shows the panel when passed true and hides it when passed false, then stores the opposite
     * value. Passing the field itself therefore toggles it, and passing false always hides it and
     * arms the next call to show it.
     */
    public final void setAdjustPanelVisible(Boolean visibility) {
        adjustPanelVisible = visibility;
        if (adjustPanelVisible) {
            adjustPanelVisible = false;
            adjustLayout.startAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.translate_horizontal_in));
            adjustLayout.setVisibility(View.VISIBLE);
        } else {
            adjustPanelVisible = true;
            adjustLayout.setVisibility(View.GONE);
        }
    }

    public final void setFilterPanelVisible(Boolean visibility) {
        filterPanelVisible = visibility;
        if (filterPanelVisible) {
            filterPanelVisible = false;
            filterLayout.startAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.translate_horizontal_in));
            filterLayout.setVisibility(View.VISIBLE);
        } else {
            filterPanelVisible = true;
            filterLayout.setVisibility(View.GONE);
        }
    }


    public CGENativeLibrary.LoadImageCallback mLoadImageCallback = new CGENativeLibrary.LoadImageCallback() {
        @Override
        public Bitmap loadImage(String name, Object arg) {
            Log.i(LOG_TAG, "Loading file: " + name);
            InputStream is;
            try {
                is = getAssets().open(name);
            } catch (IOException e) {
                Log.e(LOG_TAG, "Can not open file " + name);
                // Returning null tells the native side the image could not be loaded; a failed
                // close after decoding is only logged.
                return null;
            }

            Bitmap bmp = BitmapFactory.decodeStream(is);
            try {
                is.close();
            } catch (IOException e) {
                Log.e(LOG_TAG, "Can not close file " + name);
            }
            return bmp;
        }

        @Override
        public void loadImageOK(Bitmap bmp, Object arg) {
            //After loading
            Log.i(LOG_TAG, "Loading bitmap over, you can choose to recycle or cache");
            // The native side has finished with the bitmap by this point, so it is recycled and
            // not cached.
            bmp.recycle();
        }
    };

    /**
     * Returns the most recently created instance; the static field keeps pointing at it after the
     * activity finishes.
     */
    public static Activity_LiveFilter getInstance() {
        return mCurrentInstance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        try {
            setContentView(R.layout.activity_live_filter);
        } catch (RuntimeException e) {
            finish();
        }
        // context and imageLoader come from BaseActivity; the dialog must exist before any capture
        // is started.
        progressDialog = new CustomProgressDialog(context);
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        mCameraView = (CameraRecordGLSurfaceView) findViewById(R.id.myGLSurfaceView);
        mCameraView.presetCameraForward(false);
        mCurrentInstance = this;
        // Requests a 2048x2048 picture size for captures; the true flag is passed through to the
        // view unchanged.
        mCameraView.setPictureSize(2048, 2048, true);

        mCameraView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    Log.i(LOG_TAG, String.format("Tap to focus: %g, %g", event.getX(), event.getY()));
                    // Converts the tap into 0..1 fractions of the view, as focusAtPoint expects; a
                    // tap at x=540 on a 1080-pixel-wide view gives 0.5.
                    final float x = event.getX() / mCameraView.getWidth();
                    final float y = event.getY() / mCameraView.getHeight();

                    mCameraView.focusAtPoint(x, y, new Camera.AutoFocusCallback() {
                        @Override
                        public void onAutoFocus(boolean success, Camera camera) {
                            if (success) {
                                Log.e(LOG_TAG, String.format("Focus OK, pos: %g, %g", x, y));
                            } else {
                                Log.e(LOG_TAG, String.format("Focus failed, pos: %g, %g", x, y));
                                // After a failed tap-focus the camera is put back into continuous
                                // video focus instead of staying at the failed point.
                                mCameraView.cameraInstance().setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                            }
                        }
                    });
                }
                // Consuming every event keeps the view as the receiver of the whole gesture,
                // though only ACTION_DOWN triggers focusing.
                return true;
            }
        });

        init();
        safeToTakePicture = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The shared camera is stopped before the view is released and paused; onResume only
        // resumes the view.
        CameraInstance.getInstance().stopCamera();
        Log.i(LOG_TAG, "activity onPause...");
        mCameraView.release(null);
        mCameraView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mCameraView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Click handler for the layout's buttons, dispatched by view id.
     */
    public void myActions(View view) {
        switch (view.getId()) {
            case R.id.home_button:
                finish();
                break;

            case R.id.button_capture:
                if (safeToTakePicture) {
                    progressDialog.showCustomDialog("Taking Picture...");
                    mCameraView.takePicture(new CameraGLSurfaceView.TakePictureCallback() {
                        @Override
                        public void takePictureOK(Bitmap bmp) {
                            // Blocks further captures while this result is being handled.
                            safeToTakePicture = false;
                            if (bmp != null) {
                                retrievedBmpFromLiveCamera = bmp;
                                setFinalBitmapImage(bmp);
                                // The file written by ImageUtil is what the caller receives; the
                                // bitmap is also handed to BaseActivity through the two lines
                                // above.
                                String path = ImageUtil.saveBitmap(bmp);
                                Intent i = new Intent();
                                try {
                                    // Keeps the progress dialog on screen 1.5 seconds before the
                                    // result is returned and the activity finishes.
                                    Thread.sleep(1500);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                i.putExtra("path", path);
                                progressDialog.dismissCustomDialog();
                                // The caller reads the saved file
                                // location from the "path" extra.
                                setResult(RESULT_OK, i);
                                safeToTakePicture = true;
                                finish();
                            } else {
                                progressDialog.dismissCustomDialog();
                                safeToTakePicture = true;
                                showText("Take picture failed!");
                            }
                        }
                    }, null, mCurrentConfig, 1.0f, true);
                } else {
                    showText("Not ready to take picture!");
                }
                break;

            case R.id.img_switch_camera:
                mCameraView.switchCamera();
                break;

            case R.id.fit_button:
                fitFullView = !fitFullView;
                mCameraView.setFitFullView(fitFullView);
                break;

            case R.id.button_filter:
                // Toggles the filter panel, force-hides the adjust panel, and hides the bottom bar
                // while either panel is open.
                setFilterPanelVisible(filterPanelVisible);
                setAdjustPanelVisible(false);
                bottomLayout.setVisibility(View.GONE);
                break;

            case R.id.button_adjust:
                setAdjustPanelVisible(adjustPanelVisible);
                setFilterPanelVisible(false);
                bottomLayout.setVisibility(View.GONE);
                break;

            case R.id.flash_button:
                // Always selects index 0, flash auto, so repeated taps re-apply the same mode
                // instead of cycling.
                initFlash(false, 0);
                break;

            // Both close buttons hide both panels and slide the bottom bar back in.
            case R.id.close_filter:
                setAdjustPanelVisible(false);
                setFilterPanelVisible(false);
                bottomLayout.startAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.translate_horizontal_in));
                bottomLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.close_adjust:
                setAdjustPanelVisible(false);
                setFilterPanelVisible(false);
                bottomLayout.startAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.translate_horizontal_in));
                bottomLayout.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * Binds the views, starts the asset listing, registers the native image loader and wires the
     * filter strip and the smoothing bar.
     */
    public void init() {
        hl_fx = (HorizontalListView) findViewById(R.id.hl_fx);
        smoothBar = (IndicatorSeekBar) findViewById(R.id.bar_smooth);
        brightBar = (IndicatorSeekBar) findViewById(R.id.bar_bright);
        adjustLayout = (LinearLayout) findViewById(R.id.layout_adjust);
        adjustIcon = (ImageView) findViewById(R.id.icon_adjust);
        adjustButton = (LinearLayout) findViewById(R.id.button_adjust);
        filterLayout = (LinearLayout) findViewById(R.id.layout_filter);
        filterIcon = (ImageView) findViewById(R.id.icon_filter);
        filterButton = (LinearLayout) findViewById(R.id.button_filter);

        bottomLayout = (RelativeLayout) findViewById(R.id.bottomly);

        flashButton = (ImageView) findViewById(R.id.flash_button);

        // The filter and adjust buttons are hidden below API 21, so neither panel can be opened
        // there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            filterButton.setVisibility(View.GONE);
            adjustButton.setVisibility(View.GONE);
        }

        // Runs asynchronously; fxArray and lookupFilterArray stay null until it finishes, and the
        // strip has no adapter, hence no clickable items, until then.
        new LoadAllData().execute();

        try {
            CGENativeLibrary.setLoadImageCallback(mLoadImageCallback, null);
        } catch (UnsatisfiedLinkError e) {
            Toast.makeText(context, "camera frame loader not supported for your device", Toast.LENGTH_LONG).show();
            finish();
            // If the native library is missing, this screen closes and the normal camera is
            // started in its place.
            Activity_Main.startNormalCamera(context, aisCommon);
        }

        hl_fx.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                fxAdapter.setSel(position);
                // Strip positions index both fxArray, which the adapter shows, and
                // lookupFilterArray, so position n picks the nth lookup file; positions past the
                // lookup list only show a toast.
                if (position < lookupFilterArray.length) {
                    if (position != 0) {
                        // For example, position 3 with lookup file "a.png" gives "@adjust lut
                        // <lookupimgpath>/a.png", followed by the current beauty part; position 0
                        // removes the lookup part.
                        mLookupConfig = "@adjust lut " + getResources().getString(R.string.lookupimgpath) + "/" + lookupFilterArray[position];
                        mCurrentConfig = mLookupConfig + " " + mBeautyConfig;
                    } else {
                        mLookupConfig = "";
                        mCurrentConfig = mBeautyConfig;
                    }
                    mCameraView.setFilterWithConfig(mCurrentConfig);
                } else {
                    Toast.makeText(Activity_LiveFilter.getInstance(), "Problem for loading the filter " + position, Toast.LENGTH_SHORT).show();
                }
            }
        });

        smoothBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            // Remembered from the last onSeeking call so that only changes made by the user's drag
            // rebuild the config when the touch ends.
            boolean seekFromUser;

            @Override
            public void onSeeking(SeekParams seekParams) {
                seekFromUser = seekParams.fromUser;
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                if (seekFromUser) {
                    if (seekBar.getProgress() != 0) {
                        // Progress is scaled by 0.1, so progress 5 gives "@beautify face 0.5 900
                        // 900 "; progress 0 removes the effect and leaves only the lookup part.
                        mBeautyConfig = "@beautify face " + seekBar.getProgress() * 0.1 + " 900 900 ";
                        mCurrentConfig = mLookupConfig + " " + mBeautyConfig;
                    } else {
                        mBeautyConfig = "";
                        mCurrentConfig = mLookupConfig;
                    }
                    mCameraView.setFilterWithConfig(mCurrentConfig);
                }
            }
        });
    }

    /**
     * Lists the two asset folders off the main thread, then fills the filter strip on the main
     * thread.
     */
    public class LoadAllData extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... voids) {
            try {
                fxArray = getAssets().list(getString(R.string.fximgpath));
                lookupFilterArray = getAssets().list(getString(R.string.lookupimgpath));
            } catch (Exception e) {
                // On failure the arrays keep their previous values, null on first run, and
                // onPostExecute runs with them as they are.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            fxAdapter = new FxAdapter(Activity_LiveFilter.getInstance());
            fxAdapter.setpath(getString(R.string.fximgpath));
            fxAdapter.addList(Arrays.asList(fxArray));
            hl_fx.setAdapter(fxAdapter);
            // Index 2 of initFlash's table is FLASH_MODE_OFF, so the preview starts with flash
            // off.
            initFlash(true, 2);
        }
    }

    public void showText(final String msg) {
        // Posting to the view's queue shows the toast on the UI thread whichever thread calls
        // showText.
        mCameraView.post(new Runnable() {
            @Override
            public void run() {
                MsgUtil.toastMsg(Activity_LiveFilter.this, msg);
            }
        });
    }

    /**
     * Looks up the mode in a fixed five-entry table: 0 auto, 1 on, 2 off, 3 torch, 4 red-eye. i
     * must be 0 to 4, otherwise the array access throws.
     */
    public void initFlash(boolean checked, int i) {

        String[] flashArray = new String[]{FLASH_MODE_AUTO, FLASH_MODE_ON, FLASH_MODE_OFF, FLASH_MODE_TORCH,
                FLASH_MODE_RED_EYE};
        mCameraView.setFlashLightMode(flashArray[i]);
        Log.e("inchaalah", String.valueOf(flashCallCount));
        flashCallCount++;

    }

    /**
     * Wraps a single borderless loading dialog; its constructor sets the outer loadingDialog and
     * mDialogMessage fields.
     */
    public class CustomProgressDialog {

        public CustomProgressDialog(Context context) {
            loadingDialog = new Dialog(context);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(R.layout.loading_progress);

            // The transparent window background leaves only the loading_progress layout visible.
            loadingDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));

            mDialogMessage = (TextView) loadingDialog.findViewById(R.id.messageDialog);
        }
        public void dismissCustomDialog() {
            loadingDialog.dismiss();
        }


        public boolean isShownCustomDialog() {
            return (loadingDialog.isShowing());
        }

        /**
         * The message is set before show, so the dialog appears with the new text rather than the
         * previous one.
         */
        public void showCustomDialog(String message) {
            mDialogMessage.setText(message);
            loadingDialog.show();
        }
    }
}
