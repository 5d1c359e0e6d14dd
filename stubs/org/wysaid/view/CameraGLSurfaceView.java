// Stand-in for the CGE camera GL view (org.wysaid): a plain view, no camera preview; keeps settings, gives solid frames.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;

import org.wysaid.camera.CameraInstance;
import org.wysaid.nativePort.CGENativeLibrary;

public class CameraGLSurfaceView extends View {
    // Colour of the frames handed out by takePicture.
    public static final int FRAME_COLOR = 0xFF808080;

    public boolean cameraForward = true;
    public int pictureWidth;
    public int pictureHeight;
    public boolean pictureBigger;
    public boolean fitFullView;
    public String flashLightMode;
    public String filterConfig = "";

    public interface TakePictureCallback {
        void takePictureOK(Bitmap bmp);
    }

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void presetCameraForward(boolean isBackCamera) {
        this.cameraForward = isBackCamera;
    }

    public void switchCamera() {
        this.cameraForward = !this.cameraForward;
    }

    public void setPictureSize(int width, int height, boolean isBigger) {
        this.pictureWidth = width;
        this.pictureHeight = height;
        this.pictureBigger = isBigger;
    }

    public void setFitFullView(boolean fit) {
        this.fitFullView = fit;
    }

    public void setFlashLightMode(String mode) {
        this.flashLightMode = mode;
    }

    public CameraInstance cameraInstance() {
        return CameraInstance.getInstance();
    }

    public void focusAtPoint(float x, float y, Camera.AutoFocusCallback focusCallback) {
        // No camera device, so no focus result is reported.
    }

    // Keeps the config and loads each "lut <file>" image it names through the registered loader.
    public void setFilterWithConfig(String config) {
        this.filterConfig = config;
        String[] words = config.trim().split("\\s+");
        for (int i = 0; i + 1 < words.length; i++) {
            if (words[i].equals("lut")) {
                CGENativeLibrary.loadImage(words[i + 1]);
            }
        }
    }

    // Hands the callback a solid frame of the picture size; nothing is rendered.
    public void takePicture(TakePictureCallback photoCallback, Camera.ShutterCallback shutterCallback, String config, float intensity, boolean isFrontMirror) {
        // The size comes only from setPictureSize; before that both are 0 and createBitmap throws.
        // The shutter, mirror flag, config and intensity are ignored, while the library applies
        // them.
        Bitmap bmp = Bitmap.createBitmap(this.pictureWidth, this.pictureHeight, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(FRAME_COLOR);
        photoCallback.takePictureOK(bmp);
    }

    public void release(Runnable onReleased) {
        if (onReleased != null) {
            onReleased.run();
        }
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
