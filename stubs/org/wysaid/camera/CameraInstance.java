// Stand-in for the CGE camera device (org.wysaid): no camera is opened, settings are kept.
package org.wysaid.camera;

public class CameraInstance {
    public static CameraInstance instance;
    public String focusMode;

    public static synchronized CameraInstance getInstance() {
        if (instance == null) {
            instance = new CameraInstance();
        }
        return instance;
    }

    public void stopCamera() {
        // No camera device is open.
    }

    public void setFocusMode(String focusMode) {
        this.focusMode = focusMode;
    }
}
