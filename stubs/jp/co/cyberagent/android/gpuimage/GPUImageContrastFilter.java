// Stand-in for GPUImage 1.x (a GPU renderer): keeps filter settings, renders nothing.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageContrastFilter extends GPUImageFilter {
    public float contrast;

    /**
     * Defaults to 1.0 here; the library's no-argument constructor uses 1.2.
     */
    public GPUImageContrastFilter() {
        this(1.0f);
    }

    public GPUImageContrastFilter(float contrast) {
        this.contrast = contrast;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }
}
