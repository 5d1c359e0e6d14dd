// Stand-in for GPUImage 1.x (a GPU renderer): keeps filter settings, renders nothing.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageBilateralFilter extends GPUImageFilter {
    public float distanceNormalizationFactor;

    public GPUImageBilateralFilter() {
    }

    public void setDistanceNormalizationFactor(float distanceNormalizationFactor) {
        this.distanceNormalizationFactor = distanceNormalizationFactor;
    }
}
