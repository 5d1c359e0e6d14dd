// Stand-in for GPUImage 1.x (a GPU renderer): keeps filter settings, renders nothing.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;

public class GPUImageSphereRefractionFilter extends GPUImageFilter {
    public PointF center;
    public float radius;
    public float refractiveIndex;

    /**
     * The fields stay 0 or null here, unlike the library's defaults.
     */
    public GPUImageSphereRefractionFilter() {
    }

    public void setCenter(PointF center) {
        this.center = center;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setRefractiveIndex(float refractiveIndex) {
        this.refractiveIndex = refractiveIndex;
    }
}
