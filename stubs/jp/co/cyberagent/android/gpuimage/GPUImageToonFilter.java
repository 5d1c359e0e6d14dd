// Stand-in for GPUImage 1.x (a GPU renderer): keeps filter settings, renders nothing.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageToonFilter extends GPUImageFilter {
    public float threshold;
    public float quantizationLevels;

    /**
     * Both stay 0 here, unlike the library's nonzero defaults.
     */
    public GPUImageToonFilter() {
    }

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    public void setQuantizationLevels(float quantizationLevels) {
        this.quantizationLevels = quantizationLevels;
    }
}
