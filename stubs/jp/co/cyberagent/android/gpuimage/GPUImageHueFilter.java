// Stand-in for GPUImage 1.x (a GPU renderer): keeps filter settings, renders nothing.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageHueFilter extends GPUImageFilter {
    public float hue;

    public GPUImageHueFilter() {
        // The library's no-argument constructor starts hue at 90, not 0.
        this(0.0f);
    }

    public GPUImageHueFilter(float hue) {
        this.hue = hue;
    }
}
