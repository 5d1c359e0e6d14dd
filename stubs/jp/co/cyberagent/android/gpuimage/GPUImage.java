// Stand-in for GPUImage 1.x (a GPU renderer): keeps filter settings, renders nothing.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class GPUImage {
    public Context context;
    public Bitmap image;
    public GPUImageFilter filter;

    public GPUImage(Context context) {
        this.context = context;
    }

    public void setImage(Bitmap bitmap) {
        this.image = bitmap;
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public void requestRender() {
        // Nothing renders in this stand-in.
    }

    // Returns a copy of the image that was set, unfiltered.
    public Bitmap getBitmapWithFilterApplied() {
        return this.image.copy(Bitmap.Config.ARGB_8888, true);
    }
}
