// Stand-in for the CGE native filter engine (org.wysaid): keeps the image loader the engine asks for images.
package org.wysaid.nativePort;

import android.graphics.Bitmap;

public class CGENativeLibrary {
    public static LoadImageCallback loadImageCallback;
    public static Object loadImageArg;

    public interface LoadImageCallback {
        Bitmap loadImage(String name, Object arg);

        void loadImageOK(Bitmap bmp, Object arg);
    }

    public static void setLoadImageCallback(LoadImageCallback callback, Object arg) {
        loadImageCallback = callback;
        loadImageArg = arg;
    }

    // Asks the registered callback for the named image and hands it back once used, as the engine does.
    public static void loadImage(String name) {
        if (loadImageCallback == null) {
            return;
        }
        Bitmap bmp = loadImageCallback.loadImage(name, loadImageArg);
        if (bmp != null) {
            loadImageCallback.loadImageOK(bmp, loadImageArg);
        }
    }
}
