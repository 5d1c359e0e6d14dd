// Stand-in for GPUImage 1.x (a GPU renderer): keeps filter settings, renders nothing.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;

public class GPUImageBulgeDistortionFilter extends GPUImageFilter {
    public PointF center;
    public float radius;
    public float scale;

    public GPUImageBulgeDistortionFilter() {
    }

    public void setCenter(PointF center) {
        this.center = center;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
